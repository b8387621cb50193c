/*
 * Shows a bottom-aligned login picker with QQ, WeChat, phone and cancel buttons. The static
 * login() builds and shows it, initView wires all four buttons to this one listener, and onClick
 * starts the chosen login path and then dismisses the dialog. The QQ path casts the context to
 * Activity, so the dialog must be built from an Activity when that button can be pressed.
 */
package com.yc.material.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.material.R;
import com.yc.material.pay.WeChatPay;
import com.yc.material.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener {
    
    public LoginDialog(Context context) {
        super(context);
    }
    
    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or those lookups return null
        // and setOnClickListener throws.
        setContentView(R.layout.dialog_login);
        
        setWidth();
        setGravity(Gravity.BOTTOM);
        
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }
    
    public static void login(Context context){
        new LoginDialog(context).myShow();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_login_qq:
                // The QQ login needs an Activity, so this cast fails if the dialog was given
                // another kind of Context.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                // Phone login opens a separate screen rather than logging in from the dialog.
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
    
}
