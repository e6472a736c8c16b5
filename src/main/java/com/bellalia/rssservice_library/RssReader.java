/*
 * Downloads one RSS feed and stores each new item in the NEWS table through its RssService.
 * fetchXML opens an HTTP GET and hands the stream to a pull parser; parseXMLAndStoreIt collects
 * title, link and description per item, saving and resetting them once all three are filled. An
 * item is inserted only if no row with the same link exists, and NewItems records whether this
 * fetch inserted any. When parsing reaches the end, parseReady on the service is called so it can
 * decide on a notification.
 */
package com.bellalia.rssservice_library;

import android.database.Cursor;
import android.text.Html;
import android.text.format.Time;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RssReader {
	private String title = "";
	private String link = "";
	private String description = "";
	private String date = "";
	private Long fechahora = 0L;
	public boolean NewItems = false;
	private XmlPullParserFactory xmlFactoryObject;
    public boolean parsingComplete = false;
    private String urlString = null;
    private RssService service;
	public String site;
    
    //constructor
    public RssReader(String url, RssService srvc, String s){
        urlString = url;
        service = srvc;
        site = s;
    }
    
	public String getTitle() {
        return title;
    }
    public String getLink() {
        return link;
    }
    public String getDescription() {
        return description;
    }
    
    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        String text = null;
        try {
        	// true while inside the channel header, before the first item
        	boolean headCompleted = false;
			int event = myParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name=myParser.getName();
				switch (event){
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("channel")){
							headCompleted = true;
						}
						else if (name.equalsIgnoreCase("item")){
							headCompleted = false;
						}
						break;
					case XmlPullParser.TEXT:
						// Holds the latest text event, which the following end tag assigns to the
						// field it names.
						text = myParser.getText();
						break;
					case XmlPullParser.END_TAG:
						// Channel-level title, link and description are ignored; only those after
						// an item start are kept.
						if(!headCompleted){
							if(name.equals("title")){
								title = text.toUpperCase(Locale.getDefault()).trim();
							}
							else if (name.equals("link")){
								link = text.replace("\n", "");
								link = link.replace("\r", "");
								link = link.trim();
								
							}
							else if (name.equals("description")){
								description = Html.fromHtml(text).toString().trim();
							}
							
						}						
						
						break;
				}

				// Checked after every event, so a record is saved as soon as the third of the
				// three fields is filled.
				if (!title.equals("") && !link.equals("") && !description.equals("")) 
				{
					SaveRecordToDatabase();
					title = "";
					link = "";
					description = "";
					date = "";
					fechahora = 0L;
				}


				event = myParser.next();
			}
			parsingComplete = true; 
			service.parseReady();
        } catch (Exception e) {
        }
    }
    
    private void SaveRecordToDatabase(){
    	// Single quotes are doubled so the value fits in a quoted SQL literal: it's becomes it''s.
    	String safeLink = link.replace("'", "''");
    	String safeSite = site == null ? null : site.replace("'", "''");
    	Cursor c = service.getData("SELECT * FROM NEWS WHERE (LINK = '" + safeLink + "')");
		try {
		    // A row with this link already exists, so nothing is inserted.
		    if (c.moveToFirst()) {
		    }
		    else{
		    	Time now = new Time();
		    	now.setToNow();
		    	
				if(date==""){
					// No feed date is read into this field, so new rows get the current local
					// time, with hh as a 12-hour hour.
					date = now.format("dd-MM-yyyy hh:mm"); 
				}
				if (fechahora == 0){
					fechahora = now.toMillis(true); 
				}
				
				// Quotes are removed from title and description; LEIDA starts at 0, meaning
				// unread.
				String qry = "INSERT INTO NEWS (TITLE, LINK, DESCRIPTION, DATETIME, SITE, FECHAHORA, LEIDA)" +
				"VALUES ('" + 
				title.replaceAll("\"","").replaceAll("'","") + "','" +
				safeLink + "','" + 
				description.replaceAll("\"","").replaceAll("'","") + "','" +
				date + "','" +
				safeSite + "',"+
				Long.toString(fechahora)+ ",0)";
				service.writeToDatabase(qry);     	  
				NewItems = true;
		    }
		} finally {
		    if (c != null) {
			c.close();
		    }
	    }
	}
	
    public void fetchXML(){
    	// Reset per fetch so parseReady sees only items inserted by this fetch.
    	NewItems = false;
		try{
			URL url = new URL(urlString);
	    	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	    	conn.setReadTimeout(10000 /* milliseconds */);
	    	conn.setConnectTimeout(15000 /* milliseconds */);
	    	conn.setRequestMethod("GET");
	    	conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
	    	conn.setDoInput(true);
	    	conn.connect();
	    	InputStream stream = conn.getInputStream();

	    	xmlFactoryObject = XmlPullParserFactory.newInstance();
	    	XmlPullParser myparser = xmlFactoryObject.newPullParser();
			// With namespaces off, prefixed tag names such as dc:date stay as written and never
			// equal the plain names checked in the parser.
			myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	    	myparser.setInput(stream,null);
	    	parseXMLAndStoreIt(myparser);
	    	stream.close();
		}
		catch (Exception e) {
			 e.printStackTrace();
		}
      }
}
