/*
 * Exercises HomeActivity's map tab and its order pages as courier c1001, plus c1003 and c1005
 * where an order changes hands or is accepted elsewhere. Expected values are fetched directly
 * through NavyHttp or Backend instead of being fixed, so the checks follow the backend's seeded
 * data. Helpers find fragments by tag ("homeFragment", "orderFragment", "OrderOneFragment" to
 * "OrderThreeFragment") and their ListViews. They also group map markers by the int "type" extra,
 * which the tests compare against the pending and accepted counts. Because lists, counts and
 * markers arrive after the screen is built, most assertions first wait on a condition through
 * Backend.idleUntil.
 */
package com.bravinix.paidanapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.DataNullGson2;
import com.bravinix.paidanapp.bean.HomeNumGson;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.SwichOrderMsg;
import com.bravinix.paidanapp.ui.activity.HomeActivity;
import com.bravinix.paidanapp.ui.fragment.MyDialogFragment;
import com.galmevik.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home map and the waiting orders of 张伟 (c1001), from the login screen on, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapAndWaitingOrdersTest {
    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void close() {
        Backend.close();
    }

    /**
     * The application context: prefs opened by name through it are the same file the activity
     * reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    /** Logs in, saves a fix 2 km north of WO1002 (the order pages read it once) and opens the home screen. */
    private void open() {
        Intent intent = Backend.login("13800138001", "zw123456");
        // Seeding must come before Backend.open, because the no-fix test below shows that pages
        // loaded with empty "location" prefs show no distance.
        context.getSharedPreferences("location", 0).edit().putString("lat", "30.3085").putString("lng", "120.1521").commit();
        home = Backend.open(HomeActivity.class, intent);
    }

    private Fragment fragment(String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private ListView list(String page) {
        // This throws if the page isn't added or its view isn't made yet, so callers first check
        // fragment(page) != null inside their wait.
        return (ListView) fragment(page).getView().findViewById(R.id.listview);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        // Searching from the content root finds the first view with the id in tree order,
        // whichever fragment holds it.
        return text(home.findViewById(android.R.id.content), id);
    }

    /** Row of the order on a page, -1 when it isn't listed. */
    private int row(String page, String workOrderNo) {
        ListAdapter adapter = list(page).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The returned index is an adapter position, not a child index; shown() converts it.
            // Every item needs a non-null work order number, or equals throws.
            if (((OrderInfoBean) adapter.getItem(i)).getWorkOrderNo().equals(workOrderNo)) {
                return i;
            }
        }
        return -1;
    }

    private List<Marker> markers(int type) {
        List<Marker> found = new ArrayList<>();
        for (Marker m : ((MapView) home.findViewById(R.id.bmapView)).getMap().getMarkers()) {
            // Bundle.getInt defaults to 0, so a marker without a "type" extra would be counted
            // with the type-0 markers.
            if (m.getExtraInfo().getInt("type") == type) {
                found.add(m);
            }
        }
        return found;
    }

    private boolean ordersTabShowsPage(int page) {
        // Page 0 is the waiting list and page 1 the accepted list. Both the map fragment's hidden
        // state and the ViewPager's current item must agree.
        return fragment("homeFragment").isHidden() && !fragment("orderFragment").isHidden()
                && ((ViewPager) fragment("orderFragment").getView().findViewById(R.id.viewpager)).getCurrentItem() == page;
    }

    @Test
    public void mapShowsTheCountsTheReportCardAndMarkersForBothLists() {
        open();
        HomeNumGson.DataBean n = Backend.<HomeNumGson>call((l, p) -> NavyHttp.getHomeNum(l, context, Utils.setData(context, p)),
                "service", "home", "method", "list").getData();
        DataNullGson2.DataBean r = Backend.<DataNullGson2>call((l, p) -> NavyHttp.getMapInfo(l, context, Utils.setData(context, p)),
                "service", "home", "method", "report").getData();
        // With, say, 3 pending and 2 accepted orders, this waits for exactly 3 type-0 and 2 type-1
        // markers and a done label carrying the solved count.
        Backend.idleUntil(() -> markers(0).size() == n.getPendingOrderCount() && markers(1).size() == n.getOrderCount()
                && ("配送完成(" + n.getSolvedOrderCount() + ")").equals(text(R.id.tvDone)));
        assertEquals("待接单(" + n.getPendingOrderCount() + ")", text(R.id.tvWait));
        assertEquals("已接单(" + n.getOrderCount() + ")", text(R.id.tvHas));
        // The ten report fields are joined in id_tv1 to id_tv10 order with the card's fixed labels
        // between them. A single string comparison then checks every value and its slot.
        String expected = "成功签单" + r.getZqd() + "户成功充值" + r.getZcz() + "户宽带办理" + r.getZkd() + "户获得奖励" + r.getZjl()
                + "本市排名" + r.getZpm() + "成功签单" + r.getYqd() + "户成功充值" + r.getYcz() + "户宽带办理" + r.getYkd() + "户获得奖励"
                + r.getYjl() + "本市排名" + r.getYpm();
        // the card shows the figures once home/report has answered; idling after each tap lets
        // ButterKnife's click guard (static, so for every later test too) open again
        Backend.idleUntil(() -> {
            home.findViewById(R.id.id_iv_home).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getLatestPopupWindow gives the most recently shown popup, so the card read is the
            // one this click opened.
            View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            StringBuilder shown = new StringBuilder();
            for (int id : new int[]{R.id.id_tv1, R.id.id_tv2, R.id.id_tv3, R.id.id_tv4, R.id.id_tv5,
                    R.id.id_tv6, R.id.id_tv7, R.id.id_tv8, R.id.id_tv9, R.id.id_tv10}) {
                shown.append(text(card, id));
            }
            return expected.equals(shown.toString());
        });
    }

    @Test
    public void aMarkerTapOpensItsListWithTheRowMarkedAndACountTapReloadsItsPage() {
        open();
        // both lists have answered once each has markers: the first answer adds the other list's none
        Backend.idleUntil(() -> !markers(0).isEmpty() && !markers(1).isEmpty());
        // WO1003, the pool order, waits for everyone
        Marker marker = markers(0).stream().filter(m -> m.getTitle().equals("上城区解放路200号")).findFirst().get();
        ((MapView) home.findViewById(R.id.bmapView)).getMap().performMarkerClick(marker);
        // Row colour is read from a laid-out view, so the wait needs the tapped order's row
        // present as a child, not just in the adapter.
        Backend.idleUntil(() -> fragment("OrderTwoFragment") != null && list("OrderTwoFragment").getCount() > 0
                && shown("OrderOneFragment", "WO1003") != null);
        assertTrue(ordersTabShowsPage(0));
        // The marker's "position1" extra must equal the order's adapter position in the waiting
        // list.
        assertEquals(marker.getExtraInfo().getInt("position1"), row("OrderOneFragment", "WO1003"));
        // Only the order the marker pointed to has its number coloured rgb(65, 136, 246).
        assertEquals(Color.rgb(65, 136, 246), ((TextView) shown("OrderOneFragment", "WO1003").findViewById(R.id.tv_no)).getCurrentTextColor());
        // the accepted list marks none of its rows
        for (int i = 0; i < list("OrderTwoFragment").getCount(); i++) {
            assertFalse(marked("OrderTwoFragment", i));
        }

        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        // A one-element array lets the anonymous observer bump a count that the lambda below
        // reads, since captured locals must be effectively final.
        int[] reloads = new int[1];
        list("OrderOneFragment").getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        // Tapping the waiting count must switch back to the orders tab's first page and reload it,
        // which the observer sees as at least one onChanged call.
        home.findViewById(R.id.tvWait).performClick();
        Backend.idleUntil(() -> reloads[0] > 0);
        assertTrue(ordersTabShowsPage(0));
    }

    private boolean marked(String page, int i) {
        // A row counts as marked when its bean's orderColor is 88.
        return ((OrderInfoBean) list(page).getItemAtPosition(i)).getOrderColor() == 88;
    }

    /** The device's geocoder: every place is on 解放路 in 杭州市. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * The coordinates and max are ignored, and one address is always returned, so any fix
         * yields the same address line and locality.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "上城区解放路200号");
            a.setLocality("杭州市");
            return Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void aFixSavesThePlaceAndTitlesTheMapWithTheCity() {
        open();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.20);
        fix.setLongitude(120.25);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to listeners registered on the shadow LocationManager.
        // The test then waits until the geocoded address line lands in the "location" prefs.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        SharedPreferences sp = context.getSharedPreferences("location", 0);
        Backend.idleUntil(() -> "上城区解放路200号".equals(sp.getString("address", null)));
        // the map's coordinates are a little off the device's
        assertEquals(30.20, Double.parseDouble(sp.getString("lat", "")), 0.02);
        assertEquals(120.25, Double.parseDouble(sp.getString("lng", "")), 0.02);
        // The map's title takes the locality, not the address line.
        assertEquals("杭州市", text(fragment("homeFragment").getView(), R.id.tv_title));
    }

    private void openWaitingOrders(String workOrderNo) {
        open();
        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Tab child 1 is the orders tab, and the wait requires the order's row to be a laid-out
        // child.
        Backend.idleUntil(() -> fragment("OrderOneFragment") != null && shown("OrderOneFragment", workOrderNo) != null);
    }

    /** The list's row of the order, once laid out. */
    private View shown(String page, String workOrderNo) {
        ListView lv = list(page);
        int i = row(page, workOrderNo);
        // Only visible rows have child views, indexed from the first visible position. For
        // example, adapter row 7 with first visible 5 is child 2, and an off-screen row gives
        // null.
        return i < 0 ? null : lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    private MyDialogFragment dialog(Fragment other) {
        // The confirm dialog sits under the tag "OrderOneFragment.class". Passing the previous
        // dialog as other makes the wait skip it until a new instance replaces it.
        Backend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("OrderOneFragment.class") instanceof MyDialogFragment
                && home.getSupportFragmentManager().findFragmentByTag("OrderOneFragment.class") != other);
        return (MyDialogFragment) home.getSupportFragmentManager().findFragmentByTag("OrderOneFragment.class");
    }

    /** Before the first fix the "location" prefs hold nothing: both lists show their rows, with no distance. */
    @Test
    public void waitingAndAcceptedListsShowBeforeAnyFixWithNoDistance() {
        // Unlike open(), nothing is written to the "location" prefs here.
        home = Backend.open(HomeActivity.class, Backend.login("13800138001", "zw123456"));
        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        Backend.idleUntil(() -> fragment("OrderOneFragment") != null && list("OrderOneFragment").getChildCount() > 0);
        // tv_num stays empty in the first row of each list while no fix exists.
        assertEquals("", text(list("OrderOneFragment").getChildAt(0), R.id.tv_num));
        fragment("orderFragment").getView().findViewById(R.id.ll2).performClick();
        Backend.idleUntil(() -> fragment("OrderTwoFragment") != null && list("OrderTwoFragment").getChildCount() > 0);
        assertEquals("", text(list("OrderTwoFragment").getChildAt(0), R.id.tv_num));
        // The prefs still lack lat afterwards, so neither list stored a fix of its own.
        assertFalse(context.getSharedPreferences("location", 0).contains("lat"));
    }

    @Test
    public void aWaitingRowShowsTheOrderAndAcceptingMovesItToTheAcceptedList() {
        openWaitingOrders("WO1002");
        View row = shown("OrderOneFragment", "WO1002");
        assertEquals("刘洋", text(row, R.id.tv_name));
        assertEquals("(4G畅享套餐)", text(row, R.id.tv_product_name2));
        // The 2.0km figure comes from the lat/lng seeded in open().
        assertEquals("2.0km", text(row, R.id.tv_num));
        assertEquals("预约配送", text(row, R.id.tv_deliveryType));
        assertEquals(",14:00-17:00", text(row, R.id.tv_deliveryTime));
        // The send time comes from backend data, so only its shape is checked: yyyy-MM-dd HH:mm:ss
        // after the label.
        assertTrue(text(row, R.id.id_tv_sendTime).matches("下单时间:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        row.findViewById(R.id.tv_add).performClick();
        View dialog = dialog(null).getView();
        assertEquals("是否接受订单", text(dialog, R.id.id_tv_content));
        dialog.findViewById(R.id.id_tv_sure).performClick();
        // Accepting removes the order from the waiting adapter, and the toast is checked once that
        // has happened.
        Backend.idleUntil(() -> row("OrderOneFragment", "WO1002") < 0);
        assertEquals("接单成功！", ShadowToast.getTextOfLatestToast());
        // ll2 switches the orders fragment to its second page, where the accepted order must now
        // be listed.
        fragment("orderFragment").getView().findViewById(R.id.ll2).performClick();
        Backend.idleUntil(() -> row("OrderTwoFragment", "WO1002") >= 0);
        assertTrue(ordersTabShowsPage(1));
    }

    @Test
    public void transferHandsTheOrderToThePickedCourierAndSendsNothingWithoutAPick() {
        openWaitingOrders("WO1001");
        Backend.tap(shown("OrderOneFragment", "WO1001").findViewById(R.id.tv_transfer));
        MyDialogFragment first = dialog(null);
        // Confirming with no person picked must only show the no-staff toast, leaving the order in
        // place for the second try.
        first.getView().findViewById(R.id.id_tv_sure).performClick();
        assertEquals("当前没有可转单人员", ShadowToast.getTextOfLatestToast());

        Backend.tap(shown("OrderOneFragment", "WO1001").findViewById(R.id.tv_transfer));
        // Passing the first dialog makes the helper wait for a fresh instance instead of returning
        // the one already confirmed.
        View dialog = dialog(first).getView();
        dialog.findViewById(R.id.id_tv_person).performClick();
        // The staff chooser is the latest popup window, whose content view is itself a ListView of
        // names.
        ListView staff = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < staff.getCount(); i++) {
            // Items are compared as strings, so the chooser's adapter is expected to hold plain
            // names; with no match no click happens and the assertion below fails.
            if ("孙涛".equals(staff.getItemAtPosition(i))) {
                staff.performItemClick(null, i, i);
            }
        }
        assertEquals("孙涛", text(dialog, R.id.id_tv_person));
        dialog.findViewById(R.id.id_tv_sure).performClick();
        Backend.idleUntil(() -> row("OrderOneFragment", "WO1001") < 0);
        assertEquals("转单成功！", ShadowToast.getTextOfLatestToast());
        // 孙涛 (c1005) now has it waiting
        Backend.login("18600186005", "st123456");
        // The waiting orders are read after logging in as courier c1005, so the transferred order
        // must now be in that courier's list.
        assertTrue(Backend.orders(0).contains("WO1001"));
    }

    /** 王强 (c1003) accepts the order he tapped, though another of his orders left the list while the dialog was open. */
    @Test
    public void acceptTakesTheTappedOrderWhenTheListChangesUnderTheDialog() {
        Intent intent = Backend.login("15000150003", "wq123456");
        context.getSharedPreferences("location", 0).edit().putString("lat", "30.3085").putString("lng", "120.1521").commit();
        home = Backend.open(HomeActivity.class, intent);
        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Waiting on the adapter alone isn't enough to tap, so setSelection scrolls the order into
        // view and the next wait makes sure its row exists.
        Backend.idleUntil(() -> fragment("OrderOneFragment") != null && row("OrderOneFragment", "WO1016") >= 0);
        list("OrderOneFragment").setSelection(row("OrderOneFragment", "WO1016"));
        Backend.idleUntil(() -> shown("OrderOneFragment", "WO1016") != null);
        shown("OrderOneFragment", "WO1016").findViewById(R.id.tv_add).performClick();
        View dialog = dialog(null).getView();
        // WO1015 is accepted on his other phone and the list reloads
        Backend.<DataNullGson>call((l, p) -> NavyHttp.makeOrder(l, context, Utils.setData(context, p)),
                "service", "order", "method", "confirmOrder", "workOrderNo", "WO1015");
        // SwichOrderMsg(1, true) on the default EventBus makes the waiting page reload.
        EventBus.getDefault().post(new SwichOrderMsg(1, true));
        // Waiting until WO1015 is gone ensures the rows have shifted before the still-open dialog
        // is confirmed.
        Backend.idleUntil(() -> row("OrderOneFragment", "WO1015") < 0);
        dialog.findViewById(R.id.id_tv_sure).performClick();
        Backend.idleUntil(() -> row("OrderOneFragment", "WO1016") < 0);
        // WO1016 accepted and WO1003 still waiting show that the confirm acted on the tapped order
        // rather than another waiting one.
        assertTrue(Backend.orders(1).contains("WO1016"));
        assertTrue(Backend.orders(0).contains("WO1003"));
    }

    /** A pull empties a page until its reply comes, and a page whose view is made again registers for events again. */
    @Test
    public void everyOrderPageTakesAPullToRefreshAndAViewMadeAgain() {
        open();
        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        FragmentManager manager = home.getSupportFragmentManager();
        // The tabs and page tags are parallel arrays: tab i shows page i, and Backend.orders(i)
        // gives that page's expected row count.
        int[] tabs = {R.id.ll1, R.id.ll2, R.id.ll3};
        String[] pages = {"OrderOneFragment", "OrderTwoFragment", "OrderThreeFragment"};
        for (int i = 0; i < pages.length; i++) {
            String page = pages[i];
            Backend.tap(fragment("orderFragment").getView().findViewById(tabs[i]));
            int count = Backend.orders(i).size();
            // The count is read before waiting, so the page must show the full set the backend
            // holds for it.
            Backend.idleUntil(() -> fragment(page) != null && list(page).getCount() == count);
            // a finished pull calls the layout's listener (the pull's animation doesn't run in the host)
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                    fragment(page).getView().findViewById(R.id.refreshLayout), "mListener").onRefresh();
            // the list view is told at once that the rows are gone, so it lays out none until the reply
            assertEquals(0, list(page).getCount());
            Backend.idleUntil(() -> list(page).getCount() == count);

            Fragment shown = fragment(page);
            // commitNow runs each transaction synchronously. Detaching destroys the page's view
            // and attaching makes it again before the registration check.
            manager.beginTransaction().detach(shown).commitNow();
            manager.beginTransaction().attach(shown).commitNow();
            assertTrue(EventBus.getDefault().isRegistered(shown));
        }
    }
}
