/*
 * Schedules the repeating feed-sync alarm whenever this receiver gets a broadcast; setAlarm
 * ignores repeat calls while an alarm manager is held.
 */
package com.bellalia.copasudamericana2014.Utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RssBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RssWakefulBroadcastReceiver.setAlarm(context);            
    }
}
