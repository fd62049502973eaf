// Stand-in for the maker's push SDK EventBus event (outside code not served here).
package sdk.core.push.event;

public class LevelConfigEvent {
    public boolean updated;

    public LevelConfigEvent(boolean updated) {
        this.updated = updated;
    }
}
