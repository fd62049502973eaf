// Stand-in for the Facebook SDK's GraphResponse (outside code not served here).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final GraphRequest request;
    private final JSONObject jsonObject;

    GraphResponse(GraphRequest request, JSONObject jsonObject) {
        this.request = request;
        this.jsonObject = jsonObject;
    }

    public GraphRequest getRequest() {
        return request;
    }

    /** The reply's JSON, or null when no user is signed in. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
