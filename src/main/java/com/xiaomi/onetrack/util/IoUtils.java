/*
 * Small helpers for streams and connections: closing that swallows IOException, hex text of bytes
 * through DigestUtils, disconnecting a connection that may be null, and reading a stream fully
 * into memory.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.security.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class IoUtils {

    /**
     * A null argument is ignored, and a failing close is dropped without logging.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static String toHex(byte[] data) {
        return DigestUtils.toHexString(data, true);
    }

    public static void disconnectQuietly(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Reads in chunks of 4096 bytes until read returns -1. The stream is left open for the caller
     * to close.
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
