package cn.sellario.fqmfyd.read.util;

public class StringHelper {
    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
