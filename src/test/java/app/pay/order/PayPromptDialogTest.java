package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayPromptDialogTest {

    @Test
    public void hiddenLayoutNamesLeadToTheFallbackWhoseLayoutIsNotFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the main layout's hidden name finds nothing, so the fallback inflates its own, also by a hidden name
        Resources.NotFoundException e = assertThrows(Resources.NotFoundException.class,
                () -> new PayPromptDialog(activity, 1250, "game"));
        assertEquals("Resource ID #0x0", e.getMessage());
    }
}
