// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service.JPushMessageReceiver, not served): the
// receiver the app extends for push events; a broadcast carrying a message ("message" extra) or an opened
// notification ("notification" extra) calls onMessage / onNotifyMessageOpened. Nothing sends them here unless a test
// does.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        if (message instanceof CustomMessage) {
            onMessage(context, (CustomMessage) message);
        }
        Object notification = intent.getSerializableExtra("notification");
        if (notification instanceof NotificationMessage) {
            onNotifyMessageOpened(context, (NotificationMessage) notification);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
