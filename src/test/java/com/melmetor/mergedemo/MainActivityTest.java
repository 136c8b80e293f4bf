/*
 * Builds MainActivity under Robolectric before each test, clicks its buttons by id and checks the
 * toasts, dialogs and log lines that follow. click() runs idle() after each click, so answers that
 * JFSDK posts to the main looper have arrived before the assertion. JFSDK is a single process-wide
 * instance, so its paid-or-unpaid setting carries over between tests unless it is reset.
 */
package com.melmetor.mergedemo;

import static com.fenvivan.Xproject2D.TestSupport.idle;
import static com.fenvivan.Xproject2D.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.jf.mjqb.guopan.R;
import com.juefeng.sdk.juefengsdk.JFSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The merge SDK's demo screen: each button's result as the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void initResultIsShown() {
        assertEquals("初始化成功", toast());
    }

    @Test
    public void loginShowsTheSignedInUser() {
        click(R.id.btn2);
        // The toast text is also the failure message, so a mismatch prints the whole text.
        assertTrue(toast(), toast().matches("登录成功  userId==guest\\w+   token==\\S+    channelid==1001"));
    }

    @Test
    public void bothLogoutButtonsSignOutAndOpenTheLoginAgain() {
        for (int id : new int[] {R.id.btn3, R.id.btn5}) {
            int before = ShadowToast.shownToastCount();
            click(id);
            // Each logout click adds two toasts: the sign-out notice, then a fresh sign-in, which
            // is the latest.
            assertEquals(before + 2, ShadowToast.shownToastCount());
            assertTrue(ShadowToast.showedToast("用户点击注销，游戏需要清理数据并回调登录首页"));
            assertTrue(toast().startsWith("登录成功"));
        }
    }

    @Test
    public void payComesBackWithTheOrderAsCancelledOrCompleted() {
        click(R.id.btn4);
        // Unpaid is the default answer; the order id is expected as 13 digits, then 32 uppercase
        // hex digits, then 8 digits.
        assertTrue(toast(), toast().matches("支付取消  orderID==\\d{13}[0-9A-F]{32}\\d{8}"));
        JFSDK.getInstance().setPaysSucceed(true);
        try {
            click(R.id.btn4);
        } finally {
            // Reset in finally, since a paid setting left on would make later tests' payments
            // succeed.
            JFSDK.getInstance().setPaysSucceed(false);
        }
        assertTrue(toast(), toast().startsWith("支付完成  orderID=="));
    }

    @Test
    public void exitButtonAndBackKeyShowTheExitDialog() {
        click(R.id.btn1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(logs("JJYX").contains("sdk onCancleExit"));

        // onKeyDown answers false, yet it opens a new dialog, a different instance from the one
        // just cancelled.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void openRealNameIsShownAndReachesTheChannel() {
        click(R.id.btn10);
        assertEquals("打开实名认证窗口", toast());
        assertTrue(logs("MergeDemo").contains("打开渠道实名认证窗口"));
    }

    @Test
    public void submitRoleDataSyncsTheRole() {
        click(R.id.btn11);
        // The role is logged as JSON after "syncInfo", so field names such as roleName and type
        // appear quoted; get() fails the test if no such line was logged.
        String synced = logs("JFSDK").stream().filter(m -> m.startsWith("syncInfo")).findFirst().get();
        assertTrue(synced, synced.contains("\"roleName\":\"死神方便\"") && synced.contains("\"type\":\"2\""));
    }

    @Test
    public void buttonsWhoseResultsStayInTheSdkShowNothing() {
        // Counted before and after all six clicks: none of them adds a toast.
        int before = ShadowToast.shownToastCount();
        for (int id : new int[] {R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn12, R.id.btn16, R.id.btn17}) {
            click(id);
        }
        assertEquals(before, ShadowToast.shownToastCount());
    }
}
