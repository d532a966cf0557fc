/*
 * Robolectric tests that drive the order pages inside HomeActivity end to end. openOrders logs in
 * through Backend, plants a GPS last-known fix and opens the orders tab and one of its three
 * pages. It stores the activity in the home field, which dialog(), doneRow and the
 * started-activity checks read, so each test calls it first. Rows are found through the adapter's
 * OrderInfoBean items by customer name rather than by child position. Every wait goes through
 * Backend.idleUntil with a condition, often combined with answered(), instead of a fixed delay.
 */
package com.bravinix.paidanapp;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson2;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.ui.activity.DeliveryDetailActivity;
import com.bravinix.paidanapp.ui.activity.HomeActivity;
import com.bravinix.paidanapp.ui.activity.OrderInfoMapAcvitity;
import com.bravinix.paidanapp.ui.adapter.MyOrderAdapter0;
import com.bravinix.paidanapp.ui.adapter.MyOrderAdapter1;
import com.bravinix.paidanapp.ui.adapter.NewOrderAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.galmevik.utils.Utils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order pages as 赵敏 (c1004) sees them, from the login screen through HomeActivity's orders tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * The Robolectric application, used here for the location service, the "location" preferences
     * and the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @After
    public void close() {
        // Runs after every test, including one that fails partway. The reload test also calls
        // Backend.close at the end of each pass, so in that test it runs once more after the last
        // pass.
        Backend.close();
    }

    /** Logs in with a location fix, opens the orders tab and taps the given page's tab (ll1-ll3). */
    private ListView openOrders(int tab, String page) {
        Intent intent = Backend.login("13700137004", "zm123456");
        // The fix is planted as the GPS provider's last known location before HomeActivity is
        // built, so a read made while the activity starts can already find it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        home = Backend.open(HomeActivity.class, intent);
        // Waits until the app has written a "lat" key to the "location" preferences, so the order
        // requests below are made after the app has a position.
        Backend.idleUntil(() -> app.getSharedPreferences("location", 0).contains("lat"));
        ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        Backend.tap(home.findViewById(tab));
        // The page's fragment is tagged with its page name and the lookup gives null until it is
        // added, so the wait must come before the getView call below.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag(page) != null);
        return home.getSupportFragmentManager().findFragmentByTag(page).getView().findViewById(R.id.listview);
    }

    /** Scrolls the list to the row of the customer's order and returns it, or null. */
    private static View row(ListView list, String custName) {
        // Walks the adapter's items rather than the child views, so an order that is scrolled off
        // screen is still found.
        for (int i = 0; i < list.getCount(); i++) {
            if (custName.equals(((OrderInfoBean) list.getItemAtPosition(i)).getCustName())) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                // setSelection scrolls the order into view and the idle lays it out; the child
                // index is the position minus the first visible one, for example position 12 with
                // first visible 10 gives child 2.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        // Null lets callers wait for a row to appear or, after a transfer, to disappear.
        return null;
    }

    /** How many rows show the customer's order. */
    private static int rows(ListView list, String custName) {
        // Counts item matches rather than stopping at the first, so a test can tell an order shown
        // once from one shown twice after the next page loads, or from none after a period filter.
        int n = 0;
        for (int i = 0; i < list.getCount(); i++) {
            n += custName.equals(((OrderInfoBean) list.getItemAtPosition(i)).getCustName()) ? 1 : 0;
        }
        return n;
    }

    private static String text(View row, int id) {
        // The row must be non-null and the id must belong to a TextView, otherwise this throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View dialog() {
        // The dialog fragment is tagged "OrderOneFragment.class" in home's fragment manager; null
        // when absent lets the waits poll for it.
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("OrderOneFragment.class");
        return dialog == null ? null : dialog.getView();
    }

    @Test
    public void acceptedOrderTakesANoteOpensItsDetailAndIsTransferred() {
        ListView list = openOrders(R.id.ll2, "OrderTwoFragment");
        Backend.idleUntil(() -> row(list, "江南") != null);
        // On an accepted row, id_bt_cancel opens the dialog where the note is typed.
        row(list, "江南").findViewById(R.id.id_bt_cancel).performClick();
        Backend.idleUntil(() -> dialog() != null);
        ((EditText) dialog().findViewById(R.id.id_et_note)).setText("放门卫");
        dialog().findViewById(R.id.id_tv_sure).performClick();
        // The note only reaches tv_note after the reply and the page's refresh, hence the wait on
        // the text itself.
        Backend.idleUntil(() -> "放门卫".equals(text(row(list, "江南"), R.id.tv_note)));
        assertEquals(View.VISIBLE, row(list, "江南").findViewById(R.id.ll_note).getVisibility());

        row(list, "江南").performClick();
        // The row click starts DeliveryDetailActivity; getNextStartedActivity takes that intent
        // off the shadow's queue.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DeliveryDetailActivity.class.getName(), detail.getComponent().getClassName());

        Backend.tap(row(list, "江南").findViewById(R.id.id_bt_transfer));
        // Waiting for id_ll_content to be visible, not just for the dialog, makes sure the person
        // picker is ready before id_tv_person is tapped.
        Backend.idleUntil(() -> dialog() != null && dialog().findViewById(R.id.id_ll_content).getVisibility() == View.VISIBLE);
        dialog().findViewById(R.id.id_tv_person).performClick();
        // The staff picker is a popup window whose content view is a ListView of names.
        ListView staff = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < staff.getCount(); i++) {
            if ("孙涛".equals(staff.getItemAtPosition(i))) {
                // The loop does not stop at the match, so every item equal to the name is clicked.
                staff.performItemClick(null, i, i);
            }
        }
        dialog().findViewById(R.id.id_tv_sure).performClick();
        // A transferred order leaves this courier's accepted page, so the row lookup turns null.
        Backend.idleUntil(() -> row(list, "江南") == null);
        // A second login switches to the receiving account; Backend.orders(0) must then list the
        // order number.
        Backend.login("18600186005", "st123456");
        assertTrue(Backend.orders(0).contains("WO2004"));
    }

    /** This month's count of done orders with product 8 ticked, from the home report. */
    private int monthRecharges() {
        // Utils.setData builds the request from the key/value pairs; parseInt throws if the
        // report's ycz field is null or not a number.
        DataNullGson2 reply = Backend.call((l, p) -> NavyHttp.getMapInfo(l, app, Utils.setData(app, p)),
                "service", "home", "method", "report");
        return Integer.parseInt(reply.getData().getYcz());
    }

    /** Taps the accepted row of the customer's order and opens the delivery detail screen it starts. */
    private DeliveryDetailActivity openDetail(String custName) {
        ListView list = openOrders(R.id.ll2, "OrderTwoFragment");
        Backend.idleUntil(() -> row(list, custName) != null);
        row(list, custName).performClick();
        // The intent started by the row click is built into a real DeliveryDetailActivity so the
        // test can drive that screen.
        return Backend.open(DeliveryDetailActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** The done page's row of the customer's order, after a tap on the done tab. */
    private View doneRow(String custName) {
        Backend.tap(home.findViewById(R.id.ll3));
        ListView done = home.getSupportFragmentManager().findFragmentByTag("OrderThreeFragment").getView().findViewById(R.id.listview);
        Backend.idleUntil(() -> row(done, custName) != null);
        return row(done, custName);
    }

    /** The second order bound into the first one's row, as a list binds rows on a scroll. */
    private static View recycled(BaseAdapter adapter) {
        // Position 0 is bound into a fresh view and that view is passed back as convertView for
        // position 1. A field the adapter sets only when an order has a value therefore keeps
        // order 0's value unless the adapter resets it.
        return adapter.getView(1, adapter.getView(0, null, null), null);
    }

    @Test
    public void aRecycledRowShowsNoEarlierOrdersDeliveryTimeOrResult() {
        // The first order carries a delivery time, complete_status 1 and a memo; the second
        // carries none of them, so every value the second row shows must come from resetting, not
        // from the first order.
        List<OrderInfoBean> orders = Arrays.asList(new Gson().fromJson("{\"custName\":\"黄河\",\"custDeliverTime\":\"09:00-12:00\","
                + "\"staffnote\":\"\",\"complete_status\":1,\"complete_memo\":\"不需要了\"}", OrderInfoBean.class),
                new Gson().fromJson("{\"custName\":\"江南\",\"staffnote\":\"\"}", OrderInfoBean.class));
        assertEquals("", text(recycled(new MyOrderAdapter0(app, orders)), R.id.tv_deliveryTime));
        assertEquals("", text(recycled(new MyOrderAdapter1(app, orders, null)), R.id.tv_deliveryTime));
        View done = recycled(new NewOrderAdapter(app, orders));
        assertEquals(View.GONE, done.findViewById(R.id.tv_number_reason).getVisibility());
        // With no complete_status on the second order, iv_done must show icon_done rather than the
        // first order's mark.
        assertEquals(R.drawable.icon_done, shadowOf(((ImageView) done.findViewById(R.id.iv_done)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void receivedWithATickedProductCommitsAndTheOrderIsDone() {
        DeliveryDetailActivity detail = openDetail("白雪");
        // Read before the commit, so the check after it proves an increase of exactly one.
        int recharges = monthRecharges();
        ViewGroup products = detail.findViewById(R.id.id_content);
        for (int i = 0; i < products.getChildCount(); i++) {
            // Each child of id_content is a TextView labelled with a product name; clicking the
            // matching one ticks that product.
            if ("话费充值".equals(((TextView) products.getChildAt(i)).getText().toString())) {
                products.getChildAt(i).performClick();
            }
        }
        detail.findViewById(R.id.id_isReceived).performClick();
        ((EditText) detail.findViewById(R.id.id_etPhone)).setText("13600000023");
        Backend.tap(detail.findViewById(R.id.id_commit));
        // A commit that passes validation finishes the detail screen.
        assertTrue(detail.isFinishing());
        assertEquals("用户选择号码:13600000023", text(doneRow("白雪"), R.id.tv_number_reason));
        assertEquals(recharges + 1, monthRecharges());
        // Backend.orders(2) must list the order number after the commit.
        assertTrue(Backend.orders(2).contains("WO2003"));
    }

    @Test
    public void deliveryResultNeedsAChoiceANumberOrAReason() {
        DeliveryDetailActivity detail = openDetail("黄河");
        // Committing with no result chosen must stop at the first toast.
        Backend.tap(detail.findViewById(R.id.id_commit));
        assertEquals("请勾选配送结果", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.id_isReceived).performClick();
        ((EditText) detail.findViewById(R.id.id_etPhone)).setText("1360000");
        Backend.tap(detail.findViewById(R.id.id_commit));
        assertEquals("请正确填写客户选购号码", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.id_unReceived).performClick();
        Backend.tap(detail.findViewById(R.id.id_commit));
        assertEquals("请填写客户拒绝原因", ShadowToast.getTextOfLatestToast());
        // None of the three refused commits may finish the screen.
        assertFalse(detail.isFinishing());
        ((EditText) detail.findViewById(R.id.id_etRefuseReson)).setText("号码不满意");
        Backend.tap(detail.findViewById(R.id.id_commit));
        assertEquals("用户拒绝原因:号码不满意", text(doneRow("黄河"), R.id.tv_number_reason));
    }

    @Test
    public void doneOrdersShowTheirMarksByPeriodLoadTheNextPageAndOpenTheMap() {
        ListView done = openOrders(R.id.ll3, "OrderThreeFragment");
        // Waits for both a done row and no showing progress dialog, so the first page's reply has
        // been fully handled.
        Backend.idleUntil(() -> rows(done, "林木") > 0 && answered());
        assertEquals(1, rows(done, "高山"));
        assertEquals("用户选择号码:13600000025", text(row(done, "高山"), R.id.tv_number_reason));
        assertEquals(R.drawable.jieshou, shadowOf(((ImageView) row(done, "高山").findViewById(R.id.iv_done)).getDrawable()).getCreatedFromResId());
        assertEquals("用户拒绝原因:不需要了", text(row(done, "林木"), R.id.tv_number_reason));
        assertEquals(R.drawable.jushou, shadowOf(((ImageView) row(done, "林木").findViewById(R.id.iv_done)).getDrawable()).getCreatedFromResId());

        Spinner spinner = home.getSupportFragmentManager().findFragmentByTag("orderFragment").getView().findViewById(R.id.id_spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Spinner position 1 drops the refused order while the received one stays; position 3
        // brings the refused one back.
        spinner.setSelection(1);
        Backend.idleUntil(() -> rows(done, "林木") == 0);
        assertEquals(1, rows(done, "高山"));
        spinner.setSelection(3);
        Backend.idleUntil(() -> rows(done, "林木") == 1);
        assertEquals(1, rows(done, "高山"));
        // Saved so that loading the empty page 2 can be shown to add no row and repeat none.
        int count = done.getCount();

        // getList logs the page it asks for; page 2 is empty, so no row may come twice.
        ShadowLog.clear();
        // The loop has no bound; each swipe drags the list up until the fragment logs its page-2
        // request.
        while (!ShadowLog.getLogsForTag("wym_201").stream().anyMatch(l -> l.msg.equals("OrderThreeFragment: currPage=2"))) {
            swipeUp(done);
        }
        Backend.idleUntil(this::answered);
        assertEquals(count, done.getCount());

        row(done, "林木").performClick();
        OrderInfoMapAcvitity map = Backend.open(OrderInfoMapAcvitity.class, shadowOf(home).getNextStartedActivity());
        // The first fix frames the courier and the done order, not the courier and 0,0.
        Backend.idleUntil(() -> ((MapView) map.findViewById(R.id.bmapView)).getMap().getLocationData() != null);
        // Framing the 30.28 fix together with 0,0 would centre near 15.14, far outside 30.3 ±
        // 0.05.
        assertEquals(30.3, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 0.05);
    }

    /** After the next page, a resume, a tap on the done tab or 全部 asks for the first page again. */
    @Test
    public void aReloadAfterTheNextPageShowsEveryDoneOrderAgain() {
        // Three passes, each from a fresh login and each ending with Backend.close: pass 0 pauses
        // and resumes the activity, pass 1 taps the done tab again, pass 2 sets the spinner back
        // to position 0.
        for (int input = 0; input < 3; input++) {
            ListView done = openOrders(R.id.ll3, "OrderThreeFragment");
            Backend.idleUntil(() -> rows(done, "林木") > 0 && answered());
            ShadowLog.clear();
            while (!ShadowLog.getLogsForTag("wym_201").stream().anyMatch(l -> l.msg.equals("OrderThreeFragment: currPage=2"))) {
                swipeUp(done);
            }
            Backend.idleUntil(this::answered);
            Spinner spinner = home.getSupportFragmentManager().findFragmentByTag("orderFragment").getView().findViewById(R.id.id_spinner);
            // After page 2 has loaded, period 1 hides the refused order; each reload must then
            // bring it back from the first page.
            spinner.setSelection(1);
            Backend.idleUntil(() -> rows(done, "林木") == 0);
            if (input == 0) {
                Backend.pauseAndResume(home);
            } else if (input == 1) {
                Backend.tap(home.findViewById(R.id.ll3));
            } else {
                spinner.setSelection(0);
            }
            Backend.idleUntil(() -> rows(done, "林木") == 1 && answered());
            Backend.close();
        }
    }

    /** Every request has its reply: each one shows a progress dialog until then. */
    private boolean answered() {
        // Also true when no dialog was ever shown, which is why waits pair it with a check on the
        // rows.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** Drags the list up by most of its height, as a finger would. */
    private static void swipeUp(ListView list) {
        // Every event shares one timestamp. The finger goes down at height − 1 and moves up in
        // 20-pixel steps before lifting at 1: for a height of 800 that is down at 799, moves at
        // 779, 759 … 19, and up at 1.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() - 1, 0));
        for (int y = list.getHeight() - 21; y > 0; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
        // Idling the main looper runs the scrolling work the touch events posted, so the list has
        // moved before the caller checks the log.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderMapShowsTheOrderCallsAndNavigates() {
        // The ll1 page lists the waiting orders; tapping a row's address opens the map screen.
        ListView waiting = openOrders(R.id.ll1, "OrderOneFragment");
        Backend.idleUntil(() -> row(waiting, "钱多") != null);
        row(waiting, "钱多").findViewById(R.id.tv_address).performClick();
        OrderInfoMapAcvitity map = Backend.open(OrderInfoMapAcvitity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("号卡配送", text(map.getWindow().getDecorView(), R.id.tv_title));
        Marker marker = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMarkers().get(0);
        // The marker must sit exactly on the order's coordinates, to within 1e-9.
        assertEquals(30.2850, marker.getPosition().latitude, 1e-9);
        assertEquals(120.1480, marker.getPosition().longitude, 1e-9);

        // The permission is granted before the tap; the call button then has to start a dial
        // intent with the customer's number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Backend.tap(map.findViewById(R.id.tv_call));
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13712340021", dial.getDataString());

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Registering a package under that name makes the chooser's first item launch it with an
        // androidamap URI.
        shadowOf(app.getPackageManager()).installPackage(gaode);
        Backend.tap(map.findViewById(R.id.id_tvNavigation));
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.id_item1).performClick();
        assertEquals("androidamap", shadowOf(map).getNextStartedActivity().getData().getScheme());
        chooser.findViewById(R.id.id_item2).performClick();
        assertEquals("百度地图未安装", ShadowToast.getTextOfLatestToast());
        // The second item's app is not installed, so it only shows a toast and starts nothing.
        assertNull(shadowOf(map).getNextStartedActivity());
    }
}
