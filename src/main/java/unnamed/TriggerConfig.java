/*
 * Process-wide trigger values. A positive value enables the matching feature in ScreenStateManager
 * and ScreenOnReceiver.
 */
package unnamed;

public class TriggerConfig
{
    public static int screenOnTrigger;
    public static int userPresentTrigger;
    public static int exitTrigger;
    public static int splashTrigger;
}
