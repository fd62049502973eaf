// Stand-in for the maker's HTTP library cache (outside code not served here): keeps each
// serialised protobuf-micro message under its name, plugin and extra for its time to live, in
// memory for the life of the process.
package lib.http.cache;

import com.google.protobuf.micro.MessageMicro;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheStore {

    private static final class Entry {
        final byte[] bytes;
        final long expiresAt;

        Entry(byte[] bytes, long expiresAt) {
            this.bytes = bytes;
            this.expiresAt = expiresAt;
        }
    }

    private static final Map<String, Entry> entries = new ConcurrentHashMap<>();

    private static String key(String name, String pluginId, String... extra) {
        StringBuilder sb = new StringBuilder().append(name).append('\u0001').append(pluginId);
        if (extra != null) {
            for (String e : extra) {
                sb.append('\u0001').append(e);
            }
        }
        return sb.toString();
    }

    public static void put(String name, long ttlMs, MessageMicro message, String pluginId, String... extra) {
        if (message == null) {
            return;
        }
        entries.put(key(name, pluginId, extra), new Entry(message.toByteArray(), System.currentTimeMillis() + ttlMs));
    }

    /** The stored message as a parser, or null when none is stored or it has expired. */
    public static CacheParser get(String name, String pluginId, String... extra) {
        String k = key(name, pluginId, extra);
        Entry entry = entries.get(k);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() > entry.expiresAt) {
            entries.remove(k);
            return null;
        }
        return new CacheParser(entry.bytes);
    }

    public static void clear() {
        entries.clear();
    }
}
