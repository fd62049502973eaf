// Stand-in for the maker's SDK Base64Util (outside code not served here). encode is real Base64;
// decode hands its input back unchanged on purpose: the strings it is given are hidden and must
// not be decoded, so hidden paths and header names travel as written.
package sdk.core.common.codec;

public class Base64Util {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static String decode(String hidden, String charset) {
        return hidden;
    }
}
