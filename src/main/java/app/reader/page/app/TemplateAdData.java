package app.reader.page.app;

import android.content.Context;

import app.reader.page.AdData;
import app.reader.page.core.AdRequest2;

/**
 * The ad data a template ad view is made from.
 */
public class TemplateAdData extends AdData {

    public TemplateAdData(Context context, AdRequest2 adRequest) {
        super(context, adRequest);
    }
}
