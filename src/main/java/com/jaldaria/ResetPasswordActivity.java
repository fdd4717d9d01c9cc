/*
 * Collects an email, a new password typed twice and a verification code, then asks AccountManager
 * to reset the password. onCreate binds the six views, creates the handler and then wires the
 * listeners. Text watchers on the email, confirmation and code fields debounce checks through that
 * handler: each edit cancels the field's pending runnable and may reschedule it 3 seconds later.
 * The code watcher also stores a normalized code in status, which submitForm reads later.
 * Submitting validates the fields in a fixed order, shows a progress dialog and handles the
 * asynchronous result on the handler.
 */
package com.jaldaria;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.lifecycle.core.ui.AccountManager;
import app.lifecycle.core.ui.TextNormalizer;
import app.lifecycle.ui.ToastActivity;
import app.common.text.codec.strings.MessageDecoder;
import app.common.text.codec.strings.StringDecoder;

/**
 * 重置密码Activity
 */
public class ResetPasswordActivity extends ToastActivity {
    public ImageView backButton;
    public EditText emailInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public EditText codeInput;
    public ImageView submitButton;

    /**
     * Log tag for the email watcher's input trace; getTag also returns it.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 189);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below. The handler must exist
        // before initListeners, because the watchers and the reset callback all post to it; the
        // no-argument Handler binds to the thread running onCreate.
        setContentView(R.layout.activity_reset_password);

        // 初始化视图
        backButton = findViewById(R.id.back_button);
        emailInput = findViewById(R.id.email_input);
        newPasswordInput = findViewById(R.id.new_password_input);
        confirmPasswordInput = findViewById(R.id.confirm_password_input);
        codeInput = findViewById(R.id.code_input);
        submitButton = findViewById(R.id.submit_button);

        // 初始化Handler
        handler = new Handler();

        // 设置监听器
        initListeners();
    }

    /**
     * Registers the three debounced text watchers and the back and submit click handlers. It
     * depends on the view fields and the handler that onCreate sets first.
     */
    public final void initListeners() {
        // 邮箱输入监听
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(tag, StringDecoder.decode(new byte[]{}, 22) + s.toString().trim());
                // Cancelling first means rapid typing keeps pushing the check back. The check is
                // rescheduled for 3000 ms after the latest edit only while the trimmed text lacks
                // the decoded marker; once the text contains it, the check stays cancelled.
                handler.removeCallbacks(checkEmail);
                if (!s.toString().trim().contains(StringDecoder.decode(new byte[]{}, 61))) {
                    handler.postDelayed(checkEmail, 3000);
                }
            }
        });

        // 确认密码输入监听
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(checkPassword);
                // Compares the raw, untrimmed texts, while submitForm compares trimmed ones. For
                // example, new "abc" and confirm "abc " still schedule checkPassword here, yet
                // they pass the match check on submit.
                if (!newPasswordInput.getText().toString().equals(s.toString())) {
                    handler.postDelayed(checkPassword, 3000);
                }
            }
        });

        // 验证码输入监听
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(checkCode);
                // status is overwritten on every edit before the comparison, so it always holds
                // the latest normalized code. submitForm compares it and shows it as the error
                // text.
                status = TextNormalizer.normalize(s.toString().trim());
                if (!status.equals(StringDecoder.decode(new byte[]{}, 162))) {
                    handler.postDelayed(checkCode, 3000);
                }
            }
        });
        // 返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped view from transparent to opaque over 300 ms. finish() is called
                // right after start, without waiting for the animation to end.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                fadeIn.setDuration(300);
                fadeIn.start();
                finish();
            }
        });

        // 提交按钮点击事件
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                fadeIn.setDuration(300);
                fadeIn.start();
                // Goes through the static triggerSubmit, which calls submitForm on this instance.
                triggerSubmit(ResetPasswordActivity.this);
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns. The order
     * is: empty email, empty new password, empty confirmation, empty code, then email format,
     * password match and code status. The request is sent only after every check passes.
     */
    public final void submitForm() {
        String email = emailInput.getText().toString().trim();

        // 验证邮箱
        if (email.length() == 0) {
            showError(MessageDecoder.decode(new byte[]{}, 58));
            return;
        }

        // 验证新密码
        String newPassword = newPasswordInput.getText().toString().trim();
        if (newPassword.length() == 0) {
            showError(StringDecoder.decode(new byte[]{}, 217));
            return;
        }

        // 验证确认密码
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showError(StringDecoder.decode(new byte[]{}, 158));
            return;
        }

        // 验证验证码
        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            showError(StringDecoder.decode(new byte[]{}, 170));
            return;
        }

        // The format check only tests whether the trimmed email contains a decoded substring.
        if (!email.contains(MessageDecoder.decode(new byte[]{}, 174))) {
            showError(MessageDecoder.decode(new byte[]{}, 89));
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            showError(MessageDecoder.decode(new byte[]{}, 39));
            return;
        }
        // If status differs from the expected decoded value, status itself is shown as the
        // message.
        if (!status.equals(MessageDecoder.decode(new byte[]{}, 108))) {
            showError(status);
            return;
        }

        // Kept in progressDialog so that the result callback can dismiss it.
        progressDialog = ProgressDialog.show(this, "", MessageDecoder.decode(new byte[]{}, 207));

        AccountManager.getInstance().resetPassword(email, newPassword, code,
                new AccountManager.ResultCallback() {
                    @Override
                    public void onResult(final int resultCode, final String message, int extra) {
                        // Posting to the handler runs the dismiss and the messages on the
                        // handler's thread, whichever thread calls onResult.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();

                                // resultCode 0 is the success path. Any other value shows a
                                // decoded prefix followed by the callback's message.
                                if (resultCode == 0) {
                                    // 成功
                                    showError(StringDecoder.decode(new byte[]{}, 41));
                                    // After 1000 ms, starts carrier with the captured email, then
                                    // closes this screen.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            carrier.start(email);
                                            finish();
                                        }
                                    }, 1000);
                                } else {
                                    // 失败
                                    showError(StringDecoder.decode(new byte[]{}, 212) + message);
                                }
                            }
                        });
                    }
                });
    }

    public static String getTag(ResetPasswordActivity r) {
        return r.tag;
    }

    public static EditText getPasswordInput(ResetPasswordActivity r) {
        return r.newPasswordInput;
    }

    /**
     * Static entry used by the submit click listener; it only delegates to submitForm.
     */
    public static void triggerSubmit(ResetPasswordActivity r) {
        r.submitForm();
    }
}
