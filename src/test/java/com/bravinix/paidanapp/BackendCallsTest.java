/*
 * Sends order and key requests straight through NavyHttp after logging in, then checks the effect
 * by fetching the order lists again. The tests depend on the order numbers the backend starts
 * with. Because the backend starts once per JVM, a change made by one test stays for any tests
 * that run later.
 */
package com.bravinix.paidanapp;

import android.content.Context;

import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.galmevik.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Calls with no screen of their own, sent through NavyHttp to the backend stand-in as 李娜 (c1002). */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Each test begins with a full login through the login screen, which waits until that
        // screen starts its next activity.
        Backend.login("13900139002", "ln123456");
    }

    @Test
    public void cancelOrderPutsAnAcceptedOrderBackAmongTheWaiting() {
        // service and method stay in the parameter map, and setData moves them into the head, so
        // only workOrderNo ends up in the body.
        DataNullGson reply = Backend.call((l, p) -> NavyHttp.cancelOrder(l, context, Utils.setData(context, p)),
                "service", "order", "method", "cancelOrder", "workOrderNo", "WO1007");
        assertTrue(reply.isSuccess());
        // orders(1) is the accepted list and orders(0) is the waiting list.
        assertFalse(Backend.orders(1).contains("WO1007"));
        assertTrue(Backend.orders(0).contains("WO1007"));
    }

    @Test
    public void receiveCancelOrderTakesTheOrderOffEveryList() {
        // Checked first so that the absence asserted below proves a removal, not an order that
        // never existed.
        assertTrue(Backend.orders(0).contains("WO1004"));
        DataNullGson reply = Backend.call((l, p) -> NavyHttp.receiveCancelOrder(l, context, Utils.setData(context, p)),
                "service", "order", "method", "receiveCancelOrder", "workOrderNo", "WO1004");
        assertTrue(reply.isSuccess());
        assertFalse(Backend.orders(0).contains("WO1004"));
        assertFalse(Backend.orders(1).contains("WO1004"));
    }

    @Test
    public void getAppKeyAnswersTheKey() {
        // No parameters are passed, so nothing is added to the request.
        DataNullGson reply = Backend.call((l, p) -> NavyHttp.getAppKey(l, context));
        assertTrue(reply.isSuccess());
        // The key comes back in msg, not in data.
        assertEquals("standin-app-key-0001", reply.getMsg());
    }
}
