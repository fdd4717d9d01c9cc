package com.xiaomi.gamecenter.channel.signing;

public final class ChannelMagic {

    // Marks the channel blocks that ApkChannelUtil writes at the end of the ZIP comment.
    public static final byte[] MAGIC = {'C', 'H', 'N', 'L', 'V', '1'};
}
