package com.xiaomi.gamecenter.channel.st.qw;

public class ChannelException extends Exception {

    public ChannelException(String message) {
        super(message);
    }
}
