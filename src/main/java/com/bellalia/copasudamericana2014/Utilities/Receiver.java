/*
 * Shows a match-start notification when a broadcast carrying a request code and two team names
 * arrives. onReceive copies the extras into fields, showNotification builds the notification from
 * them, and the matching pending broadcast is then cancelled.
 */
package com.bellalia.copasudamericana2014.Utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bellalia.copasudamericana2014.MainActivity;
import com.bellalia.copasudamericana2014.R;

public class Receiver extends BroadcastReceiver {
	/**
	 * Filled by onReceive before showNotification reads them; the id doubles as the notification
	 * id, so a second alert for the same match replaces the first.
	 */
	private int mIdPartido;
	private String mEquipo1;
	private String mEquipo2;
   	
	@Override 
    public void onReceive(Context context, Intent intent) { 

		mIdPartido = intent.getExtras().getInt("requestCode");    		
		mEquipo1 = intent.getExtras().getString("equipo1");
		mEquipo2 = intent.getExtras().getString("equipo2");
		showNotification(context);
		
        // Rebuilding the pending broadcast with the same request code and intent matches the one
        // that fired, and cancelling it invalidates that pending intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast
        	            (context, mIdPartido, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        	    pendingIntent.cancel();
    } 
	public void showNotification(Context context){
		try{
			Intent intent = new Intent(context, MainActivity.class);
			PendingIntent pi = PendingIntent.getActivity(context, 0, intent,0);
	        NotificationCompat.Builder mBuilder =
	                new NotificationCompat.Builder(context)
	                .setSmallIcon(R.drawable.ic_launcher)
	                .setContentTitle("Copa Sudamericana 2014")
	                .setContentText("Está por comenzar " + mEquipo1 +" vs. " + mEquipo2);

	        mBuilder.setContentIntent(pi);
	        mBuilder.setDefaults(Notification.DEFAULT_ALL);
	        mBuilder.setAutoCancel(true);
	        NotificationManager mNotificationManager =
	            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	        mNotificationManager.notify(mIdPartido, mBuilder.build());
	        
		}
        catch(Exception ex){
        	ex.printStackTrace();
        }		
    }
    
}
