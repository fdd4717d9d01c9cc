package app.lifecycle.ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringDecoderTest {

    // The checks' patterns and messages are hidden strings (""), so every number stops at the body check.
    @Test
    public void convertIdNumberAnswersTheHiddenMessage() {
        assertEquals("", StringDecoder.convertIdNumber("11010519491231002X"));
        assertEquals("", StringDecoder.convertIdNumber("123"));
        assertEquals("", StringDecoder.convertIdNumber(null));
    }
}
