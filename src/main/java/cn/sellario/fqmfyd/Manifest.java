/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package cn.sellario.fqmfyd;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "cn.sellario.fqmfyd.openadsdk.permission.TT_PANGOLIN";
    }
}
