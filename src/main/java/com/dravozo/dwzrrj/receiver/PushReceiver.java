/*
 * Turns each custom push message broadcast into an AddFriendEvent on the default EventBus. Other
 * actions, and intents without extras, are ignored.
 */
package com.dravozo.dwzrrj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dravozo.dwzrrj.event.AddFriendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收极光推送的自定义消息，转给 MainActivity
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        // post is not sticky, so a subscriber that is not registered at this moment never receives
        // this event.
        EventBus.getDefault().post(new AddFriendEvent(bundle.getString(JPushInterface.EXTRA_TITLE),
                bundle.getString(JPushInterface.EXTRA_MESSAGE)));
    }
}
