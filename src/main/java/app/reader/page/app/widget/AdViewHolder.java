/*
 * Caches findViewById() results from one root view by id, so repeated lookups skip walking the
 * tree.
 */
package app.reader.page.app.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views looked up in an ad's root view.
 */
public class AdViewHolder {

    public View root;
    public SparseArray<View> views = new SparseArray<>();

    public AdViewHolder(View root) {
        this.root = root;
    }

    public View activityListeners(int id) {
        View view = views.get(id);
        // A missing id is stored as null, which get() can't tell apart from no entry, so it is
        // searched again on every call.
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
