// Stand-in for the plug-in host's module type: the host calls these on its modules.
package com.gr.rgp;

import android.app.Application;
import android.content.Context;

public abstract class PayModule {

    public abstract int getPriority();

    public abstract void onInit(Application app, Context ctx);

    public abstract void onTerminate(Application app);
}
