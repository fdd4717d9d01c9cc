/*
 * Checks an identity-number string and returns one of several decoded result strings rather than a
 * boolean. convertIdNumber accepts only 15 or 18 characters, builds a body from them, and then
 * runs checks in a fixed order: body pattern, date pattern, year range and date not in the future,
 * month, day, area prefix via getAreaCodes, and for 18-character input the check character. The
 * first failing check decides the returned string; isIdBodyPattern and isBirthdayPattern supply
 * the two regular-expression tests.
 */
package app.lifecycle.ui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdNumberValidator {
    public static String convertIdNumber(String idNumber) {
        // Eleven check characters indexed by the weighted sum modulo 11, so each remainder from 0
        // to 10 has an entry.
        String[] checkCodes = {
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 252),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 158),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 175),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 120),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 212),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 100),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 11),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 189),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 4),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 185),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 238)
        };
        // Seventeen weights, one for each body position 0 to 16; each is parsed with
        // Integer.parseInt in the checksum loop.
        String[] weights = {
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 84),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 151),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 255),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 221),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 167),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 232),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 232),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 230),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 7),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 251),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 21),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 138),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 24),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 9),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 25),
                app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 39),
                app.core.strings.codec.table.StringTable.decode(new byte[]{}, 35)
        };
        try {
            // A null argument throws inside the try and is caught, giving the same result as a
            // wrong length.
            if (idNumber.length() == 15 || idNumber.length() == 18) {
                String body = "";
                // An 18-character number keeps its first 17 characters as the body; its last
                // character is compared with the computed check character at the end.
                if (idNumber.length() == 18) {
                    body = idNumber.substring(0, 17);
                } else if (idNumber.length() == 15) {
                    // A 15-character number gets a decoded string inserted after its first six
                    // characters, followed by its nine remaining characters, so no check character
                    // from the input enters the body.
                    body = idNumber.substring(0, 6) + app.core.strings.codec.table.StringTable.decode(new byte[]{}, 239) + idNumber.substring(6, 15);
                }
                // matches() tests the whole body against the pattern, and a failure returns before
                // any date is parsed.
                if (!isIdBodyPattern(body)) {
                    return app.core.strings.codec.table.StringTable.decode(new byte[]{}, 29);
                }
                // Fixed offsets into the body: year at indices 6 to 9, month at 10 and 11, day at
                // 12 and 13; a body shorter than 14 characters throws here and is caught.
                String year = body.substring(6, 10);
                String month = body.substring(10, 12);
                String day = body.substring(12, 14);
                // Year, month and day are joined with decoded separators, and the joined string
                // must fully match the decoded birthday pattern.
                if (!isBirthdayPattern(year + app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 131) + month +
                        app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 248) + day)) {
                    return app.core.strings.codec.table.StringTable.decode(new byte[]{}, 164);
                }
                GregorianCalendar calendar = new GregorianCalendar();
                // If the joined date string does not parse with this decoded format, the
                // ParseException is caught below and the wrong-length string is returned.
                SimpleDateFormat format = new SimpleDateFormat(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 141));
                // Rejects a year more than 150 before the current one, or a date later than now:
                // with current year Y, a year of Y - 151 gives 151 > 150 and fails, while Y - 150
                // passes. The millisecond difference is negative only for a future date.
                if (calendar.get(Calendar.YEAR) - Integer.parseInt(year) > 150 || (calendar.getTime().getTime() - format.parse(year + app.core.strings.codec.table.StringTable.decode(new byte[]{}, 35) + month + app.core.strings.codec.table.StringTable.decode(new byte[]{}, 57) + day).getTime()) < 0) {
                    return app.core.strings.codec.table.StringTable.decode(new byte[]{}, 248);
                } else if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                    return app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 57);
                } else if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                    return app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 86);
                }
                // A new table is built on every call to getAreaCodes.
                Hashtable cityMap = getAreaCodes();
                String cityCode = body.substring(0, 2);
                // Only whether the key is present matters; the mapped value is never read.
                boolean isValidCode = (cityMap.get(cityCode) != null);
                if (!isValidCode) {
                    return app.core.strings.codec.table.StringTable.decode(new byte[]{}, 44);
                }
                // weighted checksum over the first 17 digits
                int sum = 0;
                // Each of the 17 body characters is parsed as a single digit and multiplied by the
                // weight at the same position; a non-digit throws NumberFormatException, which is
                // caught.
                for (int i = 0; i < 17; i++) {
                    sum += (Integer.parseInt(String.valueOf(body.charAt(i))) * Integer.parseInt(weights[i]));
                }
                // The remainder picks the check character: a sum of 100 gives 100 % 11 = 1, so
                // checkCodes[1].
                String code = checkCodes[sum % 11];
                String expectedNumber = body + code;
                // Only 18-character input is compared with the body plus the computed check
                // character; a 15-character number passes without this test.
                if (idNumber.length() == 18 && !expectedNumber.equals(idNumber)) {
                    return app.core.strings.codec.table.StringTable.decode(new byte[]{}, 166);
                }
                // Reached only when every check above has passed.
                return app.core.strings.codec.table.StringTable.decode(new byte[]{}, 10);
            }

            // Any length other than 15 or 18 ends here.
            return app.core.strings.codec.table.StringTable.decode(new byte[]{}, 173);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Reached only after a caught exception, and returns the same string as a wrong length, so
        // callers cannot tell the two cases apart.
        return app.core.strings.codec.table.StringTable.decode(new byte[]{}, 173);
    }

    /**
     * Builds a new Hashtable of decoded keys and values on each call; convertIdNumber looks up the
     * body's first two characters, so only two-character keys can ever match.
     */
    public static Hashtable getAreaCodes() {
        Hashtable map = new Hashtable();
        // Hashtable.put replaces an earlier value for an equal key, and a null key or value throws
        // NullPointerException.
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 78), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 244));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 169), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 21));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 21), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 49));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 113), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 97));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 247), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 162));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 168), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 35));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 43), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 34));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 216), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 229));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 228), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 33));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 197), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 135));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 220), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 7));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 70), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 3));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 125), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 61));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 26), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 35));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 166), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 204));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 96), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 95));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 129), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 127));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 142), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 14));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 15), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 93));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 171), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 252));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 163), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 4));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 107), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 128));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 16), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 166));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 230), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 141));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 178), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 27));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 31), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 45));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 124), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 53));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 200), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 225));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 52), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 81));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 122), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 196));
        map.put(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 138), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 135));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 243), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 94));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 44), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 224));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 226), app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 150));
        map.put(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 51), app.core.strings.codec.table.StringTable.decode(new byte[]{}, 123));
        return map;
    }

    /**
     * Compiles the decoded pattern on every call and requires it to match the entire string, not
     * just part of it.
     */
    public static boolean isBirthdayPattern(String birthday) {
        Pattern pattern = Pattern.compile(app.core.strings.codec.table.StringTable.decode(new byte[]{}, 195));
        if (!pattern.matcher(birthday).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Same whole-string match as isBirthdayPattern against a different decoded pattern;
     * convertIdNumber calls it first, before any substring is taken.
     */
    public static boolean isIdBodyPattern(String idBody) {
        Pattern pattern = Pattern.compile(app.core.strings.codec.table.ExtraStringTable.decode(new byte[]{}, 113));
        if (!pattern.matcher(idBody).matches()) {
            return false;
        }
        return true;
    }
}
