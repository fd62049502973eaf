// Stand-in for the maker's push SDK EventBus event (outside code not served here).
package sdk.core.push.event;

import sdk.core.push.task.PushTask;

public class NotificationTaskEvent {
    public PushTask task;

    public NotificationTaskEvent(PushTask task) {
        this.task = task;
    }
}
