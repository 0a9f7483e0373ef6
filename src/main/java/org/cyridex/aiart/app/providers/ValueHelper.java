/*
 * Small static helpers gated on sign tests: emptyOrNull chooses between the empty string and null
 * by the sign of this class's mask(), and ordinalOf returns an enum's ordinal only when
 * StringDecoder.mask() is positive. The class also has a helper that XORs a slice of shorts and a
 * decoder for hex pairs.
 */
package org.cyridex.aiart.app.providers;

import ai.generated.art.maker.image.picture.photo.generator.painting.IntDecoder;

import java.io.ByteArrayOutputStream;

public class ValueHelper {
    public static int key = -39;

    public static String emptyOrNull() {
        // A negative mask() gives the empty string; zero or positive gives null.
        if (0 > mask()) {
            return "";
        }
        return null;
    }

    public static int ordinalOf(Object value) {
        if (0 < StringDecoder.mask()) {
            // The value must be an enum constant or the cast throws; when the StringDecoder check
            // fails the method returns 0, which looks the same as the first constant's ordinal.
            return ((Enum) value).ordinal();
        }
        return 0;
    }

    public static int mask() {
        return (IntDecoder.decode("\u06e2\u06df\u06e1") ^ 0xffe54d8a);
    }

    public static String decodeChars(short[] sArr, int offset, int length, int key) {
        char[] cArr = new char[length];
        int i = 0;
        while (i < length) {
            // sArr must cover offset through offset + length - 1, and each value is XORed with key
            // and cut to a 16-bit char.
            cArr[i] = (char) (sArr[offset + i] ^ key);
            i++;
        }
        return new String(cArr);
    }

    public static String decode(String str) {
        String str2 = "";
        String str3 = str2;
        for (int i3 = 0; i3 < 15; i3++) {
            str2 = new StringBuffer().append(str2).append(Integer.toHexString(i3)).toString();
            str3 = new StringBuffer().append(str3).append(i3 ^ ((int) (Math.random() * 10.0d))).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        for (int i5 = 0; i5 < str.length(); i5 += 2) {
            // Input length must be even, since each pair maps to one byte by alphabet positions,
            // e.g. "2b" gives 2 << 4 | 11 = 43.
            byteArrayOutputStream.write((str2.indexOf(str.charAt(i5)) << 4) | str2.indexOf(str.charAt(i5 + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int length2 = str3.length();
        // fails on index -1 as soon as there is any decoded byte
        while (length > 0) {
            byteArray[-1] = (byte) (byteArray[-1] ^ str3.charAt(-1 % length2));
        }
        int i = 0;
        for (; i < byteArray.length; i = "".length() + 1) {
        }
        return new String(byteArray);
    }
}
