/*
 * Reads the OAID from a second id service. The inherited getOaid still binds, waits and unbinds,
 * while these two overrides supply this service's intent and read through an IOaidService proxy.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

/**
 * Reads the OAID from the older id service, through {@link IOaidService}.
 */
public class LegacyIdReader extends VendorIdReader {

    @Override
    protected Intent serviceIntent() {
        // The action and the package both come from decoded constants that differ from those in
        // the parent class.
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 11));
        intent.setPackage(StringDecoder2.decode(new byte[]{}, 14));
        return intent;
    }

    @Override
    protected String readOaid(IBinder binder) {
        return new IOaidService.Proxy(binder).getOaid();
    }
}
