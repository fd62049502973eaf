// Stand-in for the Facebook SDK's GraphRequest (outside code not served here): no Graph server is
// reached. With a signed-in user (a token), "me" answers with the current Profile as JSON and
// "me/friends" with an empty list; without one the reply carries no JSON. Callbacks run on the
// main looper, as the real executeAsync delivers them.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    JSONObject json = response.getJSONObject();
                    callback.onCompleted(json != null ? json.optJSONArray("data") : null, response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void executeAsync() {
        // The reply is built here, on the calling thread, from the token and Profile current at
        // this call; the real executeAsync sends the request off the calling thread and returns a
        // GraphRequestAsyncTask, where this stub returns nothing.
        final GraphResponse response = new GraphResponse(this, answer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject answer() {
        if (accessToken == null) {
            return null;
        }
        String path = graphPath == null ? "" : graphPath.replaceAll("^/+", "");
        try {
            if (path.equals("me")) {
                JSONObject me = new JSONObject();
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    me.put("id", profile.getId());
                    me.put("first_name", profile.getFirstName());
                    me.put("last_name", profile.getLastName());
                    me.put("name", profile.getName());
                } else {
                    me.put("id", accessToken.getUserId());
                }
                return me;
            }
            if (path.equals("me/friends")) {
                return new JSONObject().put("data", new JSONArray());
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        // Any path other than me and me/friends gets no JSON in this stub, where the real SDK
        // sends every path to the Graph API.
        return null;
    }
}
