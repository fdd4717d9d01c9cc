package app.core.common.utils.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// The digest names and the hex table are hidden strings ("" here): the checks stop where they decide
public class HashUtilTest {

    @Test
    public void digestsFallBackWhenTheAlgorithmIsUnknown() {
        assertEquals("token", HashUtil.hashString("token"));
        assertEquals("", HashUtil.digestHex("token"));
    }

    @Test
    public void everyByteValueMapsIntoTheSixteenEntryTable() {
        assertEquals(16, HashUtil.HEX_DIGITS.length);
        assertEquals("", HashUtil.byteArrayToString(new byte[]{0, 0x7f, (byte) 0x80, (byte) 0xff}));
    }
}
