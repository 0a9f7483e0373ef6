/*
 * Holds a static hex-and-XOR string builder, a helper that XORs a slice of shorts, and a mask()
 * value derived from IntDecoder; the methods share no state.
 */
package org.cyridex.aiart.app.providers;

import ai.generated.art.maker.image.picture.photo.generator.painting.IntDecoder;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int key = -71;

    public static String decode(String str) {
        String str2 = "";
        String str3 = "";
        // The alphabet gets the 15 hex digits 0 to e; the key gets one random digit XORed with
        // each index, and some of these take two characters.
        for (int i2 = 0; i2 < 15; i2++) {
            str2 = new StringBuffer().append(str2).append(Integer.toHexString(i2)).toString();
            str3 = new StringBuffer().append(str3).append(((int) (Math.random() * 10.0d)) ^ i2).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        // only an empty input gets past this loop; any other input fails on the negative index
        while (str.length() > 0) {
            byteArrayOutputStream.write((str2.indexOf(str.charAt(-2)) << 4) | str2.indexOf(str.charAt(-1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int length2 = str3.length();
        // Each byte is XORed with the key character at its index modulo the key length; with an
        // empty input there are no bytes and the result is the empty string.
        for (int i6 = 0; i6 < length; i6++) {
            byteArray[i6] = (byte) (byteArray[i6] ^ str3.charAt(i6 % length2));
        }
        return new String(byteArray);
    }

    public static String decodeChars(short[] sArr, int offset, int length, int key) {
        char[] cArr2 = new char[length];
        for (int i5 = 0; i5 < length; i5++) {
            // The slice must fit in sArr; each value is XORed with key and cut to a 16-bit char.
            cArr2[i5] = (char) (sArr[offset + i5] ^ key);
        }
        return new String(cArr2);
    }

    public static int mask() {
        // ValueHelper.ordinalOf tests the sign of this value.
        return (IntDecoder.decode("\u06e0\u06e5") ^ 0xdc27);
    }
}
