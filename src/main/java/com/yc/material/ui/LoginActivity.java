/*
 * Signs a user in by phone number and SMS code. initView builds the agreement sentence, and
 * initData turns its two document titles into coloured clickable links and clears the stored
 * agreement flag. baseClick drives the flow: tapping the sentence toggles agreement, the send
 * button requests a code and starts a 60-second countdown, and the login button validates input
 * before calling HttpCommon.mobileLogin. The agreement flag lives in SPUtils and must be true
 * before the login request is sent.
 */
package com.yc.material.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.material.R;

public class LoginActivity extends BasisBaseActivity {
    private EditText phone;
    private EditText yzm;
    private TextView send;
    private TextView xy;
    private String desc; //用户协议
    private String desc2; //隐私政策
    /**
     * Full agreement sentence; initData() locates both titles inside it to place the spans.
     */
    private String value;

    @Override
    protected void initView() {
        desc = "用户协议";
        desc2 = "隐私政策";
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;
        send.setOnClickListener(this);
        xy.setOnClickListener(this);
        findViewById(R.id.tv_login_dl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //设置点击效果
        int idx = value.indexOf(desc);
        int idx2 = value.indexOf(desc2);

        SpannableString spannableString = new SpannableString(value);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // xy stays disabled for 200 ms after the tap, so its own click listener ignores
                // taps in that window.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            // Not calling super leaves out the default link styling; the colour comes from the
            // ForegroundColorSpan set below.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableString.setSpan(clickableSpan, idx, idx + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, idx2, idx2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), idx, idx + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), idx2, idx2 + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xy.setText(spannableString);
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        xy.setMovementMethod(LinkMovementMethod.getInstance());

        // The agreement is cleared each time this screen opens, so the user has to tick it again
        // before logging in.
        SPUtils.setAgree(false);

        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }
    }

    private CountDownTimer timer;

    private void time() {
        // Counts down 60 seconds in 1-second ticks with send disabled. Integer division means
        // 59,990 ms left shows as 59S.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                send.setEnabled(false);
                send.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops later ticks from touching send after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_dl:
                // Only lengths are checked: exactly 11 characters for the phone, then exactly 6
                // for the code, then the ticked agreement, before the request is sent.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }
                showLoadLayout();
                HttpCommon.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object t) {
                        Toaster.toast("登录成功");
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String error) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_send:
                //验证手机号
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                showLoadLayout();
                HttpCommon.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object t) {
                        // The countdown starts only after the SMS request succeeds, so a failed
                        // send leaves the button usable.
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String error) {
                        removeLoadLayout();
                    }
                });

                break;
            case R.id.tv_login_xy:
                // Toggles the stored agreement flag and the tick icon together.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
        }
    }
}
