// Stand-in for the hidden-string decoder: decodes nothing.
package com.stringcodec;

public class StringCodec {
    public static String decode(String data) {
        return data;
    }
}
