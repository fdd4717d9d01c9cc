// Stand-in for the hidden-string decoder: decodes nothing.
package app.lifecycle.core.ui;

public class StringDecoder {

    public static String adDataList(String str) {
        return str;
    }
}
