/*
 * Shows the preference screen from R.xml.preferences and listens to its SharedPreferences while
 * the activity lives, so a change to the news sync frequency takes effect at once.
 */
package com.bellalia.copasudamericana2014;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.bellalia.copasudamericana2014.Utilities.RssWakefulBroadcastReceiver;

/**
 * Sets the keys the app reads: "notifications_new_message" and "sync_frequency" (minutes).
 */
public class SettingsActivity extends PreferenceActivity implements OnSharedPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// Registered here and unregistered in onDestroy, so changes are acted on only while this
		// screen is open.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The news alarm is set again with the new frequency.
		if (key.equals("sync_frequency")) {
			// Cancelling first drops the alarm set with the old interval before setAlarm schedules
			// with the new one.
			RssWakefulBroadcastReceiver.cancelAlarm(this);
			RssWakefulBroadcastReceiver.setAlarm(this);
		}
	}
}
