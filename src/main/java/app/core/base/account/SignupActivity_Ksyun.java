package app.core.base.account;

import app.lifecycle.ui.ToastActivity;

/**
 * Base of the sign-up screen: its nickname status and field warnings.
 */
public class SignupActivity_Ksyun extends ToastActivity {

    /** Told of a new account; set by whoever opens the screen. */
    public interface Listener {
        void onRegistered(String account);
    }

    public static Listener carrier;

    /** Status of the nickname from {@link NicknameChecker}: empty when it is fine. */
    public String nicknameStatus = "";

    public final Runnable accountWarning = () -> showMessage("Enter a valid account");
    public final Runnable passwordWarning = () -> showMessage("The passwords differ");
    public final Runnable nicknameWarning = () -> showMessage(nicknameStatus);

    public void showMessage(String message) {
        showError(message);
    }
}
