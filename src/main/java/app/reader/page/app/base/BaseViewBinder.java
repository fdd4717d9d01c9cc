/*
 * Subclasses supply a type name, a layout step and a release step, and the base routes the view's
 * own hooks to them. updateLayout() calls applyLayout(), getTypeName() calls adConfig(), and
 * closeAd() releases before it closes.
 */
package app.reader.page.app.base;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.reader.page.AdData;
import app.reader.page.ad.view.PlainAdView;
import app.reader.page.app.TemplateAdData;
import app.reader.page.app.widget.AdViewHolder;
import app.reader.page.core.AdRequestInfo;

/**
 * Base of the template ad views: the request they lay out, their views and their close.
 */
public abstract class BaseViewBinder extends PlainAdView {

    public AdRequestInfo requestInfo;
    public AdViewHolder viewHolder;
    public List<View> stepListeners = new ArrayList<>();

    public BaseViewBinder(Context context, TemplateAdData dm) {
        // The superclass gets no data. requestInfo is read from dm before dm is bound, so dm must
        // not be null.
        super(context, (AdData) null);
        requestInfo = dm.getRequestInfo();
        bind(dm);
    }

    public abstract String adConfig();

    public abstract boolean applyLayout();

    public abstract void release();

    @Override
    public boolean updateLayout() {
        return applyLayout();
    }

    @Override
    public String getTypeName() {
        return adConfig();
    }

    public void closeAd() {
        // Subclass cleanup runs while the view is still open.
        release();
        close();
    }
}
