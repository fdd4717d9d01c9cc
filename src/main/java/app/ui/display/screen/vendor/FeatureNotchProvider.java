/*
 * Detects a notch by calling, through reflection, a static boolean method on a class whose names
 * come from decoded strings. hasNotch asks with two arguments, 32 and 8, and reports true if
 * either answer is true.
 */
package app.ui.display.screen.vendor;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import app.util.text.strings.codec.StringDecoder;
import app.util.text.strings.codec.TextDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureNotchProvider extends ScreenAreaProvider {
    @Override
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, TextDecoder.decode(new byte[]{}, 105));
        // The non-short-circuit | makes both calls run even when the first already returns true.
        return invokeBooleanMethod(32) | invokeBooleanMethod(8);
    }

    @SuppressLint("PrivateApi")
    public final boolean invokeBooleanMethod(int callType) throws IllegalAccessException, InvocationTargetException {
        boolean result = false;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 80));
            Intrinsics.checkExpressionValueIsNotNull(cls, StringDecoder.decode(new byte[]{}, 11));

            String invokeName = StringDecoder.decode(new byte[]{}, 128);

            // The Class object is passed as receiver, which works only for a static method. A
            // missing class or method is logged and gives false, while access and invocation
            // errors propagate to the caller.
            Object res = cls.getMethod(invokeName, int.class).invoke(cls, callType);
            if (res == null) {
                throw new NullPointerException(TextDecoder.decode(new byte[]{}, 122));
            }
            result = (boolean) res;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return result;
    }
}
