// Stand-in for the ad network's load result.
package unnamed;

public class AdResult {
    private final int code;

    public AdResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
