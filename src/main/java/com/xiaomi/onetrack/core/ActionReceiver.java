/*
 * Receives broadcast intents and writes an info log only for two actions, each compared against a
 * string produced by StringDecoder2 or StringDecoder; any other action is ignored.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringDecoder2;

public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Logs a message that depends on which of the two watched actions arrived
        if (action.equals(StringDecoder2.decode(new byte[]{}, 197))
                || action.equals(StringDecoder.decode(new byte[]{}, 146))) {
            // The message is picked by comparing the action with a third StringDecoder2 string: a
            // match logs the StringDecoder text, anything else logs the StringDecoder2 text.
            String msg = action.equals(StringDecoder2.decode(new byte[]{}, 23))
                    ? StringDecoder.decode(new byte[]{}, 34)
                    : StringDecoder2.decode(new byte[]{}, 170);
            Logger2.i(StringDecoder2.decode(new byte[]{}, 146), msg);
        }
    }
}
