/*
 * Reads and updates stored news rows through a fresh DBManager per call: one method marks every
 * row read, the other builds News objects for the 30 newest rows.
 */
package com.bellalia.rssservice_library;

import android.content.Context;
import android.database.Cursor;
import android.net.ParseException;

import java.util.ArrayList;
import java.util.Date;

public class NewsList {
	private ArrayList<News> newsList = new ArrayList<News>();
	private Context newsListContext;
	
	public NewsList(Context context){
		newsListContext = context;
	}
	
	public void setNewsLeidas(){
		DBManager dbmanager = new DBManager(newsListContext);
		dbmanager.addLocalData("UPDATE NEWS SET LEIDA = 1");
	}
	
	public ArrayList<News> getTop30NewsList(){
		DBManager dbmanager = new DBManager(newsListContext);
		Cursor c;
		
		String qryStr = "SELECT FECHAHORA, TITLE, DESCRIPTION, LINK, SITE, LEIDA FROM NEWS ORDER BY FECHAHORA DESC LIMIT 30";
		c = dbmanager.getLocalDataByQry(qryStr);
		// The same list instance is cleared and refilled on each call.
		newsList.clear();
		
		while (c.moveToNext()){
			News n = new News();
			Date date;
			try {
				date = new Date(Long.parseLong(c.getString(0)));
				n.setFechaHora(date);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			n.setTitulo(c.getString(1));
			// Drops any character outside Latin letters, digits, spaces and . , ; - _ + :, so
			// "Gol! ¡Sí!" becomes "Gol Sí".
			n.setDescripcion(c.getString(2).replaceAll("[^\\p{sc=Latin}.,;\\-_+: \\p{N}]","").replaceAll("(?m)^[ \t]*\r?\n", ""));
			n.setLink(c.getString(3));
			n.setFuente(c.getString(4));
			// A LEIDA value of 1 means read; any other value counts as unread.
			n.setLeida(c.getInt(5)==1);
			
			newsList.add(n);
		}
		c.close();
		return newsList;
	}	
}
