/*
 * Names seven page-turn modes; fromString needs the exact constant name, or it throws.
 */
package cn.sellario.fqmfyd.read.page;

public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL, VERTICAL_COVER, AUTO;

    public  static PageMode fromString(String name) {
        return PageMode.valueOf(name);
    }
}
