/*
 * Encodes strings to Base64 and decodes them back, using the platform default charset for both
 * directions.
 */
package app.sdk.core.util.tools;

public final class Base64Text {

    public static String encode(String value){
        return Base64Codec.encode(value.getBytes());
    }

    public static String decode(String e){
        byte[] val=Base64Codec.decode(e);
        if(val!=null){
            return new String(val);
        }
        // Input that Base64Codec cannot decode yields an empty string, never null.
        return "";
    }
}
