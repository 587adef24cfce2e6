/*
 * Holds permission names as string constants in a nested permission class, so code can refer to
 * them by field instead of a literal; it has no logic. JPUSH_MESSAGE is the only one named under
 * this app's own package.
 */
package sc.xinkeqi.com.sc_kq;

public final class Manifest {
    public static final class permission {
        public static final String CAMERA = "android.permission.CAMERA";
        public static final String CALL_PHONE = "android.permission.CALL_PHONE";
        public static final String WRITE_SECURE_SETTINGS = "WRITE_SECURE_SETTINGS";
        public static final String READ_EXTERNAL_STORAGE = "READ_EXTERNAL_STORAGE";
        public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
        public static final String JPUSH_MESSAGE = "sc.xinkeqi.com.sc_kq.permission.JPUSH_MESSAGE";
        public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    }
}
