/*
 * Turns strings into text renderings of their message digests. hashString digests the input and
 * renders each byte through byteToString, which joins two entries of the HEX_DIGITS table, one for
 * each four-bit half of the byte. digestHex uses a separately decoded algorithm name and formats
 * bytes with Integer.toHexString instead. Both encode the input with the platform default charset
 * and catch every exception.
 */
package app.core.common.utils.hash;

import java.security.MessageDigest;

public final class HashUtil {
	/**
	 * Sixteen entries, one for each index 0 to 15 that byteToString looks up. Each entry is
	 * produced by a decoder call when the class loads.
	 */
	public static final String[] HEX_DIGITS = new String[] { app.shared.common.utils.strings.StringDecoder
			.decode(new byte[] {}, 96),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 67),
			app.shared.common.utils.strings.TextDecoder
					.decode(new byte[] {}, 90),
			app.shared.common.utils.strings.TextDecoder
					.decode(new byte[] {}, 220),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 175),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 87),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 100),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 97),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 85),
			app.shared.common.utils.strings.TextDecoder
					.decode(new byte[] {}, 174),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 91),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 159),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 5),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 252),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 7),
			app.shared.common.utils.strings.StringDecoder
					.decode(new byte[] {}, 174) };

	public static String hashString(final String data) {
		String result = null;
		try {
			// If the digest lookup or hashing throws, the empty catch returns this unhashed copy
			// of the input. A null input throws here, so the method returns null.
			result = new String(data);
			final MessageDigest messageDigest = MessageDigest
					.getInstance(app.shared.common.utils.strings.StringDecoder
							.decode(new byte[] {}, 82));
			result = byteArrayToString(messageDigest.digest(result.getBytes()));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Appends the rendering of each byte in array order; an empty array gives an empty string.
	 */
	public static String byteArrayToString(final byte[] data) {
		final StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			stringBuffer.append(byteToString(data[i]));
		}
		return stringBuffer.toString();
	}

	// Maps the high and low four bits of the byte to one table entry each
	public static String byteToString(final byte data) {
		// Undoes sign extension so j lies in 0 to 255. For example, byte -85 becomes 171, which
		// gives row 10 and col 11.
		int j = data;
		if (j < 0) {
			j += 256;
		}
		final int uint = j;
		final int row = uint / 16;
		final int col = uint % 16;
		return HashUtil.HEX_DIGITS[row] + HashUtil.HEX_DIGITS[col];
	}

	public static String digestHex(final String token) {
		String result = "";
		try {
			final byte[] salt = new byte[] { 0x3, 0x47, 0x72 };
			final byte[] bytes = MessageDigest
					.getInstance(app.shared.common.utils.strings.StringDecoder
							.decode(salt, 78)).digest(token.getBytes());
			final StringBuilder builder = new StringBuilder();
			for (int val : bytes) {
				// Forces an eight-digit hex string, the last two digits are the byte
				String intString = Integer.toHexString((val & 0xff) | 0xffffff00);
				// For byte 0x0A the int is ffffff0a, and substring(6) keeps 0a.
				builder.append(intString.substring(6));
			}
			result = builder.toString();
		} catch (Exception e) {
			// On failure the result stays the empty string, since it is only assigned after every
			// byte is formatted.
			e.printStackTrace();
		}
		return result;
	}

}
