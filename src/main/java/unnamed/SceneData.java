package unnamed;

/**
 * The scene state an app shares with the others: the scene whose notification is shown, the
 * scene notifications counted on the day of the last one, and the time of the last one.
 */
public class SceneData {
    public SceneType lastScene;
    public int notifyCount;
    public long lastNotifyTime;

    @Override
    public String toString() {
        return "SceneData{lastScene=" + lastScene + ", notifyCount=" + notifyCount
                + ", lastNotifyTime=" + lastNotifyTime + "}";
    }
}
