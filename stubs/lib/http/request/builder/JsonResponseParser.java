// Stand-in for the maker's HTTP library JSON reply parser (outside code not served here; known to
// the app as b.b.f.e_2): the reply body as a JSONObject.
package lib.http.request.builder;

import org.json.JSONObject;

public class JsonResponseParser extends StringResponseParser {

    @Override
    public Object parse(String body) throws Exception {
        return body == null || body.isEmpty() ? null : new JSONObject(body);
    }
}
