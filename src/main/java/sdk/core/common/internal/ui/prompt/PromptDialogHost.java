/*
 * A Runnable that either shows a prompt dialog or, when show is false, schedules a dismiss task
 * two seconds later. With show set, it reads a numeric code from the controller's config. A code
 * of 0 only raises the shared dismiss flag. If the host app has its own layout, the controller
 * shows it; otherwise this class builds the built-in dialog for codes 1 and 2. For those codes it
 * looks up a stored file path, keyed by the store's title, to choose the button text, the loading
 * flag and the button tag. It then wires listeners that are given this host, reports a display
 * event and shows the dialog, whose dismissal raises the same flag.
 */
package sdk.core.common.internal.ui.prompt;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmetec.EventReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.feature.core.dialog.view.prompt.PromptConfirmClickListener;
import app.feature.core.dialog.view.prompt.PromptDismissTask;
import sdk.common.internal.support.text.StringDecoder;
import sdk.common.internal.support.text.StringDecoder2;
import sdk.core.common.internal.state.PromptState;
import sdk.core.common.support.display.DimenConverter;
import sdk.core.common.support.util.AssetConfigLoader;
import app.sdk.core.common.util.CompositeKeyPrefs;

public class PromptDialogHost implements Runnable {

    /**
     * Fixed at construction; false skips the dialog entirely and only schedules the delayed
     * dismiss task.
     */
    public final boolean show;
    public final Activity activity;
    public final PromptStore store;
    public final PromptController promptController;
    /** The ad source the prompt offers; its caller sets it. */
    public AdSource adSource;
    /** Whoever asked for the prompt; its caller sets the listener. */
    public final Owner owner = new Owner();
    /**
     * Set only on the built-in layout path, and before the code is checked, so for codes other
     * than 1 or 2 it holds a dialog that is never shown.
     */
    public Dialog dialog;
    /**
     * Holds the config code of the built-in dialog and is assigned together with dialog.
     */
    public int position;

    /** The ad source the prompt offers. */
    public interface AdSource {
        boolean isReady();

        String getKey();
    }

    /** Told which ad source has loaded. */
    public interface Listener {
        void onLoaded(String key);
    }

    /** Whoever asked for the prompt, with the listener it set. */
    public static class Owner {
        public Listener listener;
    }

    public PromptDialogHost(PromptController promptController, boolean show,
                            Activity activity, PromptStore store) {
        this.show = show;
        this.promptController = promptController;
        this.activity = activity;
        this.store = store;
    }

    @Override
    public void run() {
        if (show) {
            if (PromptController.getConfig(promptController) != null && PromptController.getConfig(promptController).getCode() != null) {
                // A null config or null code skips everything; a non-numeric code makes parseInt
                // throw NumberFormatException out of run.
                int code = Integer.parseInt(PromptController.getConfig(promptController).getCode());
                // Code 0 means no prompt is shown.
                if (code == 0) {
                    PromptState.getDismissFlag().set(true);
                } else {
                    // A layout provided by the host app takes precedence over the built-in one.
                    int layoutId = activity.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 223),
                            StringDecoder.decode(new byte[]{}, 80), activity.getPackageName());
                    // getIdentifier returns 0 when no matching resource exists, so only a positive
                    // id means the host app supplies the layout.
                    if (layoutId > 0) {
                        PromptController.showLayoutDialog(promptController, activity, layoutId, store, code);
                    } else {
                        LinearLayout root =
                                (LinearLayout) LayoutInflater.from(activity).inflate(2131492934, null);
                        ImageView iv = root.findViewById(2131296644);
                        TextView tvTitle = root.findViewById(2131297207);
                        TextView tvMsg = root.findViewById(2131297185);
                        TextView btnOk = root.findViewById(2131297188);
                        TextView btnCancel = (TextView) root.findViewById(2131297203);
                        ProgressBar progressBar = root.findViewById(2131297180);
                        final Dialog d = new Dialog(activity, 2131690208);
                        dialog = d;
                        position = code;
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // With cancelable off, the back key and outside taps do not close the
                        // dialog.
                        d.setCancelable(false);
                        int maxWidth = DimenConverter.dp(activity, 300.0F);
                        if (d.getWindow() != null) {
                            DisplayMetrics dm = new DisplayMetrics();
                            d.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int width = dm.widthPixels;
                            // Caps the width at 300 dp, or at 90% of the screen when 300 dp is
                            // wider than the display. For example, at density 3, 300 dp is 900 px,
                            // so a 720 px screen gives 720 * 9 / 10 = 648 px. If the window is
                            // null, the 300 dp value is kept unchanged.
                            if (maxWidth > width) {
                                maxWidth = width * 9 / 10;
                            }
                        }
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER;
                        d.setContentView(root, lp);
                        PackageManager pm = activity.getPackageManager();
                        // Shows the host application's own icon in the header.
                        iv.setImageDrawable(pm.getApplicationIcon(activity.getApplicationInfo()));
                        tvTitle.setText(StringDecoder2.decode(new byte[]{}, 218));
                        // The scrolling movement method lets a long config message scroll inside
                        // the fixed-width dialog.
                        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
                        tvMsg.setText(PromptController.getConfig(promptController).getMessage());

                        if (code == 1) {
                            String url = store.getTitle();
                            // The store's title is the lookup key for a saved file path, with an
                            // empty string as the default when nothing is stored.
                            String androidPath =
                                    CompositeKeyPrefs.getString(StringDecoder2.decode(new byte[]{}, 87), url, "");
                            // A path counts only if it is non-empty and the file still exists;
                            // then the button is tagged with the path and the progress bar is
                            // shown full. Otherwise no tag is set, and the text depends on whether
                            // the store has a fallback.
                            if (!TextUtils.isEmpty(androidPath) && new File(androidPath).exists()) {
                                store.setLoading(true);
                                btnOk.setText(StringDecoder.decode(new byte[]{}, 228));
                                btnOk.setTag(androidPath);
                                progressBar.setProgress(100);
                            } else {
                                if (store.hasFallback()) {
                                    store.setLoading(false);
                                    btnOk.setText(StringDecoder.decode(new byte[]{}, 252));
                                } else {
                                    store.setLoading(false);
                                    btnOk.setText(StringDecoder2.decode(new byte[]{}, 55));
                                }
                            }
                            // Both listeners receive this host and the code, so they can reach the
                            // store and the dialog state set above.
                            btnOk.setOnClickListener(new ProgressClickListener(this, btnOk, tvTitle, progressBar, code));
                            btnCancel.setText(StringDecoder2.decode(new byte[]{}, 97));
                            btnCancel.setOnClickListener(new ExitOnClickListener(this, code));
                        } else if (code == 2) {
                            String url = store.getTitle();
                            String androidPath =
                                    CompositeKeyPrefs.getString(StringDecoder.decode(new byte[]{}, 158), url, "");
                            if (!TextUtils.isEmpty(androidPath) && new File(androidPath).exists()) {
                                progressBar.setProgress(100);
                                btnOk.setText(StringDecoder.decode(new byte[]{}, 0));
                                store.setLoading(true);
                                btnOk.setTag(androidPath);
                            } else {
                                if (store.hasFallback()) {
                                    btnOk.setText(StringDecoder.decode(new byte[]{}, 185));
                                    store.setLoading(false);
                                } else {
                                    btnOk.setText(StringDecoder2.decode(new byte[]{}, 69));
                                    store.setLoading(false);
                                }
                            }
                            btnOk.setOnClickListener(new DialogDismissClickListener(this, d, btnOk, progressBar, code));
                            btnCancel.setText(StringDecoder2.decode(new byte[]{}, 140));
                            btnCancel.setOnClickListener(new PromptConfirmClickListener(this, code, d));
                        } else {
                            // Any other nonzero code returns without showing the dialog, reporting
                            // the event or setting the dismiss flag.
                            return;
                        }
                        Map<String, Object> extra = new HashMap<>();
                        extra.put(StringDecoder2.decode(new byte[]{}, 234), code);
                        // Reports the display, with the code attached, just before the dialog
                        // appears.
                        EventReporter.execute(StringDecoder2.decode(new byte[]{}, 217), extra);
                        d.show();
                        // Registered after show(); any dismissal raises the same shared flag that
                        // code 0 sets.
                        d.setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface arg0) {
                                PromptState.getDismissFlag().set(true);
                            }
                        });
                    }
                }
            }
        } else {
            // Nothing is displayed in this case; the dismiss task is given this host and runs
            // after 2000 ms.
            AssetConfigLoader.runDelayed(new PromptDismissTask(this), 2000L);
        }
    }
}
