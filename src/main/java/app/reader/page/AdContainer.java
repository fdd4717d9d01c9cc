package app.reader.page;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view group a layout callback binds an ad's views into.
 */
public class AdContainer extends FrameLayout {

    public AdContainer(Context context) {
        super(context);
    }
}
