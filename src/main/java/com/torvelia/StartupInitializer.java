/*
 * Plugs into the PayModule lifecycle at priority 0, logging one entry through Logger2 on init and
 * another on termination.
 */
package com.torvelia;

import android.app.Application;
import android.content.Context;

import com.gr.rgp.PayModule;

import sdk.plugin.core.util.log.Logger2;
import sdk.core.core.util.util.StringDecoder;
import sdk.core.core.util.util.StringDecoder2;

public class StartupInitializer extends PayModule {

    public String configKey;

    public StartupInitializer() {
        // Set in the constructor, before onInit or onTerminate can run, so both log calls share
        // this tag.
        configKey = StringDecoder2.decode(new byte[]{}, 160);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onInit(Application app, Context ctx) {
        Logger2.log(configKey,
                StringDecoder2.decode(new byte[]{}, 205));
    }

    @Override
    public void onTerminate(Application app) {
        Logger2.log(configKey,
                StringDecoder.decode(new byte[]{}, 112));
    }
}
