/*
 * Parses a flat XML document into a map from each direct child element name of the root to that
 * element's first child's node value. It then answers lookups with a fallback. parse returns null
 * for null, empty or unparsable text.
 */
package app.core.sdk.ads.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AdXmlData {

    /**
     * A later element with the same name replaces the earlier value.
     */
    public final HashMap<String, String> adData = new HashMap<String, String>();

    public static AdXmlData parse(String adStr) {
        if (!TextUtils.isEmpty(adStr)) {
            AdXmlData info = new AdXmlData();
            boolean valid = info.parseXml(adStr);
            return valid ? info : null;
        }
        return null;
    }

    public final boolean parseXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Turning off doctype declarations stops the parser from loading DTDs or expanding
            // entities. If the feature is unsupported, parsing goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the platform parser may not support this feature
        }
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // getBytes uses the platform default charset.
            Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element root = doc.getDocumentElement();
            if (root != null) {
                NodeList children = root.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    Node node = children.item(i);
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element elem = (Element) node;
                        // For <a>text</a> the value is text. For <a><b/></a> the first child is an
                        // element, whose node value is null. An empty <a/> is skipped.
                        if (elem.getFirstChild() != null) {
                            String key = elem.getNodeName();
                            String value = elem.getFirstChild().getNodeValue();
                            adData.put(key, value);
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String lookup(String key, String defaultVal) {
        // containsKey is used instead of a null check, so a key stored with a null value returns
        // null rather than defaultVal.
        if (adData.containsKey(key)) {
            return adData.get(key);
        }
        return defaultVal;
    }
}
