/*
 * Handles a click on a prompt dialog's confirm view by reporting an analytics event, notifying the
 * owner's listener with the ad source's key and then closing the dialog. The event name and data
 * key come from one of two decoded sets, chosen by whether the ad source reports ready.
 */
package app.feature.core.dialog.view.prompt;

import android.app.Dialog;
import android.view.View;

import app.base.core.codec.strings.StringDecoder;
import app.base.core.codec.strings.StringResolver;
import com.talmetec.EventReporter;
import sdk.core.common.internal.ui.prompt.PromptDialogHost;

import java.util.HashMap;
import java.util.Map;

public class PromptConfirmClickListener implements View.OnClickListener {

    public final PromptDialogHost host;
    /**
     * Recorded as the event's data value under whichever key applies.
     */
    public final int position;
    public final Dialog dialog;

    public PromptConfirmClickListener(PromptDialogHost host, int position, Dialog dialog) {
        this.host = host;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String eventName;
        Map<String, Object> eventData = new HashMap<>();
        // The reported event depends on whether the ad source is ready
        if (host.adSource.isReady()) {
            eventData.put(StringDecoder.decode(new byte[]{}, 236), position);
            eventName = StringDecoder.decode(new byte[]{}, 19);
        } else {
            eventData.put(StringResolver.decode(new byte[]{}, 200), position);
            eventName = StringResolver.decode(new byte[]{}, 146);
        }
        EventReporter.report(eventName, eventData);
        // With no listener set, the callback is skipped but the dialog still closes.
        if (host.owner.listener != null) {
            host.owner.listener.onLoaded(host.adSource.getKey());
        }
        // Runs last, after reporting and the callback.
        dialog.dismiss();
    }
}
