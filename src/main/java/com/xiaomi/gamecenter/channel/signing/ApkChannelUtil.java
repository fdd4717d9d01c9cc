/*
 * Stores a channel string inside an APK's ZIP end-of-central-directory comment, and reads it,
 * removes it or hashes the file around it. The block sits at the very end of the file, in this
 * order: the encrypted channel bytes, a two-byte little-endian count of those bytes, then the six
 * bytes of ChannelMagic.MAGIC. Every reader therefore checks the last six bytes first and then
 * steps back two bytes for the count. writeChannel encrypts the string, appends the block and
 * raises the comment length field in the end record to cover it. The remove methods find the magic
 * and count, lower that field again and truncate. encrypt and decrypt share one hex key decoded by
 * hexToBytes, so decrypt reverses encrypt.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.zip.ChannelException;
import com.xiaomi.gamecenter.channel.zip.ZipEndRecordParser;
import com.xiaomi.gamecenter.channel.util.ByteUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import protect.strings.runtime.codec.decode.LiteralDecoder;
import protect.strings.runtime.codec.decode.StringDecoder;

/**
 * Every channel operation is static and keeps no state between calls; the four EocdRecord fields
 * are read only by toString.
 */
public class ApkChannelUtil {

    public EocdRecord firstPair;

    public EocdRecord secondPair;

    public EocdRecord thirdPair;

    public EocdRecord fourthPair;

    /**
     * Returns the decrypted channel, or throws if the file has no magic tail, has a non-positive
     * count, or fails to decrypt.
     */
    public static String readChannel(File apkFile) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, StringDecoder.decode(new byte[]{}, 74));
            long fileLength = raf.length();
            byte[] magic2 = ChannelMagic.MAGIC;
            byte[] peekMagic = new byte[6];
            // For files shorter than six bytes the seek offset is negative, so the seek throws
            // IOException.
            raf.seek(fileLength - peekMagic.length);
            raf.readFully(peekMagic);
            if (!isMagic(peekMagic)) {
                throw new Exception(LiteralDecoder.decode(new byte[]{}, 109));
            }
            raf.seek((fileLength - peekMagic.length) - 2);
            // readShortLE returns a signed short, so a count of 32768 or more comes back negative;
            // a negative or zero count falls through to the exception below.
            int channelLen = readShortLE(raf);
            if (channelLen > 0) {
                // Example: in a 1000-byte file with a count of 16, the encrypted bytes start at
                // 1000 - 6 - 2 - 16 = 976.
                raf.seek(((fileLength - peekMagic.length) - 2) - channelLen);
                byte[] buf = new byte[channelLen];
                raf.readFully(buf);
                byte[] raw = decrypt(buf);
                return new String(raw, StringDecoder.decode(new byte[]{}, 112));
            }
            throw new Exception(StringDecoder.decode(new byte[]{}, 95));
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Reads exactly two bytes and combines them low byte first.
     */
    private static short readShortLE(DataInput input) throws IOException {
        byte[] data = new byte[2];
        input.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Writes the low 16 bits of v low byte first; for example, 24 becomes the bytes 0x18, 0x00.
     */
    private static void writeShortLE(int v, DataOutput output) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) v);
        output.write(b.array());
    }

    /**
     * Arrays of any length other than six are rejected before the byte-by-byte comparison.
     */
    private static boolean isMagic(byte[] bytes) {
        if (bytes.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (bytes[i] != ChannelMagic.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the same tail check as readChannel without reading the count; the file is closed
     * before the comparison is made.
     */
    private static boolean endsWithMagic(File file) throws IOException {
        byte[] peekMagic;
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 60));
            long fileLength = raf.length();
            byte[] magic = ChannelMagic.MAGIC;
            peekMagic = new byte[6];
            raf.seek(fileLength - peekMagic.length);
            raf.readFully(peekMagic);
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
        return isMagic(peekMagic);
    }

    // The channel block goes into the ZIP comment: encrypted data, its length, then the magic bytes.
    public static void writeChannel(File apk, String channel) throws Exception {
        // Rejects a missing or non-regular file and a null or empty channel before anything is
        // encrypted or opened.
        if (apk == null || !apk.exists() || !apk.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 235) + apk + StringDecoder.decode(new byte[]{}, 35) + channel);
        }
        // Encrypting first means a cipher failure leaves the APK untouched.
        byte[] raw = encrypt(channel);
        EocdRecord eocd = null;
        if (apk != null && apk.exists() && apk.isFile()) {
            // Locates the end record and refuses Zip64 archives with ChannelException before any
            // write.
            try (RandomAccessFile rf = new RandomAccessFile(apk, LiteralDecoder.decode(new byte[]{}, 159))) {
                eocd = ZipEndRecordParser.findEndOfCentralDirectory(rf);
                if (ZipEndRecordParser.hasZip64EndLocator(rf, eocd.second())) {
                    throw new ChannelException(StringDecoder.decode(new byte[]{}, 248));
                }
            }
        }
        // A 22-byte record has no comment, so the record ends the file and its last two bytes are
        // the comment length field. Example: 16 encrypted bytes give l = 18, and the new comment
        // length is 24 = 16 + 2 + 6.
        if (eocd.first().remaining() == 22) {
            RandomAccessFile f = new RandomAccessFile(apk, StringDecoder.decode(new byte[]{}, 210));
            f.seek(apk.length() - 2);
            int l = raw.length + 2;
            byte[] magic = ChannelMagic.MAGIC;
            writeShortLE(l + 6, f);
            f.write(raw);
            writeShortLE(raw.length, f);
            f.write(magic);
            f.close();
        } else if (!endsWithMagic(apk)) {
            int commentLength = ZipEndRecordParser.readUnsignedShort(eocd.first(), 20);
            int l2 = raw.length + commentLength + 2;
            byte[] magic2 = ChannelMagic.MAGIC;
            RandomAccessFile f2 = new RandomAccessFile(apk, LiteralDecoder.decode(new byte[]{}, 227));
            // Offset 20 within the end record holds the comment length; eocd.second() is used as
            // the record's start offset.
            f2.seek((eocd.second() + 22) - 2);
            writeShortLE(l2 + 6, f2);
            // The record's 22 bytes plus its existing comment bring the write position to the end
            // of the current comment.
            f2.seek(eocd.second() + 22 + commentLength);
            f2.write(raw);
            writeShortLE(raw.length, f2);
            f2.write(magic2);
            f2.close();
        } else {
            // A file that already ends with the magic is refused, so channel blocks never stack.
            throw new ChannelException("APK already carries a channel: " + apk);
        }
    }

    /**
     * The hex key must decode to exactly 16 bytes; mode 1 is Cipher.ENCRYPT_MODE.
     */
    public static byte[] encrypt(String content) throws Exception {
        try {
            byte[] raw = hexToBytes(StringDecoder.decode(new byte[]{}, 102));
            if (raw == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 133));
                throw new Exception(LiteralDecoder.decode(new byte[]{}, 181));
            } else if (raw.length != 16) {
                throw new Exception(LiteralDecoder.decode(new byte[]{}, 251));
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(raw, LiteralDecoder.decode(new byte[]{}, 91));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 87));
                cipher.init(1, skeySpec);
                return cipher.doFinal(content.getBytes(LiteralDecoder.decode(new byte[]{}, 38)));
            }
        } catch (Exception e) {
            System.out.println(LiteralDecoder.decode(new byte[]{}, 12));
            throw new Exception(LiteralDecoder.decode(new byte[]{}, 120), e);
        }
    }

    /**
     * Mirrors encrypt with the same key checks; mode 2 is Cipher.DECRYPT_MODE, and bad input
     * length or padding surfaces as the wrapped exception.
     */
    public static byte[] decrypt(byte[] enc) throws Exception {
        try {
            byte[] raw = hexToBytes(StringDecoder.decode(new byte[]{}, 130));
            if (raw == null) {
                System.out.print(LiteralDecoder.decode(new byte[]{}, 135));
                throw new Exception(LiteralDecoder.decode(new byte[]{}, 15));
            } else if (raw.length != 16) {
                throw new Exception(LiteralDecoder.decode(new byte[]{}, 77));
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(raw, LiteralDecoder.decode(new byte[]{}, 103));
                Cipher cipher = Cipher.getInstance(LiteralDecoder.decode(new byte[]{}, 28));
                cipher.init(2, skeySpec);
                return cipher.doFinal(enc);
            }
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 96));
            throw new Exception(StringDecoder.decode(new byte[]{}, 31), e);
        }
    }

    /**
     * Returns null for odd-length input; for example, "0aff" becomes {0x0a, (byte) 0xff}.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        if (len % 2 == 1) {
            return null;
        }
        byte[] ret = new byte[len / 2];
        for (int i = 0; i != ret.length; i++) {
            int i2 = i << 1;
            // Each pair is parsed in base 16, so a non-hex character throws NumberFormatException.
            ret[i] = (byte) Integer.parseInt(hex.substring(i2, i2 + 2), 16);
        }
        return ret;
    }

    /**
     * Strips the channel block without decrypting it; returns true on success and throws when no
     * block is found.
     */
    public static boolean removeChannel(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(LiteralDecoder.decode(new byte[]{}, 34) + apk);
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, LiteralDecoder.decode(new byte[]{}, 139));
            long fileLength = raf.length();
            byte[] magic = ChannelMagic.MAGIC;
            byte[] peekMagic = new byte[6];
            raf.seek(fileLength - peekMagic.length);
            raf.readFully(peekMagic);
            if (!isMagic(peekMagic)) {
                throw new Exception(LiteralDecoder.decode(new byte[]{}, 221));
            }
            raf.seek((fileLength - peekMagic.length) - 2);
            int channelLen = readShortLE(raf);
            if (channelLen > 0) {
                // Take the channel block off the ZIP comment length in the end record.
                EocdRecord eocd = ZipEndRecordParser.findEndOfCentralDirectory(raf);
                raf.seek(eocd.second() + 20);
                // Example: a comment length of 34 with a count of 16 becomes 34 - 16 - 6 - 2 = 10.
                writeShortLE(ZipEndRecordParser.readUnsignedShort(eocd.first(), 20) - channelLen - peekMagic.length - 2, raf);
                // apk.length() is still the size before truncation, so the block, its count and
                // the magic are cut off together.
                long newFileLength = apk.length() - (channelLen + peekMagic.length + 2);
                raf.setLength(newFileLength);
                raf.close();
                return true;
            }
            throw new Exception(LiteralDecoder.decode(new byte[]{}, 149));
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Returns true only when the manifest entry is present and at least one entry name matches the
     * pattern; an IOException yields false.
     */
    public static boolean isSignedJar(File apkFile) {
        try (JarFile f = new JarFile(apkFile)) {
            JarEntry manifestEntry = f.getJarEntry(StringDecoder.decode(new byte[]{}, 112));
            JarEntry certFile = null;
            Enumeration jarFileEntries = f.entries();
            while (true) {
                if (jarFileEntries.hasMoreElements()) {
                    JarEntry entry = (JarEntry) jarFileEntries.nextElement();
                    // Scanning stops at the first matching entry.
                    if (entry.getName().matches(LiteralDecoder.decode(new byte[]{}, 246))) {
                        certFile = f.getJarEntry(entry.getName());
                        break;
                    }
                } else {
                    break;
                }
            }
            if (manifestEntry == null || certFile == null) {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Behaves like removeChannel, but readChannel runs first, so a block that fails to decrypt
     * aborts the call before the file is modified.
     */
    public static boolean removeChannelChecked(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 101) + apk);
        }
        readChannel(apk);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, LiteralDecoder.decode(new byte[]{}, 60));
            long fileLength = raf.length();
            byte[] magic = ChannelMagic.MAGIC;
            byte[] peekMagic = new byte[6];
            raf.seek(fileLength - peekMagic.length);
            raf.readFully(peekMagic);
            if (!isMagic(peekMagic)) {
                throw new Exception(LiteralDecoder.decode(new byte[]{}, 252));
            }
            raf.seek((fileLength - peekMagic.length) - 2);
            int channelLen = readShortLE(raf);
            if (channelLen > 0) {
                EocdRecord eocd = ZipEndRecordParser.findEndOfCentralDirectory(raf);
                raf.seek(eocd.second() + 20);
                writeShortLE(ZipEndRecordParser.readUnsignedShort(eocd.first(), 20) - channelLen - peekMagic.length - 2, raf);
                raf.setLength(apk.length() - (channelLen + peekMagic.length + 2));
                raf.close();
                return true;
            }
            throw new Exception(LiteralDecoder.decode(new byte[]{}, 56));
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Returns null instead of throwing when there is no magic tail or the count is not positive;
     * otherwise it returns a hex digest of the file as if the block were absent and the comment
     * empty.
     */
    public static String computeDigest(String apk, String digestAlgorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile raf = new RandomAccessFile(apk, LiteralDecoder.decode(new byte[]{}, 13));
        long fileLength = raf.length();
        byte[] magic = ChannelMagic.MAGIC;
        byte[] peekMagic = new byte[6];
        raf.seek(fileLength - peekMagic.length);
        raf.readFully(peekMagic);
        if (!isMagic(peekMagic)) {
            raf.close();
            return null;
        }
        raf.seek((fileLength - peekMagic.length) - 2);
        int channelLen = readShortLE(raf);
        if (channelLen <= 0) {
            raf.close();
            return null;
        }
        raf.seek(0L);
        MessageDigest digester = MessageDigest.getInstance(digestAlgorithm);
        long fileLen = raf.length();
        byte[] buf = new byte[8192];
        // Digest everything except the channel block, then stand in a zero comment length.
        long digestedLength = fileLen - ((channelLen + peekMagic.length) + 4);
        long outputLen = 0;
        while (outputLen < digestedLength) {
            long chunkLength = digestedLength - outputLen;
            if (chunkLength > buf.length) {
                chunkLength = buf.length;
            }
            // Reads in chunks of up to 8192 bytes; an early end of file stops the loop with what
            // has been digested so far.
            int readLen = raf.read(buf, 0, (int) chunkLength);
            if (readLen == -1) {
                break;
            }
            outputLen += readLen;
            digester.update(buf, 0, readLen);
        }
        digester.update((byte) 0);
        digester.update((byte) 0);
        raf.close();
        return ByteUtil.toHex(digester.digest());
    }

    @Override
    public String toString() {
        // Joins the four fields with separator strings; a null field prints as "null".
        return LiteralDecoder.decode(new byte[]{}, 197) + this.firstPair + StringDecoder.decode(new byte[]{}, 95) + this.secondPair + StringDecoder.decode(new byte[]{}, 251) + this.thirdPair + StringDecoder.decode(new byte[]{}, 217) + this.fourthPair;
    }
}
