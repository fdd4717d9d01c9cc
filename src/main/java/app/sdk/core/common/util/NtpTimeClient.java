/*
 * NTP client: requestTime sends one 48-byte client packet over UDP to port 123 and reads the reply
 * into the same buffer. It checks the header, then computes round-trip delay and clock offset from
 * four timestamps. On success it stores the offset, the estimated server time, and the
 * elapsedRealtime at which that estimate holds. The current time then follows as ntpTime plus
 * elapsedRealtime minus ntpTimeReference. The helper methods convert between Java milliseconds and
 * NTP's seconds-since-1900 fixed-point timestamps.
 */
package app.sdk.core.common.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.core.lib.base.util.SyncedClock;
import app.support.text.codec.impl.StringDecoder2;
import app.support.text.codec.impl.StringDecryptor;

public class NtpTimeClient {
    /**
     * These three fields are zero until the first successful request. A failed request leaves the
     * earlier values in place.
     */
    public long ntpTimeReference;
    public long ntpTime;
    public long clockOffset;

    /**
     * Thrown only by validateResponse. requestTime catches it and returns false.
     */
    public static class DecodeException extends Exception {
        public DecodeException(String message) {
            super(message);
        }
    }

    /**
     * 2208988800 is the number of seconds from the 1900 NTP epoch to the 1970 Java epoch. The
     * fraction counts units of 1/2^32 second. For example, seconds 2208988801 with fraction
     * 2147483648 gives 1000 + 500 = 1500 ms. An all-zero timestamp means unset and returns 0.
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUint32(buffer, offset);
        long fraction = readUint32(buffer, offset + 4);
        if (seconds == 0L && fraction == 0L) {
            return 0L;
        }
        return ((seconds - 2208988800L) * 1000L) + ((fraction * 1000L) / 4294967296L);
    }

    /**
     * Masking each byte with 255 stops sign extension, and casting to long before shifting keeps
     * the top bit from turning the result negative. For example, bytes FF FF FF FF read as
     * 4294967295.
     */
    public final long readUint32(byte[] buffer, int offset) {
        int b0 = buffer[offset] & 255;
        int b1 = buffer[offset + 1] & 255;
        int b2 = buffer[offset + 2] & 255;
        int b3 = buffer[offset + 3] & 255;
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + b3;
    }

    /**
     * Inverse of readTimestamp, written big-endian. For example, time 1500 gives seconds 1 +
     * 2208988800 and fraction 500 * 2^32 / 1000 = 2147483648. The leftover milliseconds are below
     * 1000, so the multiplication stays well inside a long. The lowest fraction byte is filled
     * with a random value, which changes the time by less than 256/2^32 second.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0L) {
            // Zero is written as eight zero bytes, which is the value readTimestamp treats as
            // unset.
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000L;
        long fraction = (time - seconds * 1000L) * 4294967296L / 1000L;
        seconds += 2208988800L;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset++] = (byte) (Math.random() * 0xFF);
    }

    /**
     * Rejects a reply whose leap indicator is 3 (clock not synchronized) or whose mode is not 4
     * (server) or 5 (broadcast). It also rejects a stratum of 0 or above 15, and a transmit
     * timestamp left at zero.
     */
    public static void validateResponse(byte leapIndicator, byte mode, int stratum, long transmitTime) throws DecodeException {
        if (leapIndicator == 3) {
            throw new DecodeException(StringDecryptor.decode(new byte[]{}, 147));
        } else if (mode != 4 && mode != 5) {
            throw new DecodeException(StringDecryptor.decode(new byte[]{}, 38) + mode);
        } else if (stratum == 0 || stratum > 15) {
            throw new DecodeException(StringDecoder2.decode(new byte[]{}, 227) + stratum);
        } else if (transmitTime == 0L) {
            throw new DecodeException(StringDecoder2.decode(new byte[]{}, 188));
        }
    }

    public boolean requestTime(String address, int timeout) {
        DatagramSocket socket = null;
        try {
            // Send request
            InetAddress inetAddress = InetAddress.getByName(address);
            socket = new DatagramSocket();
            // The timeout is in milliseconds. If no reply arrives in time, receive throws, the
            // catch block runs and the method returns false.
            socket.setSoTimeout(timeout);
            // 48 bytes is the NTP header size. The same buffer carries the request and then
            // receives the reply, which overwrites it.
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, inetAddress, 123);
            // set mode = 3 (client) and version = 3
            // mode is in low 3 bits of first byte
            // version is in bits 3-5 of first byte
            buffer[0] = 0x1b;
            // get current time and write it to the request packet
            long requestTicks = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so the round trip is measured correctly even if the
            // wall clock changes while the request is in flight.
            long requestTime = SystemClock.elapsedRealtime();
            // The send time goes into the transmit slot at offset 40. The server copies it back as
            // the originate timestamp at offset 24.
            writeTimestamp(buffer, 40, requestTicks);

            socket.send(request);

            // Get response
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = SystemClock.elapsedRealtime();
            // The receive time is derived from the monotonic interval. For example, requestTicks
            // 1000 and a 40 ms gap give responseTicks 1040.
            long responseTicks = requestTicks + (responseTime - requestTime);

            // Parse the header fields and the server timestamps
            byte leapIndicator = (byte) ((buffer[0] >> 6) & 0x3);
            // The leap indicator is the top two bits of the first byte, and the mode is its low
            // three bits.
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = (buffer[1] & 0xFF);

            // Offsets 24, 32 and 40 hold the originate (t0), server receive (t1) and server
            // transmit (t2) times. t3 is responseTicks.
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            validateResponse(leapIndicator, mode, stratum, transmitTime);

            // delay = (t3 - t0) - (t2 - t1)
            // offset = ((t1 - t0) + (t2 - t3)) / 2
            long delay = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            // Example: t0=1000, t1=1520, t2=1530 and t3=1040 give delay 40 - 10 = 30 and offset
            // (520 + 490) / 2 = 505. Integer division truncates toward zero.
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTicks)) / 2;

            Logger2.log(SyncedClock.TAG, StringDecoder2.decode(new byte[]{}, 117) + inetAddress.toString() + StringDecoder2.decode(new byte[]{}, 241) + delay);
            Logger2.log(SyncedClock.TAG, StringDecoder2.decode(new byte[]{}, 124) + delay + StringDecoder2.decode(new byte[]{}, 246) + StringDecoder2.decode(new byte[]{}, 226) + offset + StringDecoder2.decode(new byte[]{}, 76));
            // The fields are written only after validation has passed, so a rejected reply never
            // changes them.
            clockOffset = offset;
            ntpTime = responseTicks + offset;
            ntpTimeReference = responseTime;
            return true;
        } catch (Exception e) {
            // DNS errors, socket errors, timeouts and DecodeException all end here. They are
            // logged and give false.
            Logger2.log(SyncedClock.TAG, StringDecryptor.decode(new byte[]{}, 57) + address + StringDecryptor.decode(new byte[]{}, 243) + e.getMessage());
            return false;
        } finally {
            // The socket is closed on every path, including failures after it was opened.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getClockOffset() {
        return clockOffset;
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getNtpTimeReference() {
        return ntpTimeReference;
    }
}
