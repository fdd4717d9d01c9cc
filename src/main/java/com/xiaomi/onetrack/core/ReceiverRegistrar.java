/*
 * Registers one shared BroadcastReceiver for two intent actions. init builds a single instance on
 * its first call and hands a ReceiverInitTask with the application context to TaskExecutor, while
 * register adds the receiver synchronously on whichever context it is given.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ReceiverRegistrar {
    private static ReceiverRegistrar instance = null;
    private static final String ACTION_NAME = StringDecoder2.decode(new byte[]{}, 63);

    private ReceiverRegistrar(Context context) {
        // The application context is handed to the background task so that it never keeps a
        // reference to the caller's context.
        Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverInitTask(this, applicationContext));
    }

    /**
     * A single static receiver object is used for every registration made through this class.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

    public static void init(Context context) {
        // Later calls do nothing once an instance exists, so the init task is submitted only once.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 131));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 69));
        context.registerReceiver(receiver, intentFilter);
    }
}
