// Stand-in for the game's server (outside code not served here): a plain HTTP/1.1 server on
// 127.0.0.1 that answers each path the client sends, as sent (the hidden
// paths pass through Base64Util.decode unchanged, so it keys on exactly those strings), with a
// reply computed from the request and encoded as the client decodes it: ShiftCipher by 15 for the
// services that shift by -15, plain JSON for user/login (Gson) and for the logs and stats.
// start(port) sets the system property game.server.url, the one server setting of ApiConfig.
// It reads requests off a ServerSocket itself (one request per connection) because the JDK's
// HttpServer turns away the client's hidden header name ("=" is not allowed in a header name).
package gameserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.core.common.codec.ShiftCipher;
import sdk.core.net.ApiConfig;

public class GameServer {
    public static final String TIME_PATH = ApiConfig.getServerTimePath();
    public static final String GIFT_CODE_PATH = "cdkey/verify";
    public static final String HOME_CONFIG_PATH = "cont/ulct";
    public static final String TEST_CONFIG_PATH = "config/query";
    public static final String LOGIN_CONFIG_PATH = "Y29uZmlnL2dpcHM=";
    public static final String LEVEL_PATH = "Y29udC9sZXZjb250";
    public static final String PAY_VERIFY_PATH = "pay/verify";
    public static final String USER_LOGIN_PATH = "user/login";
    /** Logs and stats: log/foobar, log/imp, stat/event and the two hidden stat paths. */
    public static final String[] LOG_PATHS = {"log/foobar", "log/imp", "stat/event", "c3RhdC9sb2dpbg==", "c3RhdC9hY3RpdmU="};

    private static final long DAY_MS = 24 * 3600 * 1000L;

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();

    private GameServer(ServerSocket socket) {
        this.socket = socket;
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) and points game.server.url at it. */
    public static GameServer start(int port) {
        GameServer gs;
        try {
            gs = new GameServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        Thread acceptor = new Thread(gs::acceptLoop, "game-server");
        acceptor.setDaemon(true);
        acceptor.start();
        System.setProperty("game.server.url", "http://127.0.0.1:" + gs.getPort() + "/");
        return gs;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        workers.shutdownNow();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("game server on " + System.getProperty("game.server.url"));
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                workers.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            int length = (int) parseLong(headers.get("content-length"), 0);
            byte[] bodyBytes = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(bodyBytes, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String body = new String(bodyBytes, 0, read, StandardCharsets.UTF_8);
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Map<String, String> params = new HashMap<>();
            parseForm(q < 0 ? null : target.substring(q + 1), params);
            String contentType = headers.get("content-type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            String reply;
            try {
                reply = answer(path, params, body);
            } catch (JSONException e) {
                reply = null;
            }
            byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + (reply == null ? "404 Not Found" : "200 OK") + "\r\n"
                    + "Content-Type: text/plain; charset=utf-8\r\n"
                    + "Content-Length: " + bytes.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream out = c.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b < 0 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The reply body for a path, or null (404) for a path the game does not send. */
    static String answer(String path, Map<String, String> p, String body) throws JSONException {
        long now = System.currentTimeMillis();
        if (path.equals(TIME_PATH)) {
            return shifted(new JSONObject().put("ts", now / 1000L));
        }
        if (path.equals(GIFT_CODE_PATH)) {
            String code = p.getOrDefault("cdkey", "");
            JSONObject reply = new JSONObject().put("cdkey", code);
            if (code.isEmpty()) {
                return shifted(reply.put("result", 0));
            }
            return shifted(reply.put("result", 1).put("data", new JSONObject().put("cdkey", code).put("coins", 100)));
        }
        if (path.equals(HOME_CONFIG_PATH)) {
            JSONObject data = new JSONObject().put("ts", now / 1000L).put("day", now / DAY_MS)
                    .put("unlock", new org.json.JSONArray().put("home_1").put("home_2"));
            return shifted(new JSONObject().put("result", 1).put("data", data));
        }
        if (path.equals(LOGIN_CONFIG_PATH)) {
            JSONObject config = new JSONObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                config.put(e.getKey(), e.getValue());
            }
            config.put("level_replace", new JSONObject().put("enable", 1).put("start_level", 10)
                    .put("interval", 5).put("remainder", 0));
            return shifted(new JSONObject().put("result", 1).put("expired", now + DAY_MS).put("config", config));
        }
        if (path.equals(LEVEL_PATH)) {
            int level = parseInt(p.get("lev"), 1);
            String vid = level + ".1";
            JSONObject data = new JSONObject().put("vid", vid).put("lev", level)
                    .put("content", "level " + level).put("old_vid", p.getOrDefault("vid", ""));
            return shifted(new JSONObject().put("result", 1).put("data", data));
        }
        if (path.equals(TEST_CONFIG_PATH)) {
            String inst = p.getOrDefault("inst", "0");
            String group = "g" + (Math.abs(parseLong(inst, 0)) % 2);
            JSONObject config = new JSONObject().put("group", group).put("appid", p.getOrDefault("appid", ""));
            return shifted(new JSONObject().put("result", 1).put("expired", now + DAY_MS)
                    .put("group", group).put("config", config));
        }
        if (path.equals(PAY_VERIFY_PATH)) {
            // As VerifyTask reads it: product (type 1) consumptionState 0 is genuine, 1 is cheating;
            // subscription (type 2) paymentState 1 is genuine, 3 is cheating.
            // An empty token, or one with "cheat" in it, is cheating; any other token is genuine.
            String token = p.getOrDefault("token", "");
            boolean cheat = token.isEmpty() || token.contains("cheat");
            JSONObject data = new JSONObject().put("sku", p.getOrDefault("sku", "")).put("token", token);
            if ("2".equals(p.get("type"))) {
                data.put("paymentState", cheat ? 3 : 1);
            } else {
                data.put("consumptionState", cheat ? 1 : 0);
            }
            return shifted(new JSONObject().put("result", 1).put("data", data));
        }
        if (path.equals(USER_LOGIN_PATH)) {
            String uniq = "";
            try {
                uniq = new JSONObject(body).optString("uniqId");
            } catch (JSONException e) {
                // no JSON body: no user
            }
            if (uniq.isEmpty()) {
                return new JSONObject().put("data", new JSONObject().put("code", 0)).toString();
            }
            String token = "ut-" + Integer.toHexString(uniq.hashCode());
            return new JSONObject().put("data", new JSONObject().put("code", 1).put("userToken", token)).toString();
        }
        for (String logPath : LOG_PATHS) {
            if (path.equals(logPath)) {
                return new JSONObject().put("result", 1).put("data", new JSONObject()).toString();
            }
        }
        return null;
    }

    private static String shifted(JSONObject json) {
        return ShiftCipher.shift(json.toString(), 15);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }
}
