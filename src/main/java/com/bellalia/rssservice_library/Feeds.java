/*
 * Serializable list of name and URL pairs; getFeeds hands out the live list, so callers' changes
 * affect this object.
 */
package com.bellalia.rssservice_library;

import java.io.Serializable;
import java.util.ArrayList;

public class Feeds implements Serializable {
	private static final long serialVersionUID = 7939814350775747096L;
	private ArrayList<Feed> feeds = new ArrayList<Feed>();
	
	public Feeds(){	
	}
	
	public ArrayList<Feed> getFeeds(){
		return feeds;
	}
	public void AddFeed(Feed feed){
		feeds.add(feed);
	}
	public void AddFeed(String name, String url){
		Feed feed = new Feed();
		feed.setName(name);
		feed.setUrl(url);
		feeds.add(feed);
	}	
}
