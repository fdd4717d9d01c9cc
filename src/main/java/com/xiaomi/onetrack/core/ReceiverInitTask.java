/*
 * Runnable holding a registrar and a context; running it calls the static
 * ReceiverRegistrar.register with the stored context.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;

public final class ReceiverInitTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public ReceiverInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
