// Stand-in for the maker's SDK ApiConfig (outside code not served here): the one server setting.
package sdk.core.net;

public class ApiConfig {

    public enum UrlType {
        BASE_IF
    }

    /** The game server's address, ending with "/"; runs and tests point it at this machine. */
    public static String getBaseUrl() {
        return System.getProperty("game.server.url", "http://127.0.0.1:18080/");
    }

    public static String getServerTimePath() {
        return "time/now";
    }
}
