/*
 * An inflated TextView whose glyphs are stroked 0.8 px wide in the text colour, so it looks
 * heavier than regular weight.
 */
package com.yc.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yc.basis.utils.DataUtils;

/**
 * A TextView drawn in medium weight.
 */
public class MediumTextView extends TextView {

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DataUtils.textMedium(this, 0.8f);
    }
}
