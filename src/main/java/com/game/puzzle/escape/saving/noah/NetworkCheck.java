/*
 * Network condition for the HTTP cache setup. It reports true only when ConnectivityManager has an
 * active network that says it is available, and false when there is no active network. It reads
 * MyApplication.instance, so the application must already be created.
 */
package com.game.puzzle.escape.saving.noah;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.game.puzzle.escape.saving.noah.network.cache.CacheInterceptorBuilder;

final class NetworkCheck implements CacheInterceptorBuilder.NetworkCondition {
    @Override
    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                MyApplication.instance.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
