// Stand-in for Firebase's FirebaseApp (outside code not served here): keeps the application
// context that Firebase's static getInstance() calls work with. Firebase itself takes it at app
// start; here it is the context the code gives (FirebaseAnalytics.getInstance), else the
// process's Application.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {
    private static Context applicationContext;

    public static synchronized void initializeApp(Context context) {
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            initializeApp(ActivityThread.currentApplication());
        }
        return applicationContext;
    }
}
