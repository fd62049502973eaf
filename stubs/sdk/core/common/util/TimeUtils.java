// Stand-in for the maker's SDK time helper (outside code not served here).
package sdk.core.common.util;

import java.util.Calendar;

public class TimeUtils {

    /** Minutes since local midnight of the given time (0..1439). */
    public static int getTimeOfDay(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }
}
