// Stand-in for Firebase's FirebaseRemoteConfigInfo (outside code not served here).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
