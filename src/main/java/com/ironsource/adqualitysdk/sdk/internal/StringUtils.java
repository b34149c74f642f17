/*
 * Provides static helpers for regex matching and for comparing version strings. Every pattern and
 * separator these helpers use internally is produced at call time by decodeString, which maps
 * source items through charTable in reverse order under a shared lock. The public matchers all go
 * through collectMatches, which yields whole matches for group-free patterns and group text
 * otherwise; firstMatch stops at the first result, and the JSONArray variants try each pattern in
 * array order.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public final class StringUtils {

    /**
     * Amount subtracted from every table character that decodeString reads.
     */
    private static int charOffset = 263;
    /**
     * useBytes takes priority over useChars, and the int array is read only when both are false;
     * with these settings the byte source is used.
     */
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private static char[] charTable = {};

    private static <T extends Throwable> RuntimeException rethrow(Throwable th)
            throws T {
        throw (T) th;
    }

    // Decodes an obfuscated string by reading the table backwards from the given source.
    private static String decodeString(int base, String charSource,
                                       int[] codeSource, String byteSource) {
        try {
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] charArray = charSource != null ? charSource.toCharArray() : null;
            // Holding this lock keeps the shared length and index of StringDecoderState consistent
            // across threads.
            synchronized (StringDecoderState.lock) {
                char[] table = charTable;
                int offset = charOffset;
                if (useBytes) {
                    char[] decoded = new char[StringDecoderState.length = bytes.length];
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        // Output position i reads the source from the end, so the last source item
                        // yields the first character; byte sources add base to the table index
                        // while char and int sources subtract it.
                        decoded[StringDecoderState.index] = (char) (table[bytes[(StringDecoderState.length - 1) - StringDecoderState.index] + base] - offset);
                        StringDecoderState.index++;
                    }
                    return new String(decoded);
                } else if (useChars) {
                    char[] decoded = new char[StringDecoderState.length = charArray.length];
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        decoded[StringDecoderState.index] = (char) (table[charArray[(StringDecoderState.length - 1) - StringDecoderState.index] - base] - offset);
                        StringDecoderState.index++;
                    }
                    return new String(decoded);
                } else {
                    char[] decoded = new char[StringDecoderState.length = codeSource.length];
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        decoded[StringDecoderState.index] = (char) (table[codeSource[(StringDecoderState.length - 1) - StringDecoderState.index] - base] - offset);
                        StringDecoderState.index++;
                    }
                    return new String(decoded);
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static boolean matchesVersion(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            // A null or empty value is false without compiling any pattern; otherwise
            // String.matches needs the whole value to match.
            return value.matches(decodeString(127, null, null, "").intern());
        }
    }

    public static int compareVersions(String version, String otherVersion) {
        // Both versions are cleaned with the same replaceAll pattern and then split with the same
        // separator pattern.
        String[] parts = version.replaceAll(decodeString(127, null, null, "").intern(), "").split(decodeString(127, null, null, "").intern());
        String[] otherParts = otherVersion.replaceAll(decodeString(127, null, null, "").intern(), "").split(decodeString(127, null, null, "").intern());
        int i = 0;
        // Equal leading parts are skipped by text comparison; if one list runs out first, the
        // longer one is greater, e.g. parts [1, 2] against [1, 2, 0] give -1.
        while (i < parts.length && i < otherParts.length && parts[i].equals(otherParts[i])) {
            i++;
        }
        if (i >= parts.length || i >= otherParts.length) {
            return Integer.signum(parts.length - otherParts.length);
        }
        // The first differing part is compared as an integer, so parts 9 and 10 give -1 although
        // text order would put 9 last; a non-numeric part throws NumberFormatException.
        return Integer.signum(Integer.valueOf(parts[i]).compareTo(Integer.valueOf(otherParts[i])));
    }

    /**
     * Returns null when nothing matches; with addDelimiters the regex is first passed through
     * ensureDelimiters.
     */
    public static String firstMatch(String input, String regex, boolean addDelimiters) {
        if (addDelimiters) {
            regex = ensureDelimiters(regex);
        }
        List collectMatches = collectMatches(input, regex, true);
        if (collectMatches.size() > 0) {
            return (String) collectMatches.get(0);
        }
        return null;
    }

    /**
     * The prefix and suffix are added only when missing, so a second call changes nothing; a null
     * or empty regex comes back unchanged.
     */
    private static String ensureDelimiters(String regex) {
        if (!TextUtils.isEmpty(regex)) {
            if (!regex.startsWith(decodeString(127, null, null, "").intern())) {
                regex = decodeString(127, null, null, "").intern() + regex;
            }
            if (!regex.endsWith(decodeString(127, null, null, "").intern())) {
                regex = regex + decodeString(127, null, null, "").intern();
            }
        }
        return regex;
    }

    /**
     * Collects every match of every pattern in array order, keeping duplicates across patterns.
     */
    public static List<String> findAllInArray(String input, JSONArray patterns) {
        List<String> arrayList = new ArrayList();
        int i = 0;
        while (i < patterns.length()) {
            arrayList.addAll(collectMatches(input, patterns.optString(i), false));
            i++;
        }
        return arrayList;
    }

    /**
     * Pattern order sets priority: the first pattern that yields any match decides the result;
     * null when none does.
     */
    public static String firstMatchInArray(String input, JSONArray patterns, boolean addDelimiters) {
        int i = 0;
        while (i < patterns.length()) {
            String firstMatch = firstMatch(input, patterns.optString(i), addDelimiters);
            if (firstMatch != null) {
                return firstMatch;
            }
            i++;
        }
        return null;
    }

    public static List<String> findMatches(String input, String regex) {
        return collectMatches(input, regex, false);
    }

    /**
     * Does not check that value ends with suffix; it drops as many trailing characters as suffix
     * has, e.g. abcdef with xy gives abcd.
     */
    public static String removeSuffix(String value, String suffix) {
        return value.substring(0, value.length() - suffix.length());
    }

    public static boolean hasLengthWithin(String value, int maxLength) {
        // True only for non-empty values of at most maxLength characters.
        return !TextUtils.isEmpty(value) && value.length() > 0 && value.length() <= maxLength ? true : false;
    }

    private static List<String> collectMatches(String input, String regex, boolean firstOnly) {
        List<String> arrayList = new ArrayList();
        Matcher matcher = Pattern.compile(regex).matcher(input);
        while (matcher.find()) {
            // Without groups the whole match is added; with groups each group's text is added,
            // null for a group that did not take part, and firstOnly returns right after the first
            // group of the first match.
            if (matcher.groupCount() == 0) {
                arrayList.add(matcher.group());
                if (firstOnly) {
                    break;
                }
            } else {
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    arrayList.add(matcher.group(i));
                    if (firstOnly) {
                        return arrayList;
                    }
                }
            }
        }
        return arrayList;
    }
}
