/*
 * Caches a scorer list in the app's private SharedPreferences and rebuilds it as Goleador objects.
 * syncGoleadores downloads the text at the configured address and stores it under the data key.
 * getGoleadores parses whatever is stored there, so it reflects only the last successful sync and
 * yields an empty list before the first one. Both methods use the preference file and key given to
 * the constructor.
 */
package com.bellalia.common.Entities;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalia.common.Utilities.DownloadDataHelper;

import java.util.ArrayList;

public class Goleadores {
	
	private ArrayList<Goleador> goleadores;
	private String goleadoresSharedPreferenceName;
	private Context goleadoresContext;
	private String goleadoresDataKey;
	private String goleadoresUrlDataFile;
		
	public Goleadores (  Context _context, 
			             String _sharedPreferenceName,
			             String _dataKey,
			             String _urlDataFile){
		
		this.goleadores                     = new ArrayList<Goleador>();
		this.goleadoresContext 	     		= _context;
		this.goleadoresDataKey 	     		= _dataKey;
		this.goleadoresUrlDataFile   		= _urlDataFile;
		this.goleadoresSharedPreferenceName = _sharedPreferenceName; 
	}

	public ArrayList<Goleador> getGoleadores (){
		this.goleadores.clear();
		SharedPreferences sharedPref = this.goleadoresContext.getSharedPreferences(this.goleadoresSharedPreferenceName, Context.MODE_PRIVATE);
		// With no stored value the default "0" becomes one line with one field, which fails the
		// field check below and leaves the list empty.
		String data = sharedPref.getString(this.goleadoresDataKey, "0");
		
		if(data.length()>0){
				
		    String lines[] = data.split("\n");		
				
			for (int i = 0; i < lines.length; i++) {
			    
				lines[i] = lines[i].replace("\n", "");
				lines[i] = lines[i].replace("\r", "");

				// Each line is name;team;goals;crest. Lines with fewer than four fields are
				// skipped and extra fields are ignored, while a non-numeric goals field makes
				// Integer.parseInt throw out of this method.
				String[] strings = lines[i].split(";");
				
				if(strings.length>= 4){
					Goleador goleador = new Goleador();
					goleador.setNombreCompleto(strings[0]);
					goleador.setEquipo(strings[1]);
					goleador.setGoles(Integer.parseInt(strings[2]));
					goleador.setEscudo(strings[3]);				
					this.goleadores.add(goleador);
				}
			}
		}
		// The list held by this instance is refilled on each call.
		return this.goleadores;
	}	

	public boolean syncGoleadores (){
		boolean status = false;
		
		DownloadDataHelper downloadDataHelper = new DownloadDataHelper();
		StringBuilder data = downloadDataHelper.downloadData(this.goleadoresUrlDataFile);
		if(data != null){
			SharedPreferences sharedPref = this.goleadoresContext.getSharedPreferences(this.goleadoresSharedPreferenceName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(this.goleadoresDataKey, data.toString());
			editor.commit();
			status = true;			
		}
		
		return status;
	}

}
