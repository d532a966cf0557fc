package com.bravinix.paidanapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bravinix.backend.BackendStandIn;
import com.bravinix.paidanapp.app.MyApplication;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.OrderListGson;
import com.bravinix.paidanapp.ui.activity.LoginActivity;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in, started once per JVM, and the host's part of a run. */
public final class Backend {
    private static BackendStandIn server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the stand-in once and points the app's version lookup and base URL at it. */
    public static synchronized String start() {
        if (server == null) {
            server = BackendStandIn.start(0);
            MyApplication.BASE_URL = "http://127.0.0.1:" + server.port() + "/service-api/api/";
            MyApplication.IMGURL = "http://127.0.0.1:" + server.port() + "/service-api";
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user", 0).edit()
                .putString("ver_url", "http://127.0.0.1:" + server.port() + "/ver.aspx").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return "127.0.0.1:" + server.port();
    }

    /** Starts a screen as the host does; close() ends it after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Ends the screens that open() started: their pages would otherwise take later tests' EventBus events. */
    public static void close() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Pauses a screen that open() started and resumes it, as leaving it for a moment and coming back does. */
    public static void pauseAndResume(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void idleUntil(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Types the account and password on the login screen and taps the login button. */
    public static LoginActivity tapLogin(String mobile, String password) {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_zhanghao)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        tap(login.findViewById(R.id.ok));
        return login;
    }

    /** Logs in through the login screen and returns the HomeActivity intent it starts. */
    public static Intent login(String mobile, String password) {
        LoginActivity login = tapLogin(mobile, password);
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Sends a request through the app's NavyHttp and returns the reply that reaches the listener. */
    public static <T> T call(BiConsumer<SubscriberOnNextListener<T>, Map<String, Object>> request, Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        List<T> replies = new ArrayList<>();
        request.accept(replies::add, params);
        idleUntil(() -> !replies.isEmpty());
        return replies.get(0);
    }

    /** The order numbers of the logged-in courier's list of the given type, straight from the backend. */
    public static List<String> orders(int orderType) {
        Context context = RuntimeEnvironment.getApplication();
        OrderListGson reply = call((l, p) -> NavyHttp.getOrderList(l, context, Utils.setData(context, p)),
                "service", "order", "method", "list", "currPage", 1, "pageSize", 100, "orderType", orderType);
        List<String> numbers = new ArrayList<>();
        for (OrderInfoBean order : orderType == 0 ? reply.getData().getWaitingOrderList()
                : orderType == 1 ? reply.getData().getHasOrderList() : reply.getData().getDoneOrderList()) {
            numbers.add(order.getWorkOrderNo());
        }
        return numbers;
    }

    /**
     * Taps a view guarded by Utils.isAgainClick, whose last tap may come from another test, and runs
     * the main looper before and after: ButterKnife's click guard is a static flag that a posted task
     * sets again, and a test that ended before that task ran would leave it off for later tests.
     */
    public static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
