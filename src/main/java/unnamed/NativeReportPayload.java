/*
 * Builds a fixed JSON string listing seven pid entries under a "native" array. The pid values are
 * static constants copied from DataKeys, and two fbids lists come from the shared NativeReporter.
 * The reporter is queried on every build, so the fbids reflect its state at that moment.
 */
package unnamed;

public final class NativeReportPayload {
    public static final int nativeProcessIdA = DataKeys.NATIVE_PID_A;
    public static final int nativeProcessIdB = DataKeys.NATIVE_PID_B;
    public static final int nativeProcessIdC = DataKeys.NATIVE_PID_C;
    public static final int nativeProcessIdD = DataKeys.NATIVE_PID_D;
    public static final int nativeProcessIdE = DataKeys.NATIVE_PID_E;
    public static final int nativeProcessIdF = DataKeys.NATIVE_PID_F;
    public static final int nativeProcessIdG = DataKeys.NATIVE_PID_G;
    public static final int nativeProcessIdH = DataKeys.NATIVE_PID_H;
    public static final int nativeProcessIdI = DataKeys.NATIVE_PID_I;
    public static final int nativeProcessIdJ = DataKeys.NATIVE_PID_J;
    public static final int nativeProcessIdK = DataKeys.NATIVE_PID_K;
    public static final int nativeProcessIdL = DataKeys.NATIVE_PID_L;
    public static final int nativeProcessIdM = DataKeys.NATIVE_PID_M;
    public static final int nativeProcessIdN = DataKeys.NATIVE_PID_N;
    public static final int nativeProcessIdO = DataKeys.NATIVE_PID_O;
    public static final int nativeProcessIdP = DataKeys.NATIVE_PID_P;
    public static final int nativeProcessIdQ = DataKeys.NATIVE_PID_Q;
    public static final int nativeProcessIdR = DataKeys.NATIVE_PID_R;

    /**
     * Obtained once when this class loads and reused by every payload build.
     */
    private static final NativeReporter reporter = NativeReporter.getInstance();

    /**
     * The entries for nativeProcessIdJ and nativeProcessIdL carry an fbids array; the five that
     * follow (Q, E, C, A, D) carry only a pid. getFbIds output is pasted verbatim between the
     * brackets, so the result parses as JSON only if that text is empty or a comma-separated list
     * of JSON values.
     */
    public static String buildNativePayload() {
        return "{" +
                "\"native\":[" +
                "{\"pid\":" + nativeProcessIdJ + ",\"fbids\":[" +
                reporter.getFbIds(nativeProcessIdJ) +
                "]}," +
                "{\"pid\":" + nativeProcessIdL + ",\"fbids\":[" +
                reporter.getFbIds(nativeProcessIdL) +
                "]}," +
                "{\"pid\":" + nativeProcessIdQ + "}," +
                "{\"pid\":" + nativeProcessIdE + "}," +
                "{\"pid\":" + nativeProcessIdC + "}," +
                "{\"pid\":" + nativeProcessIdA + "}," +
                "{\"pid\":" + nativeProcessIdD + "}]}";
    }
}
