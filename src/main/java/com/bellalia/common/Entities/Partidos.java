/*
 * Caches match data in the app's private SharedPreferences and parses it into Partido objects.
 * syncData stores the match list downloaded from the configured address under the data key, and
 * getData parses it. syncDetallePartido stores one match's detail and goals under "partido<id>"
 * and "goles<id>", which getDetallePartido then reads. Each getter sees only what the matching
 * sync last committed, and both parsers map the same 15 comma fields, converting the seventh
 * through ConvertToDate.
 */
package com.bellalia.common.Entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;

import com.bellalia.common.CommonConstValues;
import com.bellalia.common.Utilities.DownloadDataHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Partidos {
	
	private ArrayList<Partido> partidos;
	private String partidosSharedPreferenceName;
	private Context partidosContext;
	
	private String partidosDataKey;
	private String partidosUrlDataFile;
	
	public Partidos(  Context _context, 
			          String _sharedPreferenceName,
			          String _dataKey,
			          String _urlDataFile){
		this.partidos = new ArrayList<Partido>();
		this.partidosContext = _context;
		this.partidosDataKey = _dataKey;
		this.partidosSharedPreferenceName = _sharedPreferenceName;
		this.partidosUrlDataFile = _urlDataFile;
	}
	
	public Partido getDetallePartido( int idPartido ) {
		
		SharedPreferences sharedPref = this.partidosContext.getSharedPreferences(this.partidosSharedPreferenceName, Context.MODE_PRIVATE);
		// The key must match the one syncDetallePartido writes. When nothing is stored, the
		// default "0" splits into one field, fails the 15-field check and the method returns null;
		// an empty stored string skips parsing and returns a default Partido.
		String data = sharedPref.getString("partido" + Integer.toString(idPartido), "0");

		Partido partido = new Partido();

		if(data.length()>0){

			data = data.replace("\n", "");
			data = data.replace("\r", "");
			
			String[] strings = data.split(",");
			
			if(strings.length<15){
				partido = null;
			}else{
				partido.setEquipo1( strings[0]);
				partido.setGolesEquipo1( Integer.parseInt( strings[1] ) );
				partido.setGolesEquipo2( Integer.parseInt( strings[2] ) );
				partido.setEquipo2( strings[3]);
				partido.setArbitro( strings[4]);
				partido.setEstado(strings[5]);
				Date dia = ConvertToDate(strings[6]);
				partido.setDiaHora(dia);
				// Any value other than exactly "0", including " 0", sets the penalty flag.
				partido.setPenales( strings[7].compareTo("0") != 0);
				partido.setPenalesEquipo1( Integer.parseInt( strings[8] ) );
				partido.setPenalesEquipo2( Integer.parseInt( strings[9] ) );
				partido.setLinkTransmision( strings[10]);
				partido.setEstadio(strings[11]);
				partido.setEscudoEquipo1( strings[12]);
				partido.setEscudoEquipo2( strings[13]);
				// Only the id field is trimmed, since it ends the record; a space or other
				// non-digit in any earlier numeric field makes Integer.parseInt throw a
				// NumberFormatException that is not caught here.
				partido.setIdPartido( Integer.parseInt( strings[14].trim() ) );
	
				//Goles -->
				String data2 = sharedPref.getString("goles" + Integer.toString(idPartido), "0");
				
				// A missing goals key yields "0", one line with one field, so the match gets an
				// empty non-null goal list; only an empty stored string leaves Goles null.
				if(data2.length()>0){

					ArrayList<Gol> goles = new ArrayList<Gol>();

					String lines[] = data2.split("\n");		
					
					for (int i = 0; i < lines.length; i++) {
					
						lines[i] = lines[i].replace("\n", "");
						lines[i] = lines[i].replace("\r", "");

						// Each goal line is minute;player;team;period;type;crest, and shorter
						// lines are skipped.
						strings = lines[i].split(";");

						if(strings.length>= 6){

							Gol gol = new Gol();
							gol.setMinuto(Integer.parseInt(strings[0]));
							gol.setJugador(strings[1]);
							gol.setEquipo(strings[2]);
							gol.setPeriodo(strings[3]);
							gol.setTipoDeGol(strings[4]);
							gol.setEscudo(strings[5]);
	
							goles.add(gol);
						}					
					}
					
					partido.setGoles(goles);
					
				}
			}//if
		}//if
		
		return partido;
	}
	
	public boolean syncDetallePartido( int idPartido) {
		
		boolean status = false;
		boolean status2 = false;
		DownloadDataHelper downloadDataHelper = new DownloadDataHelper();
		// Both downloads are attempted even if the first fails, and each file is stored on its
		// own, so a partial failure can leave new detail beside old goals or the reverse.
		StringBuilder data = downloadDataHelper.downloadData(CommonConstValues.URL_DATA_COMMON + "/partido" +Integer.toString(idPartido)+".txt");
		if(data != null){
			SharedPreferences sharedPref = this.partidosContext.getSharedPreferences(this.partidosSharedPreferenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("partido" + Integer.toString(idPartido), data.toString());
			// The result of commit is not checked, so status reflects only whether the download
			// returned data.
			editor.commit();
			status = true;
		}
		//goles
		StringBuilder data2 = downloadDataHelper.downloadData(CommonConstValues.URL_DATA_COMMON+"/goles" +Integer.toString(idPartido)+".txt");
		if(data2 != null){
			SharedPreferences sharedPref = this.partidosContext.getSharedPreferences(this.partidosSharedPreferenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("goles" + Integer.toString(idPartido), data2.toString());
			editor.commit();
			status2 = true;			
		}
		
		return status & status2;
	}
	

	/**
	 * Each line is one match with at least 15 comma fields, ordered as in the detail file. Goals
	 * are not loaded, and this instance's list is refilled on each call.
	 */
	public ArrayList<Partido> getData( ){
		partidos.clear();
		SharedPreferences sharedPref = this.partidosContext.getSharedPreferences(this.partidosSharedPreferenceName, Context.MODE_PRIVATE);
		String data = sharedPref.getString( this.partidosDataKey , "0");
		
		if(data.length()>0){
				
		    String lines[] = data.split("\n");		
				
			for (int i = 0; i < lines.length; i++) {
			    
				lines[i] = lines[i].replace("\n", "");
				lines[i] = lines[i].replace("\r", "");

				String[] strings = lines[i].split(",");
				
				// Lines with fewer than 15 fields, including the "0" default used when nothing is
				// stored, are skipped, so an unsynced cache gives an empty list.
				if(strings.length>= 15){
					Partido partido = new Partido();

					partido.setEquipo1( strings[0]);
					partido.setGolesEquipo1( Integer.parseInt( strings[1] ) );
					partido.setGolesEquipo2( Integer.parseInt( strings[2] ) );
					partido.setEquipo2( strings[3]);
					partido.setArbitro( strings[4]);
					partido.setEstado(strings[5]);
					Date dia = ConvertToDate(strings[6]);
					partido.setDiaHora(dia);
					partido.setPenales( strings[7].compareTo("0") != 0);
					partido.setPenalesEquipo1( Integer.parseInt( strings[8] ) );
					partido.setPenalesEquipo2( Integer.parseInt( strings[9] ) );
					partido.setLinkTransmision( strings[10]);
					partido.setEstadio(strings[11]);
					partido.setEscudoEquipo1( strings[12]);
					partido.setEscudoEquipo2( strings[13]);
					partido.setIdPartido( Integer.parseInt( strings[14].trim() ) );
			
					//Agregar el partido a la lista.
					partidos.add(partido);
				}
			}
		}
		return this.partidos;
	}	

	public boolean syncData(){
		
		boolean status = false;
		
		DownloadDataHelper downloadDataHelper = new DownloadDataHelper();
		StringBuilder data = downloadDataHelper.downloadData(this.partidosUrlDataFile);
		if(data != null){
			SharedPreferences sharedPref = this.partidosContext.getSharedPreferences(this.partidosSharedPreferenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString( this.partidosDataKey , data.toString());
			editor.commit();
			status = true;			
		}
		
		return status;
	}
	
	/**
	 * Parses the "yyyy-MM-dd HH:mm:ss" pattern as Buenos Aires time with the device locale. On a
	 * parse error it prints the stack trace and returns the Date made before parsing, which is the
	 * current time, so a bad field reads as now instead of failing.
	 */
	private Date ConvertToDate(String DateToParse) {  
		  
		  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		  dateFormat.setTimeZone(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"));
	      Date convertedDate = new Date();
	  
	        try { 
	            convertedDate = dateFormat.parse(DateToParse); 
	          } catch (ParseException e) { 
	        	  e.printStackTrace();
	          } catch (java.text.ParseException e) {
	  			e.printStackTrace();
	  		}  
	  
	        return convertedDate;
	 }

}
