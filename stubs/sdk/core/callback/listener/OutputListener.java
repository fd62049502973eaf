// Stand-in for the maker's SDK output listener (outside code not served here); the app's
// ConfigListenerAdapter implements no members of it.
package sdk.core.callback.listener;

public interface OutputListener {
}
