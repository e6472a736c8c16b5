/*
 * Drives periodic news syncing: setAlarm registers a repeating wake-up alarm aimed at this
 * receiver, and each firing starts RssService under a wake lock, with the feed list address and
 * notification texts as extras. The alarm manager and pending intent are static, so they persist
 * across calls within the process, and cancelAlarm clears them so setAlarm can schedule again.
 */
package com.bellalia.copasudamericana2014.Utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bellalia.rssservice_library.RssService;

public class RssWakefulBroadcastReceiver extends WakefulBroadcastReceiver {
	
	private static PendingIntent alarmIntent;
	private static AlarmManager alarmMgr;
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Explicitly specify that RssService will handle the intent.
        Intent i = new Intent(context, RssService.class);
        i.putExtra(RssService.URL_FEEDS_LIST, "http://feeds.example/CopaSudamericana/feeds.txt");
        i.putExtra(RssService.SHOW_NOTIFICATIONS, true);
        
    	Boolean showNotifications = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications_new_message", true);
        
        // Replaces the value set above with the user's preference, which is true when the setting
        // has never been saved.
        i.putExtra(RssService.SHOW_NOTIFICATIONS, showNotifications);
        i.putExtra(RssService.NOTIFICATION_TITLE, "Copa Sudamericana 2014");
        i.putExtra(RssService.NOTIFICATION_TEXT, "Hay noticias nuevas para leer");
        i.putExtra(RssService.INTENT_PACKAGE_NAME, "com.bellalia.copasudamericana2014");
        i.putExtra(RssService.INTENT_CLASS_NAME, "com.bellalia.copasudamericana2014.MainActivity");

        startWakefulService(context, i);
    }
    
    public static void setAlarm(Context context){
    	// Only the first call schedules; alarmMgr is set even when the interval turns out zero or
    	// negative.
    	if(alarmMgr==null){
	    	alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	        Intent intent = new Intent(context, RssWakefulBroadcastReceiver.class);
	        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
	
	        // The preference holds minutes as text: the default "15" gives 15 * 1000 * 60 = 900000
	        // ms.
	        int alarmInterval = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("sync_frequency", "15")) * 1000 * 60;
			if(alarmInterval > 0){
				// The first trigger time of 30000 is on the elapsed-since-boot clock, not measured
				// from now.
				alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 
						        30000, alarmInterval, 
						        alarmIntent); 
			}
    	}
    }
    
    public static void cancelAlarm(Context context){
    	if(alarmMgr!=null){
    		alarmMgr.cancel(alarmIntent);
    		alarmMgr = null;
    	}
    }
}
