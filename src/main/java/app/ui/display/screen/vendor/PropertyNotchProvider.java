/*
 * Reads a notch flag through a reflectively loaded class and takes the notch height from a
 * dimension resource. invokeStringMethod calls a static two-String getter on the class named by
 * className and falls back to the given default on any failure; hasNotch compares that result with
 * an expected value. getNotchInsets places the resource height at the top or, in landscape, at the
 * left via rectOfHeight.
 */
package app.ui.display.screen.vendor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import app.util.text.strings.codec.StringDecoder;
import app.util.text.strings.codec.TextDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyNotchProvider extends ScreenAreaProvider {
    public final String className = StringDecoder.decode(new byte[]{}, 137);

    @Override
    public boolean hasNotch(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 222));
        // A failed lookup returns the second argument, which is then compared like any real value.
        return Intrinsics.areEqual(invokeStringMethod(TextDecoder.decode(new byte[]{}, 9),
                StringDecoder.decode(new byte[]{}, 231)),
                StringDecoder.decode(new byte[]{}, 5));
    }

    @Override
    public Rect getNotchInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, TextDecoder.decode(new byte[]{}, 218));
        // getIdentifier returns 0 when no such resource exists, so the height stays 0.
        int resourceId = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 23),
                StringDecoder.decode(new byte[]{}, 39),
                StringDecoder.decode(new byte[]{}, 120));
        int notchHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        // A zero height, whether the resource is missing or defined as 0, falls back to the base
        // class's empty Rect.
        if (notchHeight == 0) {
            return super.getNotchInsets(context);
        }
        return rectOfHeight(context, notchHeight);
    }

    @SuppressLint("PrivateApi")
    public final String invokeStringMethod(String methodName, String defaultValue) {
        Intrinsics.checkNotNullParameter(methodName, TextDecoder.decode(new byte[]{}, 0));
        Intrinsics.checkNotNullParameter(defaultValue, TextDecoder.decode(new byte[]{}, 33));

        try {
            Class<?> cls = Class.forName(className);
            Intrinsics.checkExpressionValueIsNotNull(cls, TextDecoder.decode(new byte[]{}, 44));

            String invokeName = StringDecoder.decode(new byte[]{}, 123);
            Method method = cls.getMethod(invokeName, String.class, String.class);
            Intrinsics.checkExpressionValueIsNotNull(method, TextDecoder.decode(new byte[]{}, 95));
            // The Class object is passed as receiver, so only a static method can be called this
            // way.
            Object invoke = method.invoke(cls, methodName, defaultValue);
            if (invoke == null) {
                throw new NullPointerException(TextDecoder.decode(new byte[]{}, 128));
            }
            return (String) invoke;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable e) {
            // errors fall back to the default without logging
            return defaultValue;
        }
    }

}
