/*
 * Checks that Options.Builder defaults to timer off and application on, and that built Options
 * keep their flags when the builder changes afterwards.
 */
package library.core.options.options;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void builtOptionsKeepTheFlagsOfBuildTime() {
        Options.Builder builder = new Options.Builder();
        Options plain = builder.build();
        assertFalse(plain.timer());
        assertTrue(plain.application());

        Options timed = builder.setTimer(true).disableRunning().build();
        assertTrue(timed.timer());
        assertFalse(plain.timer());
    }
}
