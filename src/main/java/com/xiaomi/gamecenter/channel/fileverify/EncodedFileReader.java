/*
 * Reads one entry from a file's parsed record map, decrypts its bytes and returns them as text.
 * readDecodedText checks the file, then calls readEntryMap, which passes the bytes from
 * EocdRecord.readEocdBytes to EocdRecord.parseEntries. It copies the bytes of the matching entry
 * and runs them through ApkChannelUtil.decrypt. A missing file, a missing or empty entry, an
 * IOException or a decrypt failure each give null, while a ChannelException from parsing is thrown
 * again with the file path.
 */
package com.xiaomi.gamecenter.channel.fileverify;

import com.xiaomi.gamecenter.channel.signing.ApkChannelUtil;
import com.xiaomi.gamecenter.channel.signing.EocdRecord;
import com.xiaomi.gamecenter.channel.zip.ChannelException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public final class EncodedFileReader {

    // The key argument is not used; the entry is always looked up under id 1296648281.
    public static String readDecodedText(File file, int key) throws ChannelException {
        byte[] encoded = null;
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        Map<Integer, ByteBuffer> entryMap = readEntryMap(file);
        ByteBuffer sectionBuf = entryMap != null ? entryMap.get(1296648281) : null;
        if (sectionBuf != null) {
            ByteBuffer buf = sectionBuf;
            // Copies only the buffer's remaining bytes, from position to limit, shifted by
            // arrayOffset; for example, offset 0, position 8 and limit 20 give 12 bytes.
            encoded = Arrays.copyOfRange(buf.array(), buf.arrayOffset() + buf.position(), buf.arrayOffset() + buf.limit());
        }
        try {
            if (encoded != null) {
                if (encoded.length > 0) {
                    return new String(ApkChannelUtil.decrypt(encoded), StringDecoder.decode(new byte[]{}, 209));
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Map<Integer, ByteBuffer> readEntryMap(File file) throws ChannelException {
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        try {
            return EocdRecord.parseEntries(EocdRecord.readEocdBytes(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ChannelException e) {
            throw new ChannelException(new StringBuilder(StringDecoder2.decode(new byte[]{}, 86)).append(file.getAbsolutePath()).append(StringDecoder2.decode(new byte[]{}, 173)).toString());
        }
    }
}
