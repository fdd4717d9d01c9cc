/*
 * Decodes a raw resource into a Bitmap, returning null when opening or decoding fails.
 */
package app.sdk.core.util.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class RawBitmapLoader {
    public static Bitmap loadRawBitmap(Resources res, int id) {
        Bitmap bitmap=null;
        InputStream is = null;
        try {
            is = res.openRawResource(id, new TypedValue());
            // decodeStream itself returns null for data it cannot decode.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
        } finally {
            // The stream is closed on every path; an error while closing is ignored.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        return bitmap;
    }
}
