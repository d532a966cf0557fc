/*
 * Drives the change-password screen the way a user does: open it from the third tab of the home
 * screen, fill the three fields and tap confirm. It then checks the toasts, whether the screen
 * finishes, and which passwords the login flow accepts afterwards. The backend keeps its state
 * between tests, so the success test sets the original password back in a finally block.
 */
package com.bravinix.paidanapp;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.ui.activity.ChangePwdActivity;
import com.bravinix.paidanapp.ui.activity.HomeActivity;
import com.bravinix.paidanapp.ui.activity.LoginActivity;
import com.bravinix.paidanapp.util.MD5Utils;
import com.galmevik.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the password change, opened from the courier page, as 王强 (c1003). */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {
    @After
    public void close() {
        // Destroys the screens opened through Backend.open, so their pages do not receive EventBus
        // events meant for later tests.
        Backend.close();
    }

    /** Logs in, opens the courier page's tab and taps its change-password row. */
    private ChangePwdActivity open() {
        HomeActivity home = Backend.open(HomeActivity.class, Backend.login("15000150003", "wq123456"));
        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        home.findViewById(R.id.ll_changPwd).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());
        // The screen must be started with from set to "change".
        assertEquals("change", next.getStringExtra("from"));
        return Backend.open(ChangePwdActivity.class, next);
    }

    private static void submit(ChangePwdActivity screen, String old, String pwd, String sure) {
        ((EditText) screen.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_sure_pwd)).setText(sure);
        // Clearing toasts first means the assertions see only the toast from this submit.
        ShadowToast.reset();
        // tap waits longer than the 500 ms repeat window of Utils.isAgainClick, so submits made
        // back to back in one test are not dropped as repeats.
        Backend.tap(screen.findViewById(R.id.tv_change_sure));
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        ChangePwdActivity screen = open();
        submit(screen, "wq123456", "wq654321", "wq654321");
        // The success toast only appears after the backend replies, so the looper is run until it
        // shows.
        Backend.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertFalse(screen.getSharedPreferences("user", 0).contains("password"));
        try {
            LoginActivity old = Backend.tapLogin("15000150003", "wq123456");
            // The old password must now fail: the error toast appears and no next activity is
            // started.
            Backend.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(old).getNextStartedActivity());
            assertEquals(HomeActivity.class.getName(), Backend.login("15000150003", "wq654321").getComponent().getClassName());
        } finally {
            // Changes the password back through the same route, with both values hashed by MD5, so
            // later tests can still log in with the original. Because it sits in finally, it runs
            // even when an assertion above fails.
            Backend.<DataNullGson>call((l, p) -> NavyHttp.upUserInfo(l, screen, Utils.setData(screen, p)),
                    "service", "login", "method", "updatePassword", "uuid", "c1003",
                    "oldPassword", MD5Utils.md5("wq654321"), "newPassword", MD5Utils.md5("wq123456"));
        }
    }

    @Test
    public void emptyShortUnmatchedAndWrongOldPasswordsAreRefused() {
        ChangePwdActivity screen = open();
        submit(screen, "", "wq654321", "wq654321");
        // These local checks show their toast without waiting, so no idling is needed before each
        // assertion.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit(screen, "wq123456", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        submit(screen, "wq123456", "wq654", "wq654");
        // Five characters is below the six-character minimum.
        assertEquals("密码长度少于6位", ShadowToast.getTextOfLatestToast());
        submit(screen, "wq123456", "wq654321", "wq654322");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // This input passes every local check, so the refusal comes from the backend reply and the
        // test has to idle for it.
        submit(screen, "wrong-old", "wq654321", "wq654321");
        Backend.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change leaves the screen open.
        assertFalse(screen.isFinishing());
        // The original password still logs in, so this test needs no restore.
        assertEquals(HomeActivity.class.getName(), Backend.login("15000150003", "wq123456").getComponent().getClassName());
    }
}
