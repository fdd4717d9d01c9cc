/*
 * Declares a one-method binder interface whose Proxy fetches the OAID over a synchronous Binder
 * transaction, returning null if the call or reading the reply fails.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public interface IOaidService extends IInterface {
    String getOaid();

    final class Proxy implements IOaidService {
        private IBinder remote;

        public Proxy(IBinder binder) {
            this.remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;
            try {
                data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 200));
                // Transaction code 3 selects the remote method. The reply is checked for a remote
                // exception before its string is read, and both parcels are recycled even after a
                // failure.
                this.remote.transact(3, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return result;
        }
    }
}
