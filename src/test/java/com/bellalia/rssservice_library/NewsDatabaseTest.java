/*
 * Runs the news sync the way the alarm would, by calling the receiver and then running the started
 * service, and inspects the NEWS table and the posted notifications. It checks that a repeated
 * sync stores no duplicates and notifies only for new items, that the notification switch only
 * silences notifications, and when updateDB replaces the local database.
 */
package com.bellalia.rssservice_library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.bellalia.copasudamericana2014.Utilities.RssWakefulBroadcastReceiver;
import com.bellalia.stubs.AndroidSystem;
import com.bellalia.stubs.StubDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDatabaseTest {

	private static final String[] SITE_LINK = { "SITE", "LINK" };
	/**
	 * The three stored rows, each written as SITE;LINK followed by '_'.
	 */
	private static final String STORED = "Diario Uno;http://diariouno.example/nota/1_Diario Uno;http://diariouno.example/nota/2_"
			+ "Radio Dos;http://radiodos.example/estudiantes_";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StubDataServer.start();
	}

	@After
	public void tearDown() {
		StubDataServer.stop();
	}

	/** The alarm's broadcast reaches the receiver, which starts RssService; the service runs. */
	private void sync() throws Exception {
		new RssWakefulBroadcastReceiver().onReceive(app, new Intent());
		AndroidSystem.runStartedServices();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private int newsCount() {
		Cursor cursor = new DBManager(app).getLocalDataByQry("SELECT COUNT(*) FROM NEWS");
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	@Test
	public void itemsAreStoredOnceAndNotifiedOnlyWhenNew() throws Exception {
		sync();
		// The first sync stores three items and posts one notification for all of them.
		assertEquals(STORED, new DBManager(app).getLocalData(SITE_LINK, "NEWS", null, "LINK"));
		assertEquals(1, shadowOf(notifications()).size());

		notifications().cancelAll();
		// Syncing the same feed again leaves the table unchanged and posts nothing.
		sync();
		assertEquals(STORED, new DBManager(app).getLocalData(SITE_LINK, "NEWS", null, "LINK"));
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void notificationsOffStoresWithoutNotifying() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifications_new_message", false).commit();
		sync();
		// With the switch off, all three items are still stored.
		assertEquals(3, newsCount());
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void updateDbCopiesTheBundledDatabaseOnlyWhenItsVersionDiffers() throws Exception {
		sync();
		// The versions match, so updateDB leaves the three synced rows in place.
		new DBManager(app).updateDB();
		assertEquals(3, newsCount());

		SQLiteDatabase local = SQLiteDatabase.openDatabase(app.getFilesDir() + "/news.db", null, SQLiteDatabase.OPEN_READWRITE);
		// Giving the local file a different version makes updateDB replace it with the bundled
		// database, which holds no news.
		local.setVersion(7);
		local.close();
		new DBManager(app).updateDB();
		assertEquals(0, newsCount());
	}
}
