package app.lifecycle.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

/**
 * Base of the account screens: their handler, progress dialog and messages; the reset screen's code status and warnings.
 */
public class ToastActivity extends Activity {

    /** Told of a reset password; set by whoever opens the screen. */
    public interface Listener {
        void start(String email);
    }

    public static Listener carrier;

    public Handler handler;
    public ProgressDialog progressDialog;
    /** Status of the code from {@code TextNormalizer}: empty when it is fine. */
    public String status = "";

    public final Runnable checkEmail = () -> showError("Enter a valid email");
    public final Runnable checkPassword = () -> showError("The passwords differ");
    public final Runnable checkCode = () -> showError(status);

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
