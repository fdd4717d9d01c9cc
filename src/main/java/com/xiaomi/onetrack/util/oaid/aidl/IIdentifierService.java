/*
 * Declares a two-method binder interface and a Proxy that turns each call into a synchronous
 * Binder transaction on the wrapped IBinder. Each call writes an interface token, sends the
 * transaction, rethrows a remote exception through readException, and reads the reply. Failures
 * are swallowed and become null or false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;

public interface IIdentifierService extends IInterface {
    String getOaid();

    boolean isSupported();

    final class Proxy implements IIdentifierService {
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
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 206));
                // Flags 0 makes this a two-way call that blocks until the remote side writes the
                // reply.
                this.remote.transact(1, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply; it is caught below,
                // so the method returns null.
                reply.readException();
                result = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Both parcels are recycled on the success path and on the failure path, because the
            // catch handles every Throwable.
            data.recycle();
            reply.recycle();
            return result;
        }

        @Override
        public boolean isSupported() {
            boolean supported;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 94));
                // Any failure during the transaction or reading the reply gives false rather than
                // an exception.
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                // A nonzero reply means the service reports support
                if (reply.readInt() != 0) {
                    supported = true;
                } else {
                    supported = false;
                }
            } catch (Throwable e) {
                supported = false;
            }
            data.recycle();
            reply.recycle();
            return supported;
        }
    }
}
