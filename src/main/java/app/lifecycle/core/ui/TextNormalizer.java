package app.lifecycle.core.ui;

/**
 * Checks a verification code: the status is empty when it is fine, else the message to show.
 */
public class TextNormalizer {

    public static String normalize(String code) {
        if (code.length() < 4 || code.length() > 8) {
            return "Code: 4 to 8 digits";
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return "Code: digits only";
            }
        }
        return "";
    }
}
