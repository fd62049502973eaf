// Stand-in for the maker's HTTP library Request (outside code not served here): one built request
// and, once sent, its parsed reply.
package lib.http.request.builder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final StringResponseParser parser;
    private Object result;

    Request(String url, Map<String, String> headers, Map<String, String> params, StringResponseParser parser) {
        this.url = url;
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        this.parser = parser;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public StringResponseParser getParser() {
        return parser;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
