package cn.sellario.fqmfyd.read.enums;

import android.graphics.Typeface;

/** The typefaces the page text can be drawn in. */
public enum Font {
    DEFAULT, SERIF, MONOSPACE;

    public Typeface getTypeface() {
        return this == SERIF ? Typeface.SERIF : this == MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
    }
}
