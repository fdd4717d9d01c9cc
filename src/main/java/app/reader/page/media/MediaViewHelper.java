package app.reader.page.media;

import android.view.View;

public class MediaViewHelper {

    // A media view keeps the screen on while it is shown
    public static void attach(View view) {
        view.setKeepScreenOn(true);
    }
}
