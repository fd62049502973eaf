// Stand-in for the maker's SDK launch configuration (outside code not served here): a plain holder.
package sdk.core.launch;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.core.callback.listener.EventCallback;
import sdk.core.callback.listener.OutputListener;

public class LaunchConfig {
    public final Map<String, String> keys = new LinkedHashMap<>();
    public final Map<String, String> pairedValues = new LinkedHashMap<>();
    public final Map<String, String> paramPairs = new LinkedHashMap<>();
    public final Map<String, String> preferencePairs = new LinkedHashMap<>();
    public long cacheSize;
    public String versionName;
    public String urlParameters;
    public OutputListener outputListener;
    public EventCallback eventCallback;

    public void setPrimaryKey(String key) {
        keys.put("primary", key);
    }

    public void setSecondaryKey(String key) {
        keys.put("secondary", key);
    }

    public void setTertiaryKey(String key) {
        keys.put("tertiary", key);
    }

    public void setQuaternaryKey(String key) {
        keys.put("quaternary", key);
    }

    public void setSenaryKey(String key) {
        keys.put("senary", key);
    }

    public void setSeptenaryKey(String key) {
        keys.put("septenary", key);
    }

    public void setOctonaryKey(String key) {
        keys.put("octonary", key);
    }

    public void setDenaryKey(String key) {
        keys.put("denary", key);
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void putPairedValue(String key, String value) {
        pairedValues.put(key, value);
    }

    public void addParamPair(String key, String value) {
        paramPairs.put(key, value);
    }

    public void addPreferencePair(String key, String value) {
        preferencePairs.put(key, value);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUrlParameters(String urlParameters) {
        this.urlParameters = urlParameters;
    }

    public void setOutputListener(OutputListener outputListener) {
        this.outputListener = outputListener;
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }
}
