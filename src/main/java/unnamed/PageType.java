/*
 * Lists the result pages, each with a fixed page name used as a preferences and report key, and a
 * placement id; the outer scene and outer function pages share one id.
 */
package unnamed;

public enum PageType {
    INNER_MULTI("landing", DataKeys.NATIVE_PID_J),

    INNER_SINGLE("iscene", DataKeys.NATIVE_PID_L),

    OUTER_SCENE("oscene", DataKeys.NATIVE_PID_D),

    OUTER_FUNC("ofunc", DataKeys.NATIVE_PID_D);

    /**
     * Enum constants are single shared instances, so the values set here are seen process-wide by
     * every user of that page type.
     */
    private int validCount;

    private int showCount;

    private final String pageName;

    private final int sceneId;

    PageType(String pageName, int sceneId) {
        this.pageName = pageName;
        this.sceneId = sceneId;
    }

    /** The ad placement id of the page's card. */
    public int getSceneId() {
        return sceneId;
    }

    public String getPageName() {
        return pageName;
    }

    public int getValidCount() {
        return validCount;
    }

    public void setValidCount(int adValidCount) {
        this.validCount = adValidCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
