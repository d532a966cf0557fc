/*
 * Exercises the courier page, tab child 2 of HomeActivity, as courier c1005. It covers the
 * profile, version and cache-size labels, the sign button that tracks the online status, sign-in
 * and sign-out with GPS checks, logout from this page or SettingActivity, and an avatar upload
 * through ImgSelActivity. setOnline and staff() reach the backend through NavyHttp with the stored
 * token, so tests can set state before opening the tab and read it back afterwards. openMine does
 * login, status change, activity start and tab tap in that order. Backend.close() runs after each
 * test.
 */
package com.bravinix.paidanapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravinix.paidanapp.app.MyApplication;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.UserGson;
import com.bravinix.paidanapp.service.MyService;
import com.bravinix.paidanapp.ui.activity.HomeActivity;
import com.bravinix.paidanapp.ui.activity.LoginActivity;
import com.bravinix.paidanapp.ui.activity.SettingActivity;
import com.galmevik.utils.Utils;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The courier page, HomeActivity's third tab, as 孙涛 (c1005). */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static final String MOBILE = "18600186005", PASSWORD = "st123456";

    @After
    public void close() {
        Backend.close();
    }

    /** Sets the courier's online status through the backend with the stored token. */
    private boolean setOnline(String status) {
        // openMine asserts the returned success flag, so a failed status change stops the test
        // before the screen opens.
        DataNullGson reply = Backend.call((l, p) -> NavyHttp.sign(l, context, Utils.setData(context, p)),
                "service", "login", "method", "updateOnlineStatus", "uuid", "c1005", "onlineStatus", status);
        return reply.isSuccess();
    }

    private UserGson staff() {
        // The staff record is where the tests read isOnline, the head image path and the session
        // message.
        return Backend.call((l, p) -> NavyHttp.getUserInfo(l, context, Utils.setData(context, p)),
                "service", "login", "method", "queryStaffByUuid");
    }

    /** Logs in as the courier with the given online status and opens the courier page's tab. */
    private HomeActivity openMine(String online) {
        Intent intent = Backend.login(MOBILE, PASSWORD);
        // The status is set after login, since the call needs the stored token, and before the
        // activity opens.
        assertTrue(setOnline(online));
        HomeActivity home = Backend.open(HomeActivity.class, intent);
        Backend.tap(((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(2));
        return home;
    }

    @Test
    public void courierPageShowsTheCourierAndItsTools() throws Exception {
        File cached = new File(context.getCacheDir(), "page.tmp");
        // A 3000-byte cache file gives the size label something to count and the clear action
        // something to delete.
        Files.write(cached.toPath(), new byte[3000]);
        HomeActivity home = openMine("1");
        View sign = home.findViewById(R.id.id_btSign);
        Backend.idleUntil(() -> sign.getVisibility() == View.GONE);
        assertEquals("孙涛", ((TextView) home.findViewById(R.id.tvName)).getText().toString());
        assertEquals("v0.21", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());

        TextView size = home.findViewById(R.id.tv_size);
        String before = size.getText().toString();
        // The text is passed as the failure message, so a wrong unit shows the actual label.
        assertTrue(before, before.endsWith("KB"));
        Backend.tap(home.findViewById(R.id.ll_clear));
        assertFalse(cached.exists());
        // Clearing must both delete the file and change the shown size.
        assertNotEquals(before, size.getText().toString());

        Backend.tap(home.findViewById(R.id.id_money));
        assertEquals("该功能即将上线", ShadowToast.getTextOfLatestToast());
        Backend.tap(home.findViewById(R.id.ll_version)); // Bugly's upgrade check, never initialised here: it must not throw

        // the button follows isOnline each time the tab opens
        assertTrue(setOnline("0"));
        ViewGroup tabs = home.findViewById(R.id.tab_layout);
        // Going to tab 0 and back to tab 2 reopens the page, so it reads the new status.
        Backend.tap(tabs.getChildAt(0));
        Backend.tap(tabs.getChildAt(2));
        Backend.idleUntil(() -> sign.getVisibility() == View.VISIBLE);
    }

    @Test
    public void signInNeedsGpsAndSignOutKeepsTheSession() {
        HomeActivity home = openMine("0");
        View sign = home.findViewById(R.id.id_btSign);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the sign tap must open the location-source settings and leave the button
        // visible, meaning no sign-in took place.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Backend.tap(sign);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, sign.getVisibility());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Backend.tap(sign);
        Backend.idleUntil(() -> sign.getVisibility() == View.GONE);
        // The backend must record the sign-in, with isOnline reading 1.
        assertEquals(1, staff().getData().getStaffAccount().getIsOnline());

        Backend.tap(home.findViewById(R.id.id_btUnSign));
        // Sign-out must stop MyService; getNextStoppedService returns the stop that Robolectric
        // recorded.
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        Backend.idleUntil(() -> "签退成功".equals(ShadowToast.getTextOfLatestToast()));
        // no logout request follows: the courier stays logged in on both ends
        assertTrue(ShadowLog.getLogsForTag("wym_201").stream().noneMatch(l -> l.msg.contains("\"method\":\"logout\"")));
        assertEquals(0, staff().getData().getStaffAccount().getIsOnline());
    }

    /** Taps the screen's gone_user; islogin is cleared, the screens closed and the login screen opened. */
    private void logOut(Activity from, Activity... screens) {
        // Resetting toasts lets showedToast below see only toasts raised by this tap.
        ShadowToast.reset();
        Backend.tap(from.findViewById(R.id.gone_user));
        // Idling the main looper runs the work the tap posted before the prefs and finishing
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(context.getSharedPreferences("user", 0).getBoolean("islogin", true));
        for (Activity screen : screens) {
            // Every listed screen must be finishing, so callers pass each activity they opened.
            assertTrue(screen.isFinishing());
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("成功退出"));
    }

    @Test
    public void logOutFromTheCourierPageOrTheSettingsClosesEveryScreen() {
        HomeActivity home = openMine("0");
        logOut(home, home);
        // the sign-out sent with it ends the session
        Backend.idleUntil(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        // A staff query made with the old token must now fail with that message.
        assertEquals("登录已失效，请重新登录", staff().getMsg());

        home = Backend.open(HomeActivity.class, Backend.login(MOBILE, PASSWORD));
        // SettingActivity is built while a new home is open, so logging out from settings must
        // finish both.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        logOut(setting, home, setting);
    }

    @Test
    public void avatarPickedInTheSelectorIsUploadedAndShown() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 40x30 PNG is written to the public pictures directory before the page opens, so the
        // selector has a picture to list first.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "avatar.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeActivity home = openMine("0");
        ImageView head = home.findViewById(R.id.ivHead);
        Backend.tap(head);
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        ImgSelActivity selector = Robolectric.buildActivity(ImgSelActivity.class, pick.intent).setup().get();
        // The selector's list is reached by position: the content root's first child, then that
        // child's second child.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        shadowOf(list).performItemClick(0);
        // The selector's result code and intent are delivered to home as its activity result.
        shadowOf(home).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // the page's first URL (no avatar yet) showed nothing; the uploaded picture, squared, is shown
        Backend.idleUntil(() -> head.getDrawable() != null);
        // An intrinsic width of 30 means the 40x30 picture was cropped to its shorter side, 30x30.
        assertEquals(30, head.getDrawable().getCurrent().getIntrinsicWidth());
        String url = MyApplication.IMGURL + staff().getData().getStaffAccount().getStaffHeadImg();
        try (InputStream in = new URL(url).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            // The served file keeps 40x30, so the squaring seen above happens in the display, not
            // in the upload.
            assertEquals(40, served.getWidth());
            assertEquals(30, served.getHeight());
        }
    }
}
