/*
 * Drives a signup screen. onCreate binds the form views and creates a Handler, then setupListeners
 * wires the text watchers, both image buttons and the agreement links. The text watchers post
 * delayed warning runnables on that shared handler, and the nickname watcher also refreshes
 * nicknameStatus, which submitForm checks later. Submitting needs the agreement box ticked, either
 * already or by accepting a dialog. submitForm then validates the fields, calls
 * AccountManager.register, and on success shows a message, notifies carrier and closes the
 * activity after two one-second delays.
 */
package com.dravivex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.account.NicknameChecker;
import app.core.base.account.SignupActivity_Ksyun;
import app.core.util.web.agreement.AgreementPages;
import app.lifecycle.core.ui.AccountManager;
import app.util.text.decode.strings.StringDecoder;
import app.util.text.decode.strings.StringDecoder2;

public class SignupActivity extends SignupActivity_Ksyun {
    public ImageView backButton;
    public EditText accountInput;
    public EditText passwordInput;
    public EditText confirmInput;
    public EditText codeInput;
    public EditText nicknameInput;
    /**
     * Decoded once when the activity is constructed and used only as the Log tag in the account
     * watcher.
     */
    public String logTag = StringDecoder.decode(new byte[]{},30);
    public ImageView submitButton;
    public TextView agreementText;
    public CheckBox agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        backButton = findViewById(R.id.iv_back);
        accountInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_password);
        confirmInput = findViewById(R.id.et_password_again);
        codeInput = findViewById(R.id.et_captcha);
        nicknameInput = findViewById(R.id.et_nickname);
        submitButton = findViewById(R.id.iv_back1);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox = findViewById(R.id.cb_agree);

        // Must exist before setupListeners runs, because every watcher and submitForm post to it.
        // It is created in onCreate, so its runnables run on the main thread and may touch views.
        handler = new Handler();

        // This also calls linkifyAgreement, so the agreement links are in place once onCreate
        // returns.
        setupListeners();

    }


    /**
     * The checks run in a fixed order: the five empty-field checks first, then account content,
     * password match and nickname status. Each failure shows one message and returns, so a tap
     * reports only the first problem. All values are trimmed, so "abc " and "abc" count as
     * matching passwords.
     */
    public final void submitForm() {
        String account = accountInput.getText().toString().trim();
        if (account.length() == 0) {
            showMessage(StringDecoder2.decode(new byte[]{}, 131));
            return;
        }
        String pass = passwordInput.getText().toString().trim();
        if (pass.length() == 0) {
            showMessage(StringDecoder2.decode(new byte[]{}, 119));
            return;
        }
        String surePass = confirmInput.getText().toString().trim();
        if (surePass.length() == 0) {
            showMessage(StringDecoder2.decode(new byte[]{}, 238));
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            showMessage(StringDecoder2.decode(new byte[]{}, 251));
            return;
        }
        String username = nicknameInput.getText().toString().trim();
        if (username.length() == 0) {
            showMessage(StringDecoder2.decode(new byte[]{}, 221));
            return;
        }

        if (!account.contains(StringDecoder2.decode(new byte[]{}, 79))) {
            showMessage(StringDecoder2.decode(new byte[]{}, 84));
            return;
        }
        if (!pass.equals(surePass)) {
            showMessage(StringDecoder2.decode(new byte[]{}, 60));
            return;
        }
        // nicknameStatus is the value the nickname watcher last stored. When it differs from the
        // decoded key-82 string, the status text itself is shown as the message.
        if (!nicknameStatus.equals(StringDecoder.decode(new byte[]{},82))) {
            showMessage(nicknameStatus);
            return;
        }

        // Kept in the inherited field so the register callback can dismiss it.
        progressDialog = ProgressDialog.show(SignupActivity.this,"",StringDecoder2.decode(new byte[]{}, 252));
        // Inside the callback, the int parameter code shadows the local captcha string code; a
        // result code of 0 is the success branch.
        AccountManager.getInstance().register(account, pass,code, username, new AccountManager.ResultCallback() {
            @Override
            public void onResult(final int code, final String message, final int extra) {
                // The dialog is closed at once, but the result message waits 1000 ms. On success,
                // onRegistered and finish wait another 1000 ms, so the screen closes about 2 s
                // after the result arrives.
                progressDialog.dismiss();
                    handler.postDelayed(new Runnable() {
                    public void run() {
                        if (code == 0){
                            showMessage(StringDecoder2.decode(new byte[]{}, 46));
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    carrier.onRegistered(account);
                                    finish();
                                }
                            },1000);
                        }else {
                            showMessage(StringDecoder2.decode(new byte[]{}, 110) + message);
                        }

                    }
                    }, 1000);
                }
        });
    }

    /**
     * Rebuilds the agreement text with two clickable red ranges. The spans cover fixed character
     * positions 6–9 and 11–14. The layout text must therefore be at least 15 characters long, or
     * setSpan throws IndexOutOfBoundsException.
     */
    public final void linkifyAgreement() {
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText.getText().toString());

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementPages.getInstance().openTerms();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState is not called, so the default link colour and underline
                // are not applied; only the red colour is.
                ds.setColor(Color.RED);
            }
        };

        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementPages.getInstance().openPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // 设置点击区域
        builder.setSpan(termsSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(policySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // openTerms/openPolicy would never run.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
    }

    public final void setupListeners() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag,StringDecoder.decode(new byte[]{},219) + s.toString().trim());
                // Any pending warning is removed before a new one is posted, so the warning fires
                // only 3 s after the last edit. For example, typing at 0 s and 2 s fires at 5 s,
                // provided the trimmed text still lacks the decoded substring.
                handler.removeCallbacks(accountWarning);
                if (!s.toString().trim().contains(StringDecoder.decode(new byte[]{},130)))
                    handler.postDelayed(accountWarning,3000);

            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(passwordWarning);
                // Only edits to the confirm field trigger this. It compares the raw password text
                // with the raw confirm text without trimming, and edits to the password field
                // itself schedule nothing.
                if (!passwordInput.getText().toString().equals(s.toString()))
                    handler.postDelayed(passwordWarning,3000);
            }
        });

        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(nicknameWarning);
                // Stored in the inherited nicknameStatus on every edit, so submitForm always sees
                // the result for the latest nickname text. A warning is scheduled only when the
                // result differs from the decoded key-67 string.
                nicknameStatus= NicknameChecker.check(s.toString().trim());
                if (!nicknameStatus.equals(StringDecoder.decode(new byte[]{},67)))
                    handler.postDelayed(nicknameWarning,3000);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Fades the pressed view from fully transparent back to opaque over 300 ms as
                // touch feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1.0f).setDuration(300).start();
                // Leaving directly requires the agreement box to be ticked. Otherwise a
                // non-cancelable dialog appears; its neutral button only closes the dialog, and
                // its positive button ticks the box and then finishes.
                if (agreeCheckBox.isChecked()){
                    finish();
                }else {
                    AlertDialog dialog = new AlertDialog.Builder(SignupActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{},154))
                            .setMessage(StringDecoder.decode(new byte[]{},246))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{},144),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(StringDecoder2.decode(new byte[]{},112),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            agreeCheckBox.setChecked(true);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                            .create();
                    dialog.show();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1.0f).setDuration(300).start();
                // Same agreement gate as the back button. The dialog's positive button ticks the
                // box and then calls submitForm, so the form is validated exactly as on a direct
                // tap.
                if (agreeCheckBox.isChecked()){
                    submitForm();
                }else {
                    AlertDialog dialog = new AlertDialog.Builder(SignupActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{},19))
                            .setMessage(StringDecoder2.decode(new byte[]{},78))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{},90),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(StringDecoder2.decode(new byte[]{},70),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            agreeCheckBox.setChecked(true);
                                            dialog.dismiss();
                                            submitForm();
                                        }
                                    })
                            .create();
                    dialog.show();
                }
            }
        });

        // Runs after all listeners are attached. It replaces the TextView's text with the spanned
        // copy of the layout text.
        linkifyAgreement();
    }

}
