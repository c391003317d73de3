package unnamed;

/**
 * The battery's state as the last battery broadcast reported it.
 */
public class BatteryInfo {
    /** Plugged in and charging, or full while plugged in. */
    public boolean charging;
    /** Charge in percent, 0 to 100. */
    public int level;
    /** Tenths of a degree Celsius, as the battery reports it: 312 is 31.2 °C. */
    public int temperature;
    /** Seconds of use left at the current level, -1 when unknown. */
    public int dischargeRemaining;
}
