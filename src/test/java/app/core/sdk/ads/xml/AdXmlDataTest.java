/*
 * Checks that AdXmlData.parse maps each child of the root element to its text and that lookup
 * returns the default for an empty element. It also checks that parse returns null for empty
 * input, for an unclosed tag and for a document that declares an entity in a DOCTYPE.
 */
package app.core.sdk.ads.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AdXmlDataTest {

    @Test
    public void parseMapsEachChildElementToItsText() {
        AdXmlData info = AdXmlData.parse("<ad><id>42</id><title>Sale</title><empty/></ad>");

        assertEquals("42", info.lookup("id", ""));
        assertEquals("Sale", info.lookup("title", ""));
        assertEquals("none", info.lookup("empty", "none"));
    }

    @Test
    public void parseRefusesEmptyAndBrokenXml() {
        assertNull(AdXmlData.parse(""));
        assertNull(AdXmlData.parse("<ad><id>42</ad>"));
        assertNull(AdXmlData.parse("<!DOCTYPE ad [<!ENTITY x \"y\">]><ad><id>&x;</id></ad>"));
    }
}
