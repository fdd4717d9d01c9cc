// Stand-in for the renamed null and equality checks of a language runtime.
package support.runtime.internal;

import java.util.Objects;

public final class Checks {

    public static void checkParameter(Object value, String name) {
        Objects.requireNonNull(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
