// Stand-in for the maker's SDK event callback (outside code not served here), as
// EventSenderCallback implements it.
package sdk.core.callback.listener;

import android.os.Bundle;

public interface EventCallback {
    void handleMessage(String message, String param, String trackingLink);

    void sendFirebaseEvent(String eventName, Bundle param);

    void sendEvents(String event, String param1, String param2);
}
