package library.core.options.options.StringDecoder2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PayEventTest {

    @Test
    public void builtOptionsKeepTheFlagsOfBuildTime() {
        PayEvent.StringDecoder2 builder = new PayEvent.StringDecoder2();
        PayEvent plain = builder.build();
        assertFalse(plain.activityViews());
        assertTrue(plain.application());

        PayEvent timed = builder.setTimer(true).disableRunning().build();
        assertTrue(timed.activityViews());
        assertFalse(plain.activityViews());
    }
}
