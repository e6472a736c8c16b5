/*
 * Stand-in for the part of the Android system that Robolectric leaves to its caller: it delivers
 * the alarms that are due and runs the services that were started, as a device would.
 */
package com.bellalia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystemClock;

public class AndroidSystem {

	/** Fires each alarm whose time has come on its own clock (elapsed or wall time). */
	public static void deliverDueAlarms() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ScheduledAlarm alarm : new ArrayList<ScheduledAlarm>(alarms.getScheduledAlarms())) {
			boolean elapsed = alarm.getType() == AlarmManager.ELAPSED_REALTIME
					|| alarm.getType() == AlarmManager.ELAPSED_REALTIME_WAKEUP;
			long now = elapsed ? SystemClock.elapsedRealtime() : ShadowSystemClock.currentTimeMillis();
			if (alarm.getTriggerAtMs() <= now)
				alarms.fireAlarm(alarm);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs each started IntentService through create, onHandleIntent and destroy. */
	public static void runStartedServices() throws Exception {
		Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends IntentService> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(IntentService.class);
			ServiceController<? extends IntentService> service = Robolectric.buildService(type, intent).create();
			handle.invoke(service.get(), intent);
			service.destroy();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
