// Stand-in for Unity's engine view com.unity3d.player.UnityPlayer (outside code not served here):
// a plain view the activity shows; UnitySendMessage writes one "Unity" log line per message.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + " " + text);
    }
}
