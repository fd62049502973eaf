// Stand-in for the maker's JSON object (outside code not served here): org.json's JSONObject plus
// the nested-object getter the app calls.
package lib.json.core;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject extends JSONObject {

    public JsonObject() {
        super();
    }

    public JsonObject(String json) throws JSONException {
        super(json);
    }

    /** The object under name as a JsonObject, or null when there is none. */
    public JsonObject optObject(String name) throws JSONException {
        JSONObject o = optJSONObject(name);
        return o == null ? null : new JsonObject(o.toString());
    }
}
