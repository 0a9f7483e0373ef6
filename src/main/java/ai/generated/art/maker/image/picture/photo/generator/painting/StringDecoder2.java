/*
 * Holds static helpers that turn encoded data back into text: one XORs a slice of a short array
 * with an int key, one derives a key by XORing a fixed mask with StringDecoder.decodeInt, and one
 * reads hex pairs into bytes and XORs them with a generated key string. The only shared state is
 * the public enabled flag.
 */
package ai.generated.art.maker.image.picture.photo.generator.painting;

import java.io.ByteArrayOutputStream;

public class StringDecoder2 {
    public static boolean enabled = true;

    public static String xorShortsToString(short[] chars, int offset, int length, int key) {
        char[] decrypted = new char[length];
        // Each short is XORed with key and narrowed to a char, so only the low 16 bits of key
        // affect the result; offset plus length must stay within chars, or the read throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) decrypted[i] = (char) (key ^ chars[offset + i]);
        return new String(decrypted);
    }

    public static int getKey() {
        return 0xFFe55464 ^ StringDecoder.decodeInt("\u06e0\u06e6\u06e7");
    }

    public static String decodeHex(String input) {
        String st = "";
        String st2 = "";
        for (int i = 0; i < 15; i++) {
            st += Integer.toHexString(i);
            st2 += i ^ ((int) (Math.random() * 10));
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream(input.length() / 2);
        while (input.length() > 0)
            os.write(st.indexOf(input.charAt(-2)) << 4 | st.indexOf(input.charAt(-1)));
        byte[] byteArray = os.toByteArray();
        for (int i = 0, len = byteArray.length, keylen = st2.length(); i < len; i++)
            byteArray[i] ^= st2.charAt(i % keylen);
        return new String(byteArray);
    }
}
