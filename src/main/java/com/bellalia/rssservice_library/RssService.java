/*
 * Runs one feed sync per intent on the IntentService worker thread. onHandleIntent prepares the
 * database, reads notification settings from the extras, downloads a feed list of "name,url"
 * lines, builds one RssReader per feed and fetches them one after another. Each reader calls back
 * parseReady when its parse ends, and the first callback that finds new items posts a single
 * notification. Readers reach the database through writeToDatabase and getData, and onDestroy
 * closes the database and broadcasts ACTION_RESP.
 */
package com.bellalia.rssservice_library;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.support.v4.app.NotificationCompat;

import com.bellalia.common.Utilities.DownloadDataHelper;

import java.util.ArrayList;

public class RssService extends IntentService {
	public static final String URL_FEEDS_LIST = "UrlFeedsList";
	public static final String SHOW_NOTIFICATIONS = "ShowNotifications";
	public static final String INTENT_PACKAGE_NAME = "PackageName";
	public static final String INTENT_CLASS_NAME = "ClassName";
	public static final String NOTIFICATION_TITLE = "NotificationTitle";
	public static final String NOTIFICATION_TEXT = "NotificationText";
	public static final String ACTION_RESP = "com.bellalia.intent.action.MESSAGE_PROCESSED";
	private DBManager dbmanager;
	
	private String urlFeedsList;

	/**
	 * Set once a notification or the completion broadcast has gone out; parseReady checks it so at
	 * most one notification is posted per service instance.
	 */
	public boolean Notificado = false;
	
	private Boolean showNotifications = true;
	private String notificationTitle = "Noticias";
	private String notificationText = "Hay noticias nuevas para leer";
	private String packageName;
	private String className;
	
	private ArrayList<RssReader> rssList;

	public RssService() {
		super("RssService");
	}
	
    @Override
    protected void onHandleIntent(Intent intent) {
		try {
			dbmanager = new DBManager(this);
			// Runs before any reader query so an asset with a different user version replaces the
			// local file first.
			dbmanager.updateDB();

			urlFeedsList = intent.getExtras().getString(URL_FEEDS_LIST);
			
			showNotifications = intent.getExtras().getBoolean(SHOW_NOTIFICATIONS, true);
			// The two-argument getString falls back to the current field value when the extra is
			// absent.
			notificationTitle = intent.getExtras().getString(NOTIFICATION_TITLE, notificationTitle);
			notificationText = intent.getExtras().getString(NOTIFICATION_TEXT, notificationText);
			packageName = intent.getExtras().getString(INTENT_PACKAGE_NAME);
			className = intent.getExtras().getString(INTENT_CLASS_NAME);
			
			DownloadDataHelper ddHelper = new DownloadDataHelper();
			String urlFeedsListData = ddHelper.downloadData(urlFeedsList).toString();
			
			Feeds feeds = new Feeds();
			
			//agregamos un feed por cada fila "nombre,url"
			if(urlFeedsListData.length()> 0){
				
				// A row "Ole,feed-address\r" loses its carriage return and splits into name "Ole"
				// and URL "feed-address"; rows with fewer than two fields are skipped and extra
				// fields ignored.
				String[] rows = urlFeedsListData.split("\n");
				
				for (int n = 0; n < rows.length; n++){
					rows[n] = rows[n].replace("\n", "");
					rows[n] = rows[n].replace("\r", "");
					String[] cols = rows[n].split(",");
					if(cols.length>=2){
						feeds.AddFeed(cols[0], cols[1]);
					}
				}
			}
			
			rssList = new ArrayList<RssReader>();
			for(Feed f : feeds.getFeeds()){
				RssReader rr = new RssReader(f.getUrl(), this, f.getName());
				rssList.add(rr);
			}
		
			UpdateNow();
			
		}catch (Exception ex){ex.printStackTrace();}
    }
    
    /**
     * Both methods lock on the service instance, so readers' database calls never overlap.
     */
    public synchronized void writeToDatabase(String qry){
    	dbmanager.addLocalData(qry);
    }
    public synchronized Cursor getData(String qry){
    	return dbmanager.getLocalDataByQry(qry);
    }
    
    public void UpdateNow(){
        // Feeds are fetched sequentially on this thread, each calling parseReady when its parse
        // completes.
        for(int i = 0; rssList.size() > i ; i++){
        	rssList.get(i).fetchXML();
        }
    }
    
	//=================================
    //  ENVIO NOTIFICACION A BROADCAST 
	//=================================
    private void Notify(){
		Notificado = true;
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(ACTION_RESP);
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        sendBroadcast(broadcastIntent);		
    }
	private void showNotification(Context context){
		try{
			if(showNotifications){
				// The activity to open comes from the package and class extras.
				Intent intent = new Intent().setClassName(packageName, className);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent pi = PendingIntent.getActivity(context, 0, intent,0);
		        NotificationCompat.Builder mBuilder =
		                new NotificationCompat.Builder(context)
		                .setSmallIcon(R.drawable.ic_launcher)
		                .setContentTitle(notificationTitle)
		                .setContentText(notificationText);

		        mBuilder.setContentIntent(pi);
		        mBuilder.setDefaults(Notification.DEFAULT_ALL);
		        mBuilder.setAutoCancel(true);
		        NotificationManager mNotificationManager =
		            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		        // Fixed id 1, so a later sync's notification replaces an earlier one.
		        mNotificationManager.notify(1, mBuilder.build());
			}
		}
        catch(Exception ex){
        	ex.printStackTrace();
        }
    }
    
    public void parseReady(){
    	if(!Notificado){
    		// Readers not yet fetched still have NewItems false, so an earlier callback notifies
    		// only for feeds already read.
    		for(int i = 0; i < rssList.size(); i++){
    			if(rssList.get(i).NewItems){
    				showNotification(this);
    				Notificado = true;
    				break;
    			}
    		}
    	}
	}
    
    @Override
    public void onDestroy(){
    	if(dbmanager!=null){dbmanager.close();}
        // Sends ACTION_RESP with the default category once the work ends and the database is
        // closed.
        Notify();
        super.onDestroy();    
    }
    
    public class ServiceBinder extends Binder {
        public RssService getServerInstance() {
            return RssService.this;
        }
    }
}
