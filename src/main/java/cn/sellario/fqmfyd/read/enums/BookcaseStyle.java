/*
 * Lists two bookcase layouts and restores one from a saved ordinal or exact name; bad input throws
 * instead of defaulting.
 */
package cn.sellario.fqmfyd.read.enums;

public enum BookcaseStyle {
    listMode,threePalaceMode;
    public static BookcaseStyle get(int ordinal) {
        return BookcaseStyle.values()[ordinal];
    }

    public static BookcaseStyle fromString(String name) {
        return BookcaseStyle.valueOf(name);
    }
}
