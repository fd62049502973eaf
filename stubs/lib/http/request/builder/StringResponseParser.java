// Stand-in for the maker's HTTP library reply parser (outside code not served here): the reply
// body as text.
package lib.http.request.builder;

public class StringResponseParser {

    public Object parse(String body) throws Exception {
        return body;
    }
}
