/*
 * Drives MainActivity and SettingsActivity through Robolectric against StubDataServer. setUp
 * clears the static alarm state, makes AsyncTasks run inline and builds the activity, so each test
 * starts with the synced matches already shown. The tests cover the four lists, the settings keys
 * and news alarm interval, a news sync started after boot, and the link and alarm icons of a match
 * row. They read scheduled alarms and posted notifications from the shadows of the system
 * services.
 */
package com.bellalia.copasudamericana2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellalia.copasudamericana2014.Utilities.Receiver;
import com.bellalia.copasudamericana2014.Utilities.RssWakefulBroadcastReceiver;
import com.bellalia.rssservice_library.NewsList;
import com.bellalia.stubs.AndroidSystem;
import com.bellalia.stubs.StubDataServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;
	private MainActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The receiver keeps its alarm manager in a static field: forget the one of the last test.
		RssWakefulBroadcastReceiver.cancelAlarm(app);
		// Runs each AsyncTask on the calling thread, so SyncTask has finished and rebuilt the list
		// by the time setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Started before the activity is built, because onCreate starts the sync.
		StubDataServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.list);
	}

	@After
	public void tearDown() {
		StubDataServer.stop();
	}

	private ScheduledAlarm alarmFor(Class<?> receiver) {
		// Picks the scheduled alarm whose PendingIntent targets the given receiver class, or gives
		// null when none does.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
				return alarm;
		return null;
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private void click(View view) {
		view.performClick();
		// Idling the main looper runs the work the click posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void startShowsTheSyncedMatchesAndSetsTheNewsAlarm() {
		assertTrue(list.getAdapter() instanceof AdapterPartidos);
		assertEquals(7, list.getAdapter().getCount());
		// The default news interval is 15 minutes, or 900,000 ms.
		assertEquals(15 * 60 * 1000, alarmFor(RssWakefulBroadcastReceiver.class).getIntervalMs());
	}

	@Test
	public void eachChoiceShowsItsList() {
		click(activity.findViewById(R.id.btnCalendario));
		assertTrue(list.getAdapter() instanceof AdapterPartidosCalendario);
		assertEquals(7, list.getAdapter().getCount());
		click(activity.findViewById(R.id.btnGoleadores));
		assertTrue(list.getAdapter() instanceof AdapterGoleadores);
		assertEquals(4, list.getAdapter().getCount());
		click(activity.findViewById(R.id.btnNoticias));
		assertTrue(list.getAdapter() instanceof AdapterNews);
		// A count of 1 is also what an adapter with no news reports, since the empty state is one
		// row.
		assertEquals(1, list.getAdapter().getCount());
		click(activity.findViewById(R.id.btnPartidos));
		assertTrue(list.getAdapter() instanceof AdapterPartidos);
	}

	@Test
	public void settingsSetTheKeysAndSetTheNewsAlarmAgain() {
		// The menu item starts SettingsActivity, which is then built from the intent that was
		// started.
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		SettingsActivity settings = Robolectric
				.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

		ListPreference frequency = (ListPreference) settings.findPreference("sync_frequency");
		// Setting the value fires onSharedPreferenceChanged; after idling, the alarm repeats every
		// 30 minutes, or 1,800,000 ms.
		frequency.setValue("30");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30 * 60 * 1000, alarmFor(RssWakefulBroadcastReceiver.class).getIntervalMs());
		// A value of "-1" leaves no news alarm scheduled.
		frequency.setValue("-1");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(alarmFor(RssWakefulBroadcastReceiver.class));

		CheckBoxPreference notify = (CheckBoxPreference) settings.findPreference("notifications_new_message");
		// Notifications start enabled, and unchecking the box stores false under the same key.
		assertTrue(notify.isChecked());
		notify.setChecked(false);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("notifications_new_message", true));
	}

	@Test
	public void newsSyncAfterBootFillsTheShownNewsList() throws Exception {
		click(activity.findViewById(R.id.btnNoticias));
		// Only the boot broadcast should set the news alarm here, so the one from onCreate is
		// dropped first.
		RssWakefulBroadcastReceiver.cancelAlarm(app);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();

		// Thirty seconds later the alarm is due; delivering it starts the news service, which then
		// runs.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		AndroidSystem.deliverDueAlarms();
		AndroidSystem.runStartedServices();

		assertEquals(3, list.getAdapter().getCount());
		// The adapter was built before setNewsLeidas, so the first row still shows as unread while
		// the stored item is already read.
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.leidaNews).getVisibility());
		assertTrue(new NewsList(app).getTop30NewsList().get(0).getLeida());
		Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Hay noticias nuevas para leer", shadowOf(posted).getContentText());
	}

	@Test
	public void linkIconOpensTheMatchLink() {
		// Row 0 of the server's matches carries a summary link, and tapping its icon starts
		// ACTION_VIEW on it.
		click(row(0).findViewById(R.id.linkTransmision));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://video.example/resumen/1", view.getDataString());
	}

	@Test
	public void alarmIconTogglesTheMatchAlarmThatPostsTheNotification() throws Exception {
		// Row 3 is a match still to come in the server's data, so its alarm toggle can be used.
		ImageView addAlarm = (ImageView) row(3).findViewById(R.id.addAlarm);
		click(addAlarm);
		SimpleDateFormat buenosAires = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		buenosAires.setTimeZone(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"));
		ScheduledAlarm alarm = alarmFor(Receiver.class);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The expected trigger is a fixed Buenos Aires time, compared as epoch milliseconds.
		assertEquals(buenosAires.parse("2030-11-20 21:35").getTime(), alarm.getTriggerAtMs());
		assertEquals(R.drawable.ic_action_alarm_on, shadowOf(addAlarm.getDrawable()).getCreatedFromResId());
		assertEquals("Se agregó una notificación para el encuentro seleccionado", ShadowToast.getTextOfLatestToast());

		// A second tap cancels the alarm and a third sets it again, so firing that alarm should
		// post the match notification.
		click(addAlarm);
		assertNull(alarmFor(Receiver.class));
		assertEquals(R.drawable.ic_action_alarm_off, shadowOf(addAlarm.getDrawable()).getCreatedFromResId());

		click(addAlarm);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarmFor(Receiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		// The notification is looked up under id 4, and tapping it opens MainActivity.
		Notification posted = shadowOf(notifications()).getNotification(4);
		assertEquals("Está por comenzar Boca Juniors vs. River Plate", shadowOf(posted).getContentText());
		assertEquals(MainActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
