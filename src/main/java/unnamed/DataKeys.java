/*
 * Constant table for the program: short string keys under which remote settings are registered and
 * read, and eighteen consecutive native ad placement ids, 10001 to 10018.
 */
package unnamed;

/**
 * Keys of the remote settings and the native ad placement ids.
 */
public class DataKeys {
    /**
     * These are compile-time constants that get inlined into the classes using them, so changing a
     * value means recompiling those classes too.
     */
    public static final String KEY_LS = "ls";
    public static final String KEY_BF = "bf";
    public static final String KEY_LB = "lb";
    public static final String KEY_CG = "cg";
    public static final String KEY_FC = "fc";
    public static final String KEY_EG = "eg";
    public static final String KEY_SPLASH = "splash";

    /**
     * Placement ids key maps such as CardFactory's provider map, so a new placement needs a value
     * no other constant already uses.
     */
    public static final int NATIVE_PID_A = 10001;
    public static final int NATIVE_PID_B = 10002;
    public static final int NATIVE_PID_C = 10003;
    public static final int NATIVE_PID_D = 10004;
    public static final int NATIVE_PID_E = 10005;
    public static final int NATIVE_PID_F = 10006;
    public static final int NATIVE_PID_G = 10007;
    public static final int NATIVE_PID_H = 10008;
    public static final int NATIVE_PID_I = 10009;
    public static final int NATIVE_PID_J = 10010;
    public static final int NATIVE_PID_K = 10011;
    public static final int NATIVE_PID_L = 10012;
    public static final int NATIVE_PID_M = 10013;
    public static final int NATIVE_PID_N = 10014;
    public static final int NATIVE_PID_O = 10015;
    public static final int NATIVE_PID_P = 10016;
    public static final int NATIVE_PID_Q = 10017;
    public static final int NATIVE_PID_R = 10018;
}
