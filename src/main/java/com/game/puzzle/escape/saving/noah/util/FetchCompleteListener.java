package com.game.puzzle.escape.saving.noah.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class FetchCompleteListener implements OnCompleteListener<Void> {

    final RemoteConfigManager owner;

    final boolean activateOnSuccess;

    FetchCompleteListener(RemoteConfigManager manager, boolean activateOnSuccess) {
        owner = manager;
        this.activateOnSuccess = activateOnSuccess;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            if (activateOnSuccess) {
                // After config data is successfully fetched, it must be activated before newly fetched
                // values are returned.
                owner.config.activateFetched();
            }

        }
    }
}
