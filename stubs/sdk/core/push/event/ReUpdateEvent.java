// Stand-in for the maker's push SDK EventBus event (outside code not served here).
package sdk.core.push.event;

public class ReUpdateEvent {
}
