/*
 * Small string helpers: an emptiness test that treats null as empty, and a width measure that
 * counts non-ASCII characters double.
 */
package com.pridalio.android.analytics.common.utils;

public final class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Display length in bytes: one for an ASCII character, two for any other (a Korean syllable
     * is two), so 24 Korean characters make 48.
     */
    public static int getTextByteLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Counts per char value, so "Hi" plus one non-ASCII char gives 1 + 1 + 2 = 4. A null
            // string throws.
            length += (str.charAt(i) < 0x80) ? 1 : 2;
        }
        return length;
    }
}
