package app.core.sdk.ads.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringDecoderTest {

    @Test
    public void parseMapsEachChildElementToItsText() {
        StringDecoder info = StringDecoder.parse("<ad><id>42</id><title>Sale</title><empty/></ad>");

        assertEquals("42", info.lookup("id", ""));
        assertEquals("Sale", info.lookup("title", ""));
        assertEquals("none", info.lookup("empty", "none"));
    }

    @Test
    public void parseRefusesEmptyAndBrokenXml() {
        assertNull(StringDecoder.parse(""));
        assertNull(StringDecoder.parse("<ad><id>42</ad>"));
        assertNull(StringDecoder.parse("<!DOCTYPE ad [<!ENTITY x \"y\">]><ad><id>&x;</id></ad>"));
    }
}
