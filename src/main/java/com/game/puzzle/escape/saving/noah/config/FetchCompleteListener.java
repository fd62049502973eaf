/*
 * Completion handler for the fetch started in RemoteConfigHelper.fetchConfig. It activates the
 * fetched values only on success, but calls updateLevelConfig either way.
 */
package com.game.puzzle.escape.saving.noah.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FetchCompleteListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            RemoteConfigHelper.mFirebaseRemoteConfig.activateFetched();
        }
        RemoteConfigHelper.updateLevelConfig();
    }
}
