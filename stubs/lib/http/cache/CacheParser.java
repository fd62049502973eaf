// Stand-in for the maker's HTTP library cache parser (outside code not served here): reads a
// cached serialised protobuf-micro message back into the class asked for.
package lib.http.cache;

import com.google.protobuf.micro.MessageMicro;

public class CacheParser {
    private final byte[] bytes;

    public CacheParser(byte[] bytes) {
        this.bytes = bytes;
    }

    public <T extends MessageMicro> T parse(Class<T> type) {
        try {
            T message = type.getDeclaredConstructor().newInstance();
            message.mergeFrom(bytes);
            return message;
        } catch (Exception e) {
            return null;
        }
    }
}
