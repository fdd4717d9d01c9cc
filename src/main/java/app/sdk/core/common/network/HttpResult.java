/*
 * Mutable result of one HTTP call, filled in by HttpRequester. The status starts at 500 and the
 * message starts empty, so a call that fails before a response still reads as failed. data stays
 * null unless a body was read, and time holds the elapsed milliseconds.
 */
package app.sdk.core.common.network;

import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.TextDecoder;

public class HttpResult {
    public int status = 500;
    public String message = "";
    public byte[] data;

    public String name = "";
    public long time = 0;

    @Override
    public String toString() {
        // Joins name, status, time and message, separated by decoded label text, into a one-line
        // summary.
        return StringDecoder.decode(new byte[]{}, 152) + name + '\'' + StringDecoder.decode(new byte[]{}, 141) + status + TextDecoder.decode(new byte[]{}, 1) + time + StringDecoder.decode(new byte[]{}, 78) + message + '\'' + '}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
