/*
 * Interface for objects that accept rectangular bounds and draw a bitmap onto a canvas using a
 * paint.
 */
package app.ui.drawing.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapDrawable2 {
    void applyBounds(Rect bounds);
    void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap);

}
