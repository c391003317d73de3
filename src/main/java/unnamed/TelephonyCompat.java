/*
 * Reads whether mobile data is enabled by calling the platform's hidden ITelephony.getDataEnabled
 * through reflection. The static initializer looks up both Method objects once. At call time,
 * TelephonyManager's getITelephony yields the object on which getDataEnabled is invoked. A failed
 * lookup or call is logged and makes isDataEnabled return false.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TelephonyCompat {

    private static Method getITelephonyMethod = null;

    private static Method getDataEnabledMethod = null;

    static {
        Class<?> cls = null;
        //加载getDataEnabled方法
        try {
            // Passing false loads the class without running its static initializers. If the class
            // is not found, getDataEnabledMethod stays null.
            cls = Class.forName("com.android.internal.telephony.ITelephony", false, Thread
                    .currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            LogHelper.logException("ITelephonyCompat", e);
        }
        if (cls != null) {
            try {
                getDataEnabledMethod = cls.getDeclaredMethod("getDataEnabled");
            } catch (NoSuchMethodException e) {
                LogHelper.logException("ITelephonyCompat", e);
            }
        }

        //加载getITelephony方法
        try {
            // getITelephony is not public on TelephonyManager, so setAccessible is needed before
            // invoke. Any exception here is only logged.
            getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
        } catch (Exception e) {
            LogHelper.logException("ITelephonyCompat", e);
        }
    }

    /**
     * Fetches a fresh ITelephony object on each call. Returns null, after logging the failure
     * message, when the method was not found or invoking it failed.
     */
    private static Object getITelephony(Context context) {
        if (getITelephonyMethod != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return getITelephonyMethod.invoke(telephonyManager);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }

        LogHelper.logMessage("ITelephonyCompat", "getITelephony failure");

        return null;
    }

    public static boolean isDataEnabled(Context context) {
        boolean ret = false;
        if (getDataEnabledMethod != null) {
            Object itelephony = getITelephony(context);
            if (itelephony != null) {
                try {
                    // The returned Boolean is unboxed. ret stays false whenever the method or the
                    // service object is unavailable, or the call fails.
                    ret = (boolean) getDataEnabledMethod.invoke(itelephony);
                } catch (IllegalAccessException e) {
                    LogHelper.logException("ITelephonyCompat", e);
                } catch (InvocationTargetException e) {
                    LogHelper.logException("ITelephonyCompat", e);
                }
            }
        }

        return ret;
    }

}
