package cn.com.peltetix.wejoy;

/** Automatically generated manifest constants. */
public final class Manifest {
    /**
     * Values are the permission names as declared in the app manifest, so keep both in sync.
     */
    public final static class permission {
        /** Permission required to use Baidu Location Service */
        public final static java.lang.String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
        public final static java.lang.String C2D_MESSAGE="cn.com.peltetix.wejoy.permission.C2D_MESSAGE";
		public final static java.lang.String MIPUSH_RECEIVE="cn.com.peltetix.wejoy.permission.MIPUSH_RECEIVE";
	}
}
