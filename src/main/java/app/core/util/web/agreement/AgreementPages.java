package app.core.util.web.agreement;

import android.content.Context;
import android.content.Intent;

import com.melmerio.WebViewActivity;

import host.app.R;
import sdk.common.text.util.strings.StringDecoder;
import sdk.core.common.common.util.ContextHolder;

/**
 * Opens the terms and the privacy policy in the web page screen.
 */
public class AgreementPages {

    private static final AgreementPages instance = new AgreementPages();

    public static AgreementPages getInstance() {
        return instance;
    }

    public void openTerms() {
        open(R.string.agreement_terms_url);
    }

    public void openPolicy() {
        open(R.string.agreement_policy_url);
    }

    private void open(int address) {
        Context context = ContextHolder.getInstance().getContext();
        // the address goes under the extra WebViewActivity reads it from
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 201), context.getString(address))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
