/*
 * Exercises the account flows against the stub server. These cover the me tab before and after a
 * login written straight into SPUtils, the login dialog's three entry buttons and cancel, and the
 * phone login screen's input checks and SMS code flow. They also cover the VIP centre for
 * logged-out and logged-in users. serverLogin() does a real SMS round trip, reading the issued
 * code through StubServer.lastCode. Results are observed through SPUtils and through
 * LoginEventEntity posts caught on the EventBus by Events.
 */
package com.yc.material.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.SPUtils;
import com.yc.material.AppTest;
import com.yc.material.R;
import com.yc.material.dialog.LoginDialog;
import com.yc.material.ui.fragment.FourFragment;
import com.yc.material.ui.fragment.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * 我的, the login dialog, phone login and the VIP centre against the stub server.
 */
public class AccountTest extends AppTest {

    /**
     * Phone number used for every server login; its last four digits appear in the default user
     * name 用户1234.
     */
    private static final String PHONE = "13800001234";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens a fresh LoginActivity with the given phone and code typed in. agree taps the agreement
     * line, which the login button requires.
     */
    private static LoginActivity loginScreen(String phone, String code, boolean agree) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_login_yzm)).setText(code);
        if (agree) tap(screen.findViewById(R.id.tv_login_xy));
        return screen;
    }

    /** Logs in on the server with a real SMS code. */
    private static void serverLogin() {
        // Keeps the previous code so the wait below ends only when a new code has been issued for
        // this request, not one left over from an earlier step.
        String old = StubServer.lastCode(PHONE);
        HttpCommon.sms(PHONE, listener());
        await(() -> StubServer.lastCode(PHONE) != null && !StubServer.lastCode(PHONE).equals(old));
        // Logs in with the freshly issued code, then waits until SPUtils reports a login, since
        // the request completes asynchronously.
        HttpCommon.mobileLogin(PHONE, StubServer.lastCode(PHONE), listener());
        await(SPUtils::isLogin);
    }

    /**
     * Ignores the outcome; callers judge results through SPUtils, StubServer or toasts instead.
     */
    private static BaseHttpListener listener() {
        return new BaseHttpListener() {
            public void success(Object t) {
            }

            public void error(String error) {
            }
        };
    }

    /**
     * EventBus subscriber that keeps only the most recent LoginEventEntity, overwriting earlier
     * ones.
     */
    public static class Events {
        LoginEventEntity last;

        @Subscribe
        public void on(LoginEventEntity event) {
            last = event;
        }
    }

    @Test
    public void mePageShowsTheUserLogsInAndOut() throws Exception {
        MainActivity main = startApp();
        MeFragment me = tab(main, R.id.tv_main_five, MeFragment.class);
        View page = me.getView();
        assertEquals("未登录", text(page, R.id.tv_me_name));
        // While logged out, the avatar must be built from user_default.
        assertEquals(R.drawable.user_default, shadowOf(((ImageView) page.findViewById(R.id.iv_me_photo)).getDrawable()).getCreatedFromResId());
        tap(page.findViewById(R.id.tv_me_login));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        // Writes a login directly, without the server. 4102488000000 ms is midday UTC on
        // 2100-01-01, so the date reads 2100-01-01 in nearly every timezone.
        SPUtils.setLogin("token", new JSONObject().put("name", "小明").put("vip_id", "2").put("time", 4102488000000L));
        // Switching away and back makes the me tab redraw from SPUtils.
        tab(main, R.id.tv_main_four, FourFragment.class);
        tab(main, R.id.tv_main_five, MeFragment.class);
        assertEquals("小明", text(page, R.id.tv_me_name));
        assertEquals("退出登录", text(page, R.id.tv_me_login));
        assertEquals("会员中心   到期时间:2100-01-01", text(page, R.id.tv_me_vip));
        ImageView kg = page.findViewById(R.id.iv_me_kg);
        // getCurrent() takes the state the selector drawable is showing: kaiguan_g while
        // unselected, kaiguan_k after the tap selects it.
        assertEquals(R.drawable.kaiguan_g, shadowOf(kg.getDrawable().getCurrent()).getCreatedFromResId());
        tap(kg);
        assertTrue(kg.isSelected());
        assertEquals(R.drawable.kaiguan_k, shadowOf(kg.getDrawable().getCurrent()).getCreatedFromResId());
        tap(page.findViewById(R.id.tv_me_vip));
        assertEquals(VipActivity.class.getName(), started().getComponent().getClassName());

        // Cleared so the final null check proves that logging out opens no dialog.
        ShadowDialog.reset();
        tap(page.findViewById(R.id.tv_me_login));
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录", text(page, R.id.tv_me_name));
        assertEquals("登录", text(page, R.id.tv_me_login));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginDialogOffersQqWeChatAndPhone() {
        MainActivity main = startApp();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Buttons and expected toasts are paired by index. The phone button and cancel show no
        // toast, so null is expected for them.
        int[] buttons = {R.id.iv_login_qq, R.id.iv_login_wx, R.id.iv_login_sj, R.id.iv_dialog_cancel};
        String[] toasts = {"QQ登录失败:未安装QQ", "请先安装微信", null, null};
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            // A new dialog is opened each round, because every tap must close the dialog it was
            // made on.
            LoginDialog.login(main);
            Dialog dialog = ShadowDialog.getLatestDialog();
            tap(dialog.findViewById(buttons[i]));
            assertFalse(dialog.isShowing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        EventBus.getDefault().unregister(events);
        // The last event posted during the loop carries flag "0". The activity started during the
        // loop must be LoginActivity.
        assertEquals("0", events.last.flag);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void phoneLoginSendsACodeCountsDownAndLogsIn() {
        // The code is left empty because only the send button is used first.
        LoginActivity screen = loginScreen(PHONE, "", true);
        TextView send = screen.findViewById(R.id.tv_login_send);
        tap(send);
        awaitToast("发送成功");
        assertFalse(send.isEnabled());
        // During the countdown, the send button is disabled and its text ends in S.
        assertTrue(send.getText().toString().endsWith("S"));

        ((EditText) screen.findViewById(R.id.et_login_yzm)).setText(StubServer.lastCode(PHONE));
        tap(screen.findViewById(R.id.tv_login_dl));
        awaitToast("登录成功");
        assertTrue(screen.isFinishing());
        // The default name is 用户 plus the last four digits of PHONE, and a new account has no VIP.
        assertEquals("用户1234", SPUtils.getUser().name);
        assertFalse(SPUtils.isVip());
    }

    @Test
    public void loginChecksItsInputAndTheServerRefusesAWrongCode() {
        // Each case is phone, code and expected toast: a short phone, then a two-digit code, both
        // refused by the screen.
        String[][] cases = {{"123", "123456", "请输入正确的手机号"}, {PHONE, "12", "请输入正确的验证码"}};
        for (String[] c : cases) {
            tap(loginScreen(c[0], c[1], true).findViewById(R.id.tv_login_dl));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The send button checks the phone number even when the agreement is not ticked.
        tap(loginScreen("123", "", false).findViewById(R.id.tv_login_send));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A valid phone and code are still refused while the agreement is unticked.
        tap(loginScreen(PHONE, "123456", false).findViewById(R.id.tv_login_dl));
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());

        // 000000 is not the issued code, so the server refuses it; the user stays logged out and
        // the screen stays open.
        LoginActivity screen = loginScreen(PHONE, "000000", true);
        tap(screen.findViewById(R.id.tv_login_dl));
        awaitToast("验证码错误");
        assertFalse(SPUtils.isLogin());
        assertFalse(screen.isFinishing());

        TextView xy = screen.findViewById(R.id.tv_login_xy);
        // The agreement text carries two clickable spans, opened in order: xy.html first, then
        // zc.html, both on the stub server's port.
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.getText().length(), ClickableSpan.class);
        links[0].onClick(xy);
        assertTrue(started().getDataString().endsWith(server.port() + "/xy.html"));
        links[1].onClick(xy);
        assertTrue(started().getDataString().endsWith(server.port() + "/zc.html"));
    }

    @Test
    public void vipCentreListsPlansAndOrdersStayUnpaid() {
        // Opened logged out, the VIP centre shows the login dialog; it is destroyed before the
        // logged-in part begins.
        ActivityController<VipActivity> loggedOut = Robolectric.buildActivity(VipActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        loggedOut.destroy();

        serverLogin();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        assertEquals("未开通会员", text(vip.getWindow().getDecorView(), R.id.tv_vip_time));
        GridView grid = vip.findViewById(R.id.gv_vip);
        // The three plans come from the server asynchronously, so the adapter count is awaited.
        await(() -> grid.getAdapter().getCount() == 3);
        // Selecting position 1 must mark that item and unmark position 0.
        grid.performItemClick(null, 1, 1);
        idle();
        // Drawn selected on screen, after the grid has laid its items out.
        assertTrue(grid.getChildAt(1).findViewById(R.id.ll_vip_item).isSelected());
        assertFalse(grid.getChildAt(0).findViewById(R.id.ll_vip_item).isSelected());

        tap(vip.findViewById(R.id.fl_vip_wx));
        awaitToast("请先安装微信");
        tap(vip.findViewById(R.id.fl_vip_zfb));
        // The Alipay path ends in a failure toast here, so the wait matches only its prefix.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        HttpCommon.getUserInfo(listener());
        ShadowToast.reset();
        // A LoginEventEntity with flag "0" makes the screen toast 登录失败, and the VIP state stays
        // unpaid.
        EventBus.getDefault().post(new LoginEventEntity("0"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("未开通会员", text(vip.getWindow().getDecorView(), R.id.tv_vip_time));
        assertFalse(SPUtils.isVip());
    }
}
