// Stand-in for the maker's SDK database registry (outside code not served here): a plain holder.
package sdk.core.launch;

import sdk.core.storage.SharedDBHelper;

public class DbRegistry {
    private static final DbRegistry INSTANCE = new DbRegistry();

    private SharedDBHelper dbHelper;

    public static DbRegistry getInstance() {
        return INSTANCE;
    }

    public void setDbHelper(SharedDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public SharedDBHelper getDbHelper() {
        return dbHelper;
    }
}
