package com.yc.basis.dialog;

/**
 * Called with the dialog's result; CommonDialog always passes null.
 */
public interface BaseDialogListener {

    void ok(Object o);
}
