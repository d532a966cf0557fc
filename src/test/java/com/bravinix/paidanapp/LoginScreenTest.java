/*
 * Checks that the app's launcher intent resolves to LoginActivity and that the screen it opens has
 * account and password fields. It then checks that tapping the confirm button with both fields
 * empty is refused with a toast. Coarse-location permission and an enabled GPS provider are set on
 * the application before the activity is built.
 */
package com.bravinix.paidanapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;

import com.bravinix.paidanapp.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void launcherOpensLoginAndEmptyAccountIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so comparing its class
        // name ties the assertion to that entry, not to an activity chosen in the test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.et_zhanghao));
        assertNotNull((EditText) login.findViewById(R.id.et_password));
        Backend.tap(login.findViewById(R.id.ok));
        // The toast is read straight after the tap with no waiting, so the empty-account check
        // must run synchronously on the click.
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
    }
}
