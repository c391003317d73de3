package unnamed;

/**
 * pageName forms the per-page prefs key and the "page" report field. validCount and showCount are
 * mutable fields on shared enum constants.
 */
public enum PageType {
    INNER_MULTI("landing"),

    INNER_SINGLE("iscene"),

    OUTER_SCENE("oscene"),

    OUTER_FUNC("ofunc");

    private int validCount;

    private int showCount;

    private final String pageName;

    PageType(String pageName) {
        this.pageName = pageName;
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
