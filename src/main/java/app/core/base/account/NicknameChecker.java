package app.core.base.account;

/**
 * Checks a nickname: the status is empty when it is fine, else the message to show.
 */
public class NicknameChecker {

    public static String check(String nickname) {
        if (nickname.length() < 2 || nickname.length() > 16) {
            return "Nickname: 2 to 16 characters";
        }
        for (int i = 0; i < nickname.length(); i++) {
            char c = nickname.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return "Nickname: letters, digits or _ only";
            }
        }
        return "";
    }
}
