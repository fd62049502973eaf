// Stand-in for the maker's SDK EventBus event (outside code not served here): the config changed.
package sdk.core.common.event;

public class ConfigChangedEvent {
}
