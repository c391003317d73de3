/*
 * Stat reporting entry points that only log their arguments through AdLog. The context is not
 * used.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class StatsReportHelper
{
    public static void reportStat(Context c, String key, String value, Number number)
    {
        AdLog.debug("StatsReportHelper", "key: " + key + ", value: " + value + ", number: " + number);
    }

    public static void reportJsonStat(Context c, String key, JSONObject value)
    {
        // The JSON is logged through string concatenation, so a null object prints as "null".
        AdLog.debug("StatsReportHelper", "key: " + key + ", json: " + value);
    }
}
