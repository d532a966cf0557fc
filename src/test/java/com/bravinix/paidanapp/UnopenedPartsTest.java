/*
 * Exercises dialogs, views, an adapter and utility classes directly, using a bare FragmentActivity
 * as their host. The test registers itself on the default EventBus in setUp and unregisters in
 * tearDown. Its three @Subscribe methods append every posted String, StaffAccount or UpOrderBean
 * to posted in arrival order, so tests check what a dialog posts by index. Server replies are
 * awaited with Backend.idleUntil.
 */
package com.bravinix.paidanapp;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.platform.comapi.wnplatform.p.f;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.StaffAccount;
import com.bravinix.paidanapp.bean.StaffAccountGson;
import com.bravinix.paidanapp.bean.UpOrderBean;
import com.bravinix.paidanapp.ui.adapter.OrderAdapter;
import com.bravinix.paidanapp.ui.fragment.ListSelectDialog2Fragment;
import com.bravinix.paidanapp.ui.fragment.ListSelectDialogFragment;
import com.bravinix.paidanapp.util.DialogUtils;
import com.bravinix.paidanapp.util.ShellUtils;
import com.bravinix.paidanapp.view.OrderMapTopItemView;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: parts that no screen opens yet, run from this test as their caller, as 王强 (c1003). */
@RunWith(RobolectricTestRunner.class)
public class UnopenedPartsTest {
    /**
     * Filled by the subscribers in posting order; tests read index 0 for the first post and 1 for
     * the second.
     */
    private final List<Object> posted = new ArrayList<>();
    private FragmentActivity host;

    @Subscribe
    public void onUuid(String uuid) {
        posted.add(uuid);
    }

    @Subscribe
    public void onStaff(StaffAccount staff) {
        posted.add(staff);
    }

    @Subscribe
    public void onRemark(UpOrderBean remark) {
        posted.add(remark);
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide; without unregistering, this instance would keep
        // collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /** Shows the dialog, waits for the staff list and taps its second row; returns what it lists. */
    private List<StaffAccount> showAndTapSecond(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "transfer");
        // The staff list arrives with a reply, so the wait is on the list's adapter, not just on
        // the dialog's view.
        Backend.idleUntil(() -> dialog.getView() != null
                && ((ListView) dialog.getView().findViewById(R.id.id_lv_transfer_person)).getAdapter() != null);
        ListView list = dialog.getView().findViewById(R.id.id_lv_transfer_person);
        List<StaffAccount> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((StaffAccount) list.getAdapter().getItem(i));
        }
        // Clicks position 1, the second staff member, through a freshly bound view; the list must
        // hold at least two entries.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return shown;
    }

    @Test
    public void staffDialogsListTheStaffAndPostTheTappedCourier() {
        Backend.login("15000150003", "wq123456");
        StaffAccountGson reply = Backend.call((l, p) -> NavyHttp.getStaffList(l, host, Utils.setData(host, p)),
                "service", "order", "method", "getStaffList", "uuid", "c1003");
        // The same request the dialogs make, serialised so the dialogs' lists can be compared with
        // it as JSON.
        String staff = new Gson().toJson(reply.getData().getStaffAccountList());

        ListSelectDialogFragment uuidDialog = new ListSelectDialogFragment();
        uuidDialog.setItemSelectListener(null, "WO1013");
        assertEquals(staff, new Gson().toJson(showAndTapSecond(uuidDialog)));
        // ListSelectDialogFragment posts only the tapped member's uuid, as a String.
        assertEquals(reply.getData().getStaffAccountList().get(1).getUuid(), posted.get(0));

        ListSelectDialog2Fragment staffDialog = new ListSelectDialog2Fragment();
        staffDialog.setItemSelectListener(null, "WO1013");
        assertEquals(staff, new Gson().toJson(showAndTapSecond(staffDialog)));
        // ListSelectDialog2Fragment posts the whole StaffAccount, compared as JSON rather than
        // with equals.
        assertEquals(new Gson().toJson(reply.getData().getStaffAccountList().get(1)), new Gson().toJson(posted.get(1)));
    }

    @Test
    public void staffDialogRestoredWithItsScreenAsksForTheSameOrder() {
        Backend.login("15000150003", "wq123456");
        // A separate controller is needed because only a controller can recreate its activity.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ListSelectDialog2Fragment dialog = new ListSelectDialog2Fragment();
        dialog.setItemSelectListener(null, "WO1013");
        dialog.show(screen.get().getSupportFragmentManager(), "transfer");
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the log first means only calls made after the recreate count below.
        ShadowLog.clear();
        screen.recreate();
        Backend.idleUntil(() -> ShadowLog.getLogsForTag("wym_201").stream().anyMatch(l -> l.msg.startsWith("call: ")));
        // The restored dialog must ask with the order number given before the recreate.
        assertTrue(ShadowLog.getLogsForTag("wym_201").stream().anyMatch(l -> l.msg.contains("\"workOrderNo\":\"WO1013\"")));
        screen.pause().stop().destroy();
    }

    @Test
    public void remarkDialogRefusesAnEmptyRemarkAndPostsTheRemark() {
        OrderInfoBean order = new Gson().fromJson(
                "{\"workOrderNo\":\"WO1013\",\"staffuuid\":\"c1003\",\"custStatus\":\"0\"}", OrderInfoBean.class);
        DialogUtils.showDialog(host, order);
        AlertDialog dialog = DialogUtils.getDialog();
        // Both an empty and a blank remark must be refused with the toast while the dialog stays
        // open.
        for (String empty : new String[]{"", "   "}) {
            ((EditText) dialog.findViewById(R.id.body)).setText(empty);
            dialog.findViewById(R.id.ok).performClick();
            assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        assertTrue(posted.isEmpty());
        ((EditText) dialog.findViewById(R.id.body)).setText("客户改约明天");
        dialog.findViewById(R.id.ok).performClick();
        // An exact string comparison: the staffuuid, custStatus and workOrderNo come from the
        // order, and the match also depends on the order in which Gson writes UpOrderBean's
        // fields.
        assertEquals("{\"staffUuid\":\"c1003\",\"custStatus\":\"0\",\"workOrderNo\":\"WO1013\",\"staffRemark\":\"客户改约明天\"}",
                new Gson().toJson(posted.get(0)));
        assertFalse(dialog.isShowing());
    }

    private static String text(View card, int id) {
        View v = card.findViewById(id);
        // A view that is not VISIBLE gives "-"; a visible TextView gives its text; any other
        // visible view, such as the iv_done image, gives "shown".
        return v.getVisibility() != View.VISIBLE ? "-" : v instanceof TextView ? ((TextView) v).getText().toString() : "shown";
    }

    @Test
    public void orderCardShowsReceivedOrRefusedAndPendingOrDone() {
        String common = "\"custName\":\"林涛\",\"custMobile\":\"13712340013\",\"custAddr\":\"江干区九堡路10号\",\"productName\":\"千兆宽带\",";
        // The refused card has custStatus "0" with a remark and orderStatus 1; the received card
        // has custStatus "1" with a number and orderStatus 2.
        OrderMapTopItemView refused = new OrderMapTopItemView(host, new Gson().fromJson(
                "{" + common + "\"custStatus\":\"0\",\"staffRemark\":\"不需要了\",\"orderStatus\":1}", OrderInfoBean.class));
        OrderMapTopItemView received = new OrderMapTopItemView(host, new Gson().fromJson(
                "{" + common + "\"custStatus\":\"1\",\"mobileNumber\":\"13600000013\",\"orderStatus\":2}", OrderInfoBean.class));
        int[] ids = {R.id.tv_name, R.id.tv_phone, R.id.tv_address, R.id.id_tvproductname, R.id.id_userIsReceive,
                R.id.tv_isaccpet, R.id.tv_hasOrder, R.id.iv_done};
        String[] refusedShows = {"林涛", "13712340013", "江干区九堡路10号", "商品名称:千兆宽带", "用户已拒收", "用户拒绝原因:不需要了", "未完成", "-"};
        String[] receivedShows = {"林涛", "13712340013", "江干区九堡路10号", "商品名称:千兆宽带", "用户已接收", "用户选择号码:13600000013", "-", "shown"};
        // Each id is checked on both cards; for example tv_hasOrder shows only for orderStatus 1
        // and iv_done only for the received card.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(refusedShows[i], text(refused, ids[i]));
            assertEquals(receivedShows[i], text(received, ids[i]));
        }
    }

    @Test
    public void orderRowsShowBeforeAnyFixAndARecycledRowShowsOnlyItsOrder() {
        // No location fix is set in this test. The first order carries a product and a delivery
        // date and time, the second a note, and the third only its status.
        String[] orders = {"\"orderStatus\":1,\"productName\":\"千兆宽带\",\"custDeliverDate\":\"2026-08-01\",\"custDeliverTime\":\"09:00-12:00\"",
                "\"orderStatus\":2,\"staffnote\":\"放门卫\"", "\"orderStatus\":3"};
        List<OrderInfoBean> list = new ArrayList<>();
        for (String order : orders) {
            list.add(new Gson().fromJson("{\"custName\":\"林涛\"," + order + "}", OrderInfoBean.class));
        }
        int[] ids = {R.id.tv_num, R.id.tv_product_name2, R.id.tv_deliveryTime, R.id.id_view1, R.id.tvCancel, R.id.ll_order2, R.id.ll_note};
        String[][] shows = {{"", "(千兆宽带)", ",2026-08-01,09:00-12:00", "-", "-", "-", "-"},
                {"", "", "", "shown", "取消", "shown", "shown"}, {"-", "", "", "shown", "取消", "-", "-"}};
        OrderAdapter adapter = new OrderAdapter(host, list);
        View row = null;
        for (int i = 0; i < orders.length; i++) {
            // The previous row goes back in as convertView, so every order after the first must
            // reset what the one before it set. For example, the second row must show an empty
            // tv_product_name2 after the first showed "(千兆宽带)".
            row = adapter.getView(i, row, null);
            for (int j = 0; j < ids.length; j++) {
                assertEquals(shows[i][j], text(row, ids[j]));
            }
        }
    }

    @Test
    public void execCmdReturnsTheResultAndTheOutput() {
        // Both commands run in one shell; their output lines are joined with no separator, hence
        // "helloworld".
        ShellUtils.CommandResult ok = ShellUtils.execCmd(new String[]{"echo hello", "echo world"}, false);
        assertEquals(0, ok.result);
        assertEquals("helloworld", ok.successMsg);
        assertEquals("", ok.errorMsg);
        // cat exits with 1 on a missing file, and its stderr message names the path.
        ShellUtils.CommandResult failed = ShellUtils.execCmd("cat /no-such-file", false);
        assertEquals(1, failed.result);
        assertTrue(failed.errorMsg.contains("/no-such-file"));
        ShellUtils.CommandResult quiet = ShellUtils.execCmd("echo hello", false, false);
        assertEquals(0, quiet.result);
        // With the third argument false no output is collected, so successMsg stays null.
        assertNull(quiet.successMsg);
    }

    /** Output past a pipe's size on both streams, read or not: waitFor must not wait on a blocked child. */
    @Test
    public void execCmdReturnsWhenTheOutputFillsThePipes() throws Exception {
        // The 30-second get turns a hung call into a TimeoutException instead of blocking the
        // whole run.
        ExecutorService runner = Executors.newSingleThreadExecutor();
        // seq 100000 writes 488,895 digits plus 100,000 newlines, 588,895 bytes, to each of stdout
        // and stderr, well past a 64 KiB pipe buffer.
        String both = "seq 100000; seq 100000 >&2";
        ShellUtils.CommandResult loud = runner.submit(() -> ShellUtils.execCmd(both, false)).get(30, TimeUnit.SECONDS);
        assertEquals(0, loud.result);
        // Newlines are dropped, so the output ends with 99999 directly followed by 100000.
        assertTrue(loud.successMsg.endsWith("99999100000"));
        assertEquals(loud.successMsg, loud.errorMsg);
        // Uncollected output must not stop the call from returning within the timeout either.
        assertEquals(0, runner.submit(() -> ShellUtils.execCmd(both, false, false)).get(30, TimeUnit.SECONDS).result);
        runner.shutdown();
    }

    @Test
    public void signStatusHoldsForItsDateOnly() {
        // Only one date is held: a put for another date replaces the earlier one, so the first
        // date then reads false even though the new value is false.
        AppSp.putSignStatus(host, "2026-08-01", true);
        assertTrue(AppSp.getSignStatus(host, "2026-08-01"));
        assertFalse(AppSp.getSignStatus(host, "2026-08-02"));
        AppSp.putSignStatus(host, "2026-08-02", false);
        assertFalse(AppSp.getSignStatus(host, "2026-08-01"));
    }

    @Test
    public void coordinateHelpersConvertThroughTheMap() {
        MapView map = new MapView(host);
        MapStatus status = new MapStatus.Builder().target(new LatLng(30.2741, 120.1551)).zoom(16).build();
        map.getMap().setMapStatus(f.a(status));
        // The status read back must equal the one that was built.
        assertEquals(status, map.getMap().getMapStatus());
        // The GeoPoint carries degrees times a million, matching 30.2741, 120.1551; the expected
        // value converts those degrees from COMMON to within 1e-5.
        LatLng converted = f.a(new GeoPoint(30274100, 120155100));
        LatLng expected = new CoordinateConverter().from(CoordinateConverter.CoordType.COMMON).coord(new LatLng(30.2741, 120.1551)).convert();
        assertEquals(expected.latitude, converted.latitude, 1e-5);
        assertEquals(expected.longitude, converted.longitude, 1e-5);
    }
}
