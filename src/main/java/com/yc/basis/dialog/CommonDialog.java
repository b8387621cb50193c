/*
 * Builds the message dialog in initView, which BaseDialog's constructor runs, so setDesc and setOk
 * work right after construction. The listener may be set at any time before ok is tapped.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * A message with an ok and a cancel button; ok tells the listener, both close the dialog.
 */
public class CommonDialog extends BaseDialog {

    private TextView desc;
    private TextView ok;
    private BaseDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.basis_dialog_common);
        setWidth();
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        ok.setOnClickListener(v -> {
            // The listener runs before the dialog closes; with no listener set, ok only closes.
            if (listener != null) listener.ok(null);
            myDismiss();
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> myDismiss());
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        this.listener = listener;
    }
}
