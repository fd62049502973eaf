// Stand-in for the maker's HTTP library RequestBuilder (outside code not served here): collects
// the server address, path, form params, headers and reply parser of one request.
package lib.http.request.builder;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBuilder {
    private final String baseUrl;
    private String path = "";
    private StringResponseParser parser = new StringResponseParser();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public RequestBuilder setParser(StringResponseParser parser) {
        this.parser = parser;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value == null ? "" : value);
        return this;
    }

    public RequestBuilder setPath(String path) {
        this.path = path == null ? "" : path;
        return this;
    }

    public RequestBuilder addParam(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }

    public RequestBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public RequestBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public RequestBuilder addParam(String name, Object value) {
        return addParam(name, value == null ? null : value.toString());
    }

    public Request build() {
        String url = baseUrl.endsWith("/") || path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path;
        return new Request(url, headers, params, parser);
    }
}
