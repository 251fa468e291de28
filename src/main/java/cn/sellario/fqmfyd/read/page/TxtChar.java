package cn.sellario.fqmfyd.read.page;

/** One character laid out on a page, with the box it is drawn in (view pixels). */
public class TxtChar {
    private final char chardata;
    final float left, top, right, bottom;

    TxtChar(char chardata, float left, float top, float right, float bottom) {
        this.chardata = chardata;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public char getChardata() {
        return chardata;
    }

    boolean contains(float x, float y) {
        return x >= left && x < right && y >= top && y < bottom;
    }
}
