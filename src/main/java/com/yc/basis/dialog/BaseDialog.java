/*
 * Dialog base that calls initView from its constructor, so subclasses set their content and find
 * their views there. A subclass's own field initializers have not run yet at that point, so
 * initView must not rely on them.
 */
package com.yc.basis.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * A dialog that builds its views in initView as it is made.
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    protected abstract void initView();

    public void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * Shows the dialog unless its activity is going away.
     */
    public void myShow() {
        // A finishing activity can no longer show windows, so showing is skipped; a context that
        // is not an activity is not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        show();
    }

    public void myDismiss() {
        dismiss();
    }
}
