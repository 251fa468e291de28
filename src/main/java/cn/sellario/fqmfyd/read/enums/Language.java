/*
 * Restores a language mode from a saved ordinal (0 to 2) or an exact name; any other input throws.
 */
package cn.sellario.fqmfyd.read.enums;

/**
 * @description :语言类型
 */
public enum Language {
    normal,simplified,traditional;
    public static Language get(int ordinal) {
        return Language.values()[ordinal];
    }

    public static Language fromString(String name) {
        return Language.valueOf(name);
    }
}
