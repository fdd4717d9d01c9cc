/*
 * Loads a pay configuration from an XML file and keeps it as flat key/value entries plus a list of
 * typed items. `load` calls `readFile` for the text, which tries the app's private storage and
 * then the bundled assets. It then walks the pull-parser events, routing simple tags into
 * `entries` and item blocks into `PayItem` objects appended to `items`. `findItem` and `itemCount`
 * read those collections afterwards. `load` never clears them, so each further call adds to what
 * earlier calls stored.
 */
package app.pay.order.pay;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.common.common.text.text.TextDecoder;
import app.common.common.text.text.TextDecoder2;

public class PayConfig {
	public HashMap<String, String> entries = new HashMap<String, String>();
	public List<PayItem> items = new ArrayList<PayItem>();
	public String xml = null;

	public String getXml() {
		return xml;
	}

	// Reads the file from the app's private storage, falling back to the bundled asset.
	public final String readFile(Context context, String strName) {
		// Any IOException here, such as a missing private file, is swallowed so the asset with the
		// same name is tried next; null comes back only when both reads fail.
		try {
			InputStream is;
			is = context.openFileInput(strName);
			// The buffer is sized from available() and filled by a single read, then decoded with
			// the platform default charset.
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);

			is.close();
			return new String(buffer);
		} catch (IOException e) {
		}

		try {
			InputStream is = context.getAssets().open(strName);
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			is.close();
			return new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scans in load order and skips null slots, so with duplicate types the first loaded item
	 * wins; null when no item matches.
	 */
	public PayItem findItem(int itemType) {
		for (PayItem item : items) {
			if (item != null&&item.getType() == itemType)
				return item;
		}
		return null;
	}

	public int itemCount() {
		return items.size();
	}

	/**
	 * One item block from the XML. Fields keep their defaults (empty strings, 0, 0.0) for any
	 * child tag the block lacks.
	 */
	public static class PayItem {
		public int type;
		public int index;
		public String name = "";
		public String text = "";
		public float value = 0.0f;

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(float value) {
			this.value = value;
		}

		/**
		 * Builds one line holding all five fields, each preceded by decoded label text.
		 */
		public String describe() {
			return TextDecoder.decode(new byte[] {}, 234) + type + TextDecoder.decode(new byte[] {}, 163) + index
					+ TextDecoder2.decode(new byte[] {}, 150) + name + TextDecoder2.decode(new byte[] {}, 187) + text
					+ TextDecoder.decode(new byte[] {}, 42) + value + TextDecoder.decode(new byte[] {}, 70);
		}
	}

	/**
	 * Parse failures, including NumberFormatException from numeric fields, are only logged; items
	 * added before the failure stay in the list.
	 */
	public void load(Context context, String filename) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			String strXML = readFile(context, filename);
			// On a failed read the previous xml and collections are left untouched.
			if (strXML == null)
				return;

			xml = strXML;

			parser.setInput(new StringReader(strXML));
			int eventType = parser.getEventType();
			PayItem item = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The outer loop reacts only to start tags and steps over every other event.
				if (eventType != XmlPullParser.START_TAG) {
					eventType = parser.next();
					continue;
				}
				String nodeName = parser.getName();
				// The parser moves one event past the start tag here, so the checks below see the
				// event that follows the tag, usually its text.
				eventType = parser.next();
				// Skipping without reading text lets the outer loop treat the next start tag, the
				// container's first child, normally.
				if (TextDecoder.decode(new byte[] {}, 112).equals(nodeName)) {
					// container tag: its children are read as plain key/value entries
					continue;
				}
				if (!TextDecoder2.decode(new byte[] {}, 77).equals(nodeName)) {
					// Only a tag whose next event is text yields an entry; repeated tag names
					// overwrite earlier values.
					if (eventType == XmlPullParser.TEXT) {
						String value = parser.getText();
						if (value != null) {
							value = value.trim();
							entries.put(nodeName, value);
						}
					}
					continue;
				}
				// start of an item block: collect its fields until the closing tag
				item = null;
				// Inner loop runs from the event after the item's start tag until its closing tag
				// or the document end.
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						nodeName = parser.getName();
						// This advance is not stored in eventType, so the next() below moves past
						// the event this call landed on.
						if (parser.next() == XmlPullParser.TEXT) {
							String value = parser.getText();
							if (value != null) {
								value = value.trim();
								// The item is created lazily, so a block with no text-bearing
								// child adds nothing; unknown child names still create it.
								if (item == null)
									item = new PayItem();
								if (TextDecoder.decode(new byte[] {}, 207).equals(nodeName)) {
									item.setType(Integer.parseInt(value));
								} else if (TextDecoder2.decode(new byte[] {}, 128).equals(nodeName)) {
									item.setIndex(Integer.parseInt(value));
								} else if (TextDecoder.decode(new byte[] {}, 105).equals(nodeName)) {
									item.setName(value);
								} else if (TextDecoder2.decode(new byte[] {}, 189).equals(nodeName)) {
									item.setText(value);
								} else if (TextDecoder2.decode(new byte[] {}, 111).equals(nodeName)) {
									item.setValue(Float.parseFloat(value));
								}
							}
						}
					} else if (eventType == XmlPullParser.END_TAG) {
						// Closing the block hands control back to the outer loop, whose next step
						// moves past this end tag.
						if (TextDecoder2.decode(new byte[] {}, 79).equals(parser.getName())) {
							if (item != null)
								items.add(item);
							break;
						}
					}
					eventType = parser.next();
				}
			}
		} catch (Exception e) {
			Log.e(TextDecoder.decode(new byte[] {}, 186), e.toString());
		}
	}
}
