/*
 * A TextView used as a screen's title bar; setTitleText only sets its text.
 */
package com.yc.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A screen's title bar (view id title_layout).
 */
public class TitleLayout extends TextView {

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String title) {
        setText(title);
    }
}
