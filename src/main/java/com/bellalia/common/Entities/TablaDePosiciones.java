/*
 * Caches a standings table in the app's private SharedPreferences and parses it into
 * ItemTablaDePosiciones rows. syncData downloads the text at the configured address and stores it
 * under the data key. getData parses whatever that key last held, so before the first successful
 * sync it returns an empty list.
 */
package com.bellalia.common.Entities;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalia.common.Utilities.DownloadDataHelper;

import java.util.ArrayList;

public class TablaDePosiciones {
	
	private ArrayList<ItemTablaDePosiciones> tablaDePosiciones;
	private String tablaDePosicionesSharedPreferenceName;
	private Context tablaDePosicionesContext;
	private String tablaDePosicionesDataKey;
	private String tablaDePosicionesUrlDataFile;
	
	public TablaDePosiciones(  Context _tablaDePosicionesContext , 
			                   String _tablaDePosicionesSharedPreferenceName , 
	                           String _tablaDePosicionesDataKey, 
	                           String _tablaDePosicionesUrlDataFile){
		
		this.tablaDePosiciones               = new ArrayList<ItemTablaDePosiciones>();

		this.tablaDePosicionesContext               = _tablaDePosicionesContext;
		this.tablaDePosicionesDataKey               = _tablaDePosicionesDataKey;
		this.tablaDePosicionesSharedPreferenceName  = _tablaDePosicionesSharedPreferenceName;
		this.tablaDePosicionesUrlDataFile           = _tablaDePosicionesUrlDataFile;
	}
	
	public ArrayList<ItemTablaDePosiciones> getData(){
		
		String data;
		this.tablaDePosiciones.clear();
		
		SharedPreferences sharedPref = this.tablaDePosicionesContext.getSharedPreferences(this.tablaDePosicionesSharedPreferenceName, Context.MODE_PRIVATE);
		// A missing key yields "0", a single one-field line that fails the nine-field check, so
		// the result is empty rather than an error.
		data = sharedPref.getString(tablaDePosicionesDataKey, "0");
		
		if(data.length()>0){
				
		    String lines[] = data.split("\n");		
				
			for (int i = 0; i < lines.length; i++) {
			    
				// Splitting on "\n" leaves "\r" at the end of CRLF lines; removing it keeps the
				// last field, the crest, free of it.
				lines[i] = lines[i].replace("\n", "");
				lines[i] = lines[i].replace("\r", "");

				// Fields are team, then seven integers in the order of the setters below, then
				// crest; a non-integer or space-padded number makes Integer.parseInt throw out of
				// getData.
				String[] strings = lines[i].split(",");
				
				if(strings.length>= 9){
					ItemTablaDePosiciones item = new ItemTablaDePosiciones();
					item.setEquipo(strings[0]);
					item.setPuntos(Integer.parseInt(strings[1]));
					item.setPj(Integer.parseInt(strings[2]));
					item.setPg(Integer.parseInt(strings[3]));
					item.setPe(Integer.parseInt(strings[4]));
					item.setPp(Integer.parseInt(strings[5]));
					item.setGf(Integer.parseInt(strings[6]));
					item.setGc(Integer.parseInt(strings[7]));
					item.setEscudo(strings[8]);
					
					//Agregar el item a la Tabla de posiciones.
					this.tablaDePosiciones.add(item);
				}
			}
		}
		// The same list object is cleared and refilled on each call, so a list kept from an
		// earlier call changes too.
		return this.tablaDePosiciones;
	}

	public boolean syncData(){
		
		boolean status = false;
		
		DownloadDataHelper downloadDataHelper = new DownloadDataHelper();
		StringBuilder data = downloadDataHelper.downloadData(this.tablaDePosicionesUrlDataFile);
		if(data != null){
			SharedPreferences sharedPref = this.tablaDePosicionesContext.getSharedPreferences(this.tablaDePosicionesSharedPreferenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(this.tablaDePosicionesDataKey, data.toString());
			editor.commit();
			status = true;			
		}
		
		return status;
	}

}
