/*
 * Checked exception with a message only, thrown when ZIP or signing-block data is malformed.
 */
package com.xiaomi.gamecenter.channel.zip;

public class ChannelException extends Exception {

    public ChannelException(String message) {
        super(message);
    }
}
