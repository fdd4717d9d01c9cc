package app.lifecycle.ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdNumberValidatorTest {

    // The checks' patterns and messages are hidden strings (""), so every number stops at the body check.
    @Test
    public void convertIdNumberAnswersTheHiddenMessage() {
        assertEquals("", IdNumberValidator.convertIdNumber("11010519491231002X"));
        assertEquals("", IdNumberValidator.convertIdNumber("123"));
        assertEquals("", IdNumberValidator.convertIdNumber(null));
    }
}
