/*
 * Drives LoginActivity through four login outcomes: a seeded courier reaching HomeActivity, a
 * version lookup aimed at a closed port, a wrong password, and inputs refused by local checks.
 * Each test fills or taps the screen through Backend, then waits for either a started activity or
 * a given toast. The failure tests then assert that no next activity was started. Success is
 * checked through the "user" prefs that the login writes.
 */
package com.bravinix.paidanapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.bravinix.paidanapp.ui.activity.HomeActivity;
import com.bravinix.paidanapp.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void seededCourierLogsInAndHomeOpens() {
        LoginActivity login = Backend.tapLogin("13900139002", "ln123456");
        Backend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        SharedPreferences sp = login.getSharedPreferences("user", 0);
        assertTrue(sp.getBoolean("islogin", false));
        // The saved userInfo must mention uuid c1002, which ties the stored profile to the account
        // that just logged in.
        assertTrue(sp.getString("userInfo", "").contains("c1002"));
        assertEquals(32, sp.getString("token", "").length());

        // The account is kept for the next login screen; the password is not.
        assertFalse(sp.contains("password"));
        // A fresh login screen must prefill the account from the saved prefs but leave the
        // password empty, consistent with no password key being written.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13900139002", ((EditText) again.findViewById(R.id.et_zhanghao)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void failedVersionLookupIsShown() throws Exception {
        Backend.start();
        int closed;
        // Binding port 0 lets the OS pick a free port, and closing the socket at once leaves a
        // port nothing listens on, so a request to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // commit() writes synchronously, so the new ver_url is stored before the tap below starts
        // the lookup.
        login.getSharedPreferences("user", 0).edit().putString("ver_url", "http://127.0.0.1:" + closed + "/ver.aspx").commit();
        ((EditText) login.findViewById(R.id.et_zhanghao)).setText("13900139002");
        ((EditText) login.findViewById(R.id.et_password)).setText("ln123456");
        // Clearing earlier toasts makes the wait below match only a toast raised by this tap.
        ShadowToast.reset();
        Backend.tap(login.findViewById(R.id.ok));
        Backend.idleUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // Reaching this line means the failure toast appeared, and the screen must still not have
        // started any activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Backend.tapLogin("13900139002", "wrong-password");
        Backend.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void badMobileAndShortPasswordAreRefusedBeforeAnyRequest() {
        // Both toasts are asserted right after each tap with no waiting, which holds only if the
        // mobile-format and password-length checks run synchronously before any request.
        Backend.tapLogin("12345", "ln123456");
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        Backend.tapLogin("13900139002", "ln12");
        assertEquals("密码长度少于6位", ShadowToast.getTextOfLatestToast());
    }
}
