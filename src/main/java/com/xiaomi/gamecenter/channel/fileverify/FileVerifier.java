/*
 * Reads a file's channel text and checks a file's decrypted entry against an expected string.
 * readFileText passes the file to ApkChannelUtil.readChannel and wraps any failure in an Exception
 * that names the file path. checksumMatches decodes the entry through
 * EncodedFileReader.readDecodedText.
 */
package com.xiaomi.gamecenter.channel.fileverify;

import com.xiaomi.gamecenter.channel.signing.ApkChannelUtil;
import com.xiaomi.gamecenter.channel.zip.ChannelException;

import java.io.File;

import stringguard.runtime.internal.codec.impl.StringDecoder2;

public final class FileVerifier {

    public static String readFileText(File file) throws Exception {
        try {
            return ApkChannelUtil.readChannel(file);
        } catch (Exception e) {
            throw new Exception(new StringBuilder(StringDecoder2.decode(new byte[]{}, 237)).append(file.getAbsolutePath()).append(StringDecoder2.decode(new byte[]{}, 123)).toString());
        }
    }

    public static boolean checksumMatches(File file, String str) {
        try {
            String readDecodedText = EncodedFileReader.readDecodedText(file, 1296648281);
            // A null expected string, a null decoded text or a ChannelException all give false.
            return str != null && str.equals(readDecodedText);
        } catch (ChannelException e) {
            return false;
        }
    }
}
