package unnamed;

/**
 * What an ad unlock turned on for the user.
 */
public enum AdUnlockStatus {
    AUTO_KILL_APP
}
