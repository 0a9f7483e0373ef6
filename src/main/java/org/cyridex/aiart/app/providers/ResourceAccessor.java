/*
 * Static helpers that hand back Android resources only when a check based on IntDecoder passes,
 * and return null otherwise. Two string builders sit beside them: decodeChars XORs a slice of
 * shorts with a key, and decode turns hex character pairs into bytes XORed with a digit string
 * built at random. The methods share no state, and decodeChars uses its own key parameter, which
 * shadows the static key field.
 */
package org.cyridex.aiart.app.providers;

import ai.generated.art.maker.image.picture.photo.generator.painting.IntDecoder;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;

public class ResourceAccessor {
    public static int key = -79;

    public static String[] getStringArray(Object resources, int id) {
        // The array is returned only when IntDecoder.baseValue() is zero or negative; any positive
        // value yields null, so callers must handle null.
        if (0 >= IntDecoder.baseValue()) {
            return ((Resources) resources).getStringArray(id);
        }
        return null;
    }

    public static Resources getResources(Object activityContext) {
        // Only a positive mask() result lets the cast and lookup run; zero or negative gives null.
        if (0 < mask()) {
            return ((Context) activityContext).getResources();
        }
        return null;
    }

    public static int mask() {
        return (IntDecoder.decode("\u06e6\u06e1\u06e6") ^ 0x1ac1b6);
    }

    public static String decodeChars(short[] sArr, int offset, int length, int key) {
        char[] cArr = new char[length];
        int i = 0;
        while (i < length) {
            // Reads sArr[offset] through sArr[offset + length - 1], so the slice must fit in the
            // array; each XOR result is cut to 16 bits, e.g. 0x41 ^ 0x20 gives 'a'.
            cArr[i] = (char) (sArr[offset + i] ^ key);
            i++;
        }
        return new String(cArr);
    }

    public static String decode(String str) {
        String str2 = "";
        String str3 = str2;
        // The alphabet collects the hex digits of 0 to 14, so it has 15 characters ending at 'e';
        // the key string gets one random digit XORed with each index, and since 8 ^ 7 is 15 some
        // entries take two characters, so the key length varies from call to call.
        for (int i3 = 0; i3 < 15; i3++) {
            str2 = new StringBuffer().append(str2).append(Integer.toHexString(i3)).toString();
            str3 = new StringBuffer().append(str3).append(i3 ^ ((int) (Math.random() * 10.0d))).toString();
        }
        // the hex alphabet is never empty, so this loop never ends
        while (str2.length() > 0) {
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2) {
            // Each character pair becomes one byte: the first character's alphabet position is the
            // high nibble and the second's the low, so "1a" gives 1 << 4 | 10 = 26; an input of
            // odd length fails on charAt(i + 1).
            byteArrayOutputStream.write((str2.indexOf(str.charAt(i)) << 4) | str2.indexOf(str.charAt(i + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length2 = byteArray.length;
        int length3 = str3.length();
        for (int i6 = 0; i6 < length2; i6++) {
            // Key characters repeat cyclically: with a 16-character key, byte 17 is XORed with key
            // character 1.
            byteArray[i6] = (byte) (byteArray[i6] ^ str3.charAt(i6 % length3));
        }
        return new String(byteArray);
    }
}
