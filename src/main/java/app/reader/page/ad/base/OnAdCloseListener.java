package app.reader.page.ad.base;

/**
 * Told when an ad view closes.
 */
public interface OnAdCloseListener {

    void onClose();
}
