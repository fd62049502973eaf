/*
 * Receives the friends-list response from LoginHelper.fetchFriends and ignores both the JSON array
 * and the response.
 */
package com.game.puzzle.escape.saving.noah.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

final class EmptyFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    @Override
    public void onCompleted(JSONArray objects, GraphResponse response) {
        //do nothing for now
    }
}
