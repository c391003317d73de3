package unnamed;

import com.gartevel.play.energysaver.BatterySaverLiteApp;
import com.hm.play.powerbattery.R;

/**
 * Formats a battery temperature in the unit the settings chose.
 */
public class TemperatureFormatter {

    /**
     * Takes tenths of a degree Celsius and gives {number, unit}: 312 gives {"31.2", "°C"}, or
     * {"88.2", "°F"} when the settings chose Fahrenheit.
     */
    public static String[] format(int temperature) {
        float celsius = temperature / 10f;
        if (AppSettings.isCelsius()) {
            return new String[]{String.format("%.1f", celsius), BatterySaverLiteApp.resources.getString(R.string.celsius)};
        }
        return new String[]{String.format("%.1f", celsius * 9 / 5 + 32), BatterySaverLiteApp.resources.getString(R.string.fahrenheit)};
    }
}
