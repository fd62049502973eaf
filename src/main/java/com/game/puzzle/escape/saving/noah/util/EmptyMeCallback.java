/*
 * Callback for the /me/friends request in LoginHelper.fetchFriends that ignores the response.
 */
package com.game.puzzle.escape.saving.noah.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class EmptyMeCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
        //do nothing
    }
}
