/*
 * Binds a remote id service, waits for its binder, asks it for the OAID and returns an empty
 * string on any failure. getOaid serves as a template: subclasses replace only serviceIntent and
 * readOaid, while binding, unbinding and error handling stay in this class.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;

/**
 * Reads the OAID from the id service it binds, through {@link IIdentifierService}.
 */
public class VendorIdReader {

    public String getOaid(Context context) {
        DeviceUtil.GAIDClient.AdvertisingConnection connection = new DeviceUtil.GAIDClient.AdvertisingConnection();
        try {
            // If bindService returns false, nothing is read, nothing is unbound, and the empty
            // string is returned.
            if (context.bindService(serviceIntent(), connection, Context.BIND_AUTO_CREATE)) {
                try {
                    return readOaid(connection.waitForBinder());
                } finally {
                    context.unbindService(connection);
                }
            }
        } catch (Exception e) {
            // Exceptions from binding, waiting for the binder or the remote call are logged and
            // become the empty result.
            Logger2.w(getClass().getSimpleName(), "reading the OAID failed", e);
        }
        return "";
    }

    protected Intent serviceIntent() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 10));
        intent.setPackage(StringDecoder.decode(new byte[]{}, 20));
        return intent;
    }

    protected String readOaid(IBinder binder) {
        return new IIdentifierService.Proxy(binder).getOaid();
    }
}
