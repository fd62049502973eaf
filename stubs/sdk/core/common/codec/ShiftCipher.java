// Stand-in for the maker's SDK ShiftCipher (outside code not served here): the wire encoding of
// the game server's data, each character shifted by n.
package sdk.core.common.codec;

public class ShiftCipher {

    public static String shift(String s, int n) {
        if (s == null) {
            return null;
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + n);
        }
        return new String(chars);
    }
}
