/*
 * Builds TextView text in which chosen substrings become colored, underlined, clickable links.
 * Each StringEditBeanUtils pairs a substring with a color and an optional ClickableSpan.
 * setTextOnTextView finds each substring and attaches a span that forwards clicks and drawing to
 * it.
 */
package cn.sellario.fqmfyd.utils;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 设置，包含点击事件的textview
 */
public class StringEditBeanUtils {
    public String str;
    public int color;
    public ClickableSpan onClick;

    public StringEditBeanUtils(String str, int color, ClickableSpan onClick) {
        this.str = str;
        this.color = color;
        this.onClick = onClick;
    }

    public static void setTextOnTextView(TextView textView, String text, StringEditBeanUtils... strs) {
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(text);
        for (int i = 0; i < strs.length; i++) {
            final StringEditBeanUtils bean = strs[i];
            // Only the first match gets a span, and a missing substring is skipped; "Terms" in
            // "Read the Terms" gives indexOf 9 and a span from 9 to 14.
            int indexOf = text.indexOf(bean.str);
            if (indexOf >= 0) {
                spannableBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (bean.onClick != null) {
                            bean.onClick.onClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (bean.onClick != null) {
                            bean.onClick.updateDrawState(ds);
                        }
                        // The color and underline are set after the delegated updateDrawState, so
                        // they override anything it set.
                        ds.setColor(bean.color);
                        ds.setUnderlineText(true);
                    }
                }, indexOf, indexOf + bean.str.length(), 0);
            }
        }
        textView.setText(spannableBuilder);
    }
}
