/*
 * Text view that replaces its typeface with the bundled font asset, whichever constructor creates
 * it.
 */
package cn.sellario.fqmfyd.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypeFaceTextView extends AppCompatTextView {

    public TypeFaceTextView(Context context) {
        this(context, null);
    }

    public TypeFaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so XML inflation also gets the asset
     * font, which overrides any typeface set earlier by attributes or style.
     */
    public TypeFaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypefaceTextView(context, attrs);
    }

    private void initTypefaceTextView(Context context, AttributeSet attrs) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "MaoKenTwo.ttf");
        setTypeface(typeface);
    }
}
