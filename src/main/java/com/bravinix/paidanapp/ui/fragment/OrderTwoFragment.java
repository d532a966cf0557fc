/*
 * Shows one page of orders (page 1, up to 100, type 1) in a pull-to-refresh list, and runs the
 * actions a row offers: open details, dial the customer, add a note or hand the order to another
 * staff member. Every load goes through getList, and its answer lands in listSub. That listener
 * refills the shared list and products in place and tells the adapter, which holds them, to
 * redraw. Each action's server answer comes back through its own listener (sureSub, changeSub,
 * noteSub), which reloads on success or shows the server message. Reloads are also set off by
 * onResume, a pull and EventBus messages, so initView must create the listeners before registering
 * for events.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.HqWorkOrder;
import com.bravinix.paidanapp.bean.ListPosition;
import com.bravinix.paidanapp.bean.LocationBean;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.OrderListGson;
import com.bravinix.paidanapp.bean.Product;
import com.bravinix.paidanapp.bean.StaffAccountGson;
import com.bravinix.paidanapp.bean.SwichOrderMsg;
import com.bravinix.paidanapp.ui.activity.DeliveryDetailActivity;
import com.bravinix.paidanapp.ui.adapter.MyOrderAdapter1;
import com.bravinix.paidanapp.ui.base.BaseFragment;
import com.bravinix.paidanapp.util.PreferencesUtils;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Implements the refresh callback itself; its onRefresh only closes the spinner and hides the
 * empty view, while data loading lives in getList.
 */
public class OrderTwoFragment extends BaseFragment implements OnRefreshListener {


    @Bind(R.id.empty)
    View mEmptyLayout;

    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initView over the same list and products objects below, so changes to them show
     * after notifyDataSetChanged.
     */
    MyOrderAdapter1 mAdapter;

    /**
     * Orders now shown; listSub clears and refills this same object rather than replacing it, so
     * the adapter and the row callbacks index into it by position.
     */
    List<OrderInfoBean> list = new ArrayList<>();

    /**
     * Products sent with the order list; it stays an ArrayList, so the Serializable cast in toSure
     * holds.
     */
    List<Product> products = new ArrayList<>();

    /**
     * Page sent by getList; a pull sets it back to 1, and with pageSize 100 one request asks for
     * up to 100 orders.
     */
    int currPage = 1;

    int pageSize = 100;

    /**
     * Order type sent with every list request; nothing in this class changes it.
     */
    int orderType = 1;

    /**
     * Receives every list response; it is created in initListener, so getList must not run before
     * initView.
     */
    SubscriberOnNextListener<OrderListGson> listSub;

    @Bind(R.id.progress)
    ProgressBar progressBar;

    /**
     * Receives the completeOrder answer sent from getHasChecked; on success it reloads the list.
     */
    SubscriberOnNextListener<DataNullGson> sureSub;

    private String tempPosition;

    SubscriberOnNextListener<DataNullGson> cancelSub;

    /**
     * Receives the changeStaff answer from the transfer dialog.
     */
    SubscriberOnNextListener<DataNullGson> changeSub;

    /**
     * Receives the addNote answer from the note dialog.
     */
    SubscriberOnNextListener<DataNullGson> noteSub;

    private String workOrderNo;

    private LocationBean bean;

    /**
     * Runs on the main thread when an HqWorkOrder is posted; the JSON built here is only for the
     * log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHasChecked(HqWorkOrder bean) {
        Gson gson = new Gson();
        Log.e("TAG", "获取到的数据为：" + gson.toJson(bean));
        // A null event sends nothing; otherwise the result goes to sureSub, which reloads on
        // success.
        if (bean != null) {
            NavyHttp.doneOrder(sureSub, getActivity(), Utils.setData2(getActivity(), "order", "completeOrder", bean));
        }
    }

    public OrderTwoFragment() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(LocationBean bean) {
        // Keeps the latest non-null location; a null event leaves the stored one unchanged.
        if (bean != null) {
            this.bean = bean;
        }
        Log.d("wym_201", "getLocation: " + bean.getLng() + "," + bean.getLat());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwichOrderMsg bean) {
        // Reloads only when the message has arrived and targets page 2; a message with toPage 1 is
        // ignored here.
        if (bean.isHasCome() && bean.getToPage() == 2) {
            getList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListPosition bean) {
        // Any position from 0 upward sets off a reload; -1 and below are ignored.
        if (bean.getPosition() > -1) {
            getList();
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_item;
    }

    @Override
    protected void initView() {
        // The adapter holds the same list and products objects that listSub later refills.
        mAdapter = new MyOrderAdapter1(getActivity(), list, products);
        listview.setAdapter(mAdapter);
        // initListener creates listSub and sureSub, which the event handlers use, so it has to run
        // before this fragment is registered for events.
        initListener();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        // Both header colors are transparent, so the header draws no colored background behind the
        // spinner.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext())
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(R.color.transparent)
                .setAccentColorId(android.R.color.transparent));
        mRefreshLayout.setOnRefreshListener(this);
        // Load more is switched off, so the load-more listener below does not fire unless this is
        // turned back on.
        mRefreshLayout.setEnableLoadmore(false);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starts again from page 1 and empties the list at once, so stale rows vanish
                // before the reload answers.
                currPage = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                getList();
                // The spinner is closed after 2000 ms, not when the answer arrives; a slow answer
                // fills the list after the spinner is gone.
                refreshlayout.finishRefresh(2000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // isDone turns true after the first successful load, so from then on this only
                // closes the footer.
                if (!isDone) {
                    getList();
                }
                refreshlayout.finishLoadmore(2000);
            }
        });
        listSub = new SubscriberOnNextListener<OrderListGson>() {
            @Override
            public void onNext(OrderListGson gson) {
                // On failure the shown list is left as it was and only the server message is
                // toasted.
                if (gson.isSuccess()) {
                    list.clear();
                    list.addAll(gson.getData().getHasOrderList());
                    // A row index saved under position2 is highlighted and scrolled to; for
                    // example, a saved 3 with five orders marks row 3 with color 88, scrolls
                    // there, then stores -1 so it happens once.
                    final int position = PreferencesUtils.getInt(getActivity(), "position2");
                    if (position >= 0 && position < list.size()) {
                        list.get(position).setOrderColor(88);
                    }
                    products.clear();
                    products.addAll(gson.getData().getProductList());
                    isDone = true;
                    mAdapter.setData(list, products);
                    mAdapter.notifyDataSetChanged();
                    // Posted to the ListView's queue, so the scroll runs after
                    // notifyDataSetChanged has been handled.
                    listview.post(new Runnable() {
                        @Override
                        public void run() {
                            if (position >= 0) {
                                listview.setSelection(position);
                                PreferencesUtils.putInt(getActivity(), "position2", -1);
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), gson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        sureSub = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson gson) {
                if (gson.isSuccess()) {
                    // Success reloads, so the list matches the server after the change.
                    getList();
                    Toast.makeText(getActivity(), "确认成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), gson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        cancelSub = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson gson) {
                if (gson.isSuccess()) {
                    getList();
                    Toast.makeText(getActivity(), "取消成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), gson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };


        changeSub = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson dataNullGson) {
                if (dataNullGson.isSuccess()) {
                    Log.d("wym_201", "onNext: " + dataNullGson);
                    Toast.makeText(getActivity(), "转单成功！", Toast.LENGTH_SHORT).show();
                    getList();
                } else {
                    Toast.makeText(getActivity(), dataNullGson.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.d("wym_201", "onNext: " + dataNullGson);
                }
            }
        };

        noteSub = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson dataNullGson) {
                if (dataNullGson.isSuccess()) {
                    Toast.makeText(getActivity(), "添加便签成功", Toast.LENGTH_SHORT).show();
                    getList();
                } else {
                    Toast.makeText(getActivity(), dataNullGson.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.d("wym_201", "onNext: " + dataNullGson);
                }
            }
        };

        mAdapter.setListener(new MyOrderAdapter1.OrderOnClickListener() {
            @Override
            public void toSure(int position) {
                // Passes the tapped order and all products to the detail screen; the cast works
                // because products is an ArrayList.
                Intent intent = new Intent(getActivity(), DeliveryDetailActivity.class);
                OrderInfoBean bean = list.get(position);
                intent.putExtra("upBean", bean);
                intent.putExtra("list", (Serializable) products);
                startActivity(intent);
            }

            @Override
            public void toCancel(int position) {

            }

            @Override
            public void toWrite(int position) {
                //拨号
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // This permission is asked before it, and the dialer opens whatever the answer.
                rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Both answers dial; a refusal only adds a toast first. The number
                                // is read from list when the answer comes, at the same position.
                                if (aBoolean) {
                                    callPhone(list.get(position).getCustMobile());
                                } else {
                                    Toast.makeText(getActivity(), "没有同意所需要的权限", Toast.LENGTH_SHORT).show();
                                    callPhone(list.get(position).getCustMobile());
                                }
                            }
                        });
            }

            @Override
            public void toAdd(int position) {

            }

            @Override
            public void recivedOrderCancel(int position) {
                //添加便签
                String orderNo = list.get(position).getWorkOrderNo();
                // The dialog gets the title, mode 2 and the order's current staffnote; the uuid it
                // hands back is not used on this path.
                MyDialogFragment myDialogFragment = new MyDialogFragment();
                myDialogFragment.show(getActivity().getSupportFragmentManager(), "OrderOneFragment.class");
                Bundle bundle = new Bundle();
                bundle.putString("title", "便签");
                bundle.putInt("mode", 2);
                bundle.putString("note", list.get(position).getStaffnote());
                myDialogFragment.setArguments(bundle);
                myDialogFragment.setSureOnClick(new MyDialogFragment.SureOnClick() {
                    @Override
                    public void onClick(String uuid, String note) {
                        // Sends addNote with the entered text, and noteSub reloads on success.
                        Map<String, Object> params = new HashMap<>();
                        params.put("service", "order");
                        params.put("method", "addNote");
                        // The order was taken when the dialog opened, so a reload while it is open
                        // does not change it.
                        params.put("workOrderNo", orderNo);
                        params.put("staffnote", note);
                        Log.d("wym_201", "call: " + Utils.setData(getActivity(), params));
                        NavyHttp.addNote(noteSub, getActivity(), Utils.setData(getActivity(), params));
                    }
                });
            }

            @Override
            public void toTransfer(int position) {
                // Skipped entirely when isAgainClick returns true.
                if (!com.bravinix.paidanapp.util.Utils.isAgainClick()) {
                    //转单
                    // Taken at the tap, so a reload before the staff list or the pick arrives does
                    // not change the order.
                    String orderNo = position < list.size() ? list.get(position).getWorkOrderNo() : null;
                    SubscriberOnNextListener<StaffAccountGson> staffSub = new SubscriberOnNextListener<StaffAccountGson>() {
                        @Override
                        public void onNext(StaffAccountGson staffAccountGson) {
                            if (staffAccountGson.isSuccess()) {
                                // The progress bar shown when the request went out is hidden on
                                // every answer, success or failure.
                                progressBar.setVisibility(View.GONE);
                                // The dialog opens only when at least one staff member came back
                                // and the list still has orders; otherwise a toast is shown.
                                if (staffAccountGson.getData().getStaffAccountList().size() > 0 && list != null && list.size() > 0) {
                                    MyDialogFragment myDialogFragment = new MyDialogFragment();
                                    myDialogFragment.show(getActivity().getSupportFragmentManager(), "OrderOneFragment.class");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "转单");
                                    bundle.putString("workOrderNo", orderNo);
                                    // Mode 1 carries the staff list and order number; the chosen
                                    // person comes back as uuid.
                                    bundle.putInt("mode", 1);
                                    bundle.putSerializable("list", (Serializable) staffAccountGson.getData().getStaffAccountList());
                                    myDialogFragment.setArguments(bundle);

                                    myDialogFragment.setSureOnClick(new MyDialogFragment.SureOnClick() {
                                        @Override
                                        public void onClick(String uuid, String note) {
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("service", "order");
                                            params.put("method", "changeStaff");
                                            params.put("uuid", AppSp.getUserBean(getActivity()).getUuid());
                                            params.put("workOrderNo", orderNo);
                                            params.put("changeUuid",uuid);
                                            // A null or empty uuid sends nothing; otherwise
                                            // changeStaff sends the current user's uuid, the order
                                            // number and the picked uuid as changeUuid, and
                                            // changeSub reloads on success.
                                            if (uuid != null && !"".equals(uuid)) {
                                                NavyHttp.changeStaff(changeSub, getActivity(), Utils.setData(getActivity(), params));
                                            } else {
                                                com.bravinix.paidanapp.util.Utils.showToast(getActivity(), "当前没有可转单人员");
                                            }

                                        }
                                    });
                                } else {
                                    Utils.showToast(getActivity(), "当前没有可转单人员");
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                Utils.showToast(getActivity(), "获取转单人员失败");
                            }
                        }
                    };
                    Map<String, Object> params = new HashMap<>();
                    params.put("service", "order");
                    params.put("method", "getStaffList");
                    params.put("uuid", AppSp.getUserBean(getActivity()).getUuid());
                    // The staff request goes out only for a position inside a non-empty list;
                    // position 4 with four orders sends nothing and shows the toast, and orderNo
                    // is null in that case.
                    if (list != null && list.size() > 0 && position < list.size()) {
                        params.put("workOrderNo", orderNo);
                        NavyHttp.getStaffList(staffSub, getActivity(), Utils.setData(getActivity(), params));
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        Utils.showToast(getActivity(), "当前没有可转单人员");
                    }

                }

            }
        });

    }

    private String remark = "";

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment comes back to the foreground, so the list is fresh after
        // returning from another screen.
        getList();
    }

    boolean isDone = false;

    /**
     * Asks for page currPage with pageSize orders of orderType for uuid; listSub replaces the
     * whole list with the answer, so repeated calls never duplicate rows.
     */
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "order");
        params.put("method", "list");
        params.put("uuid", uuid);
        params.put("currPage", currPage);
        params.put("pageSize", pageSize);
        params.put("orderType", orderType);
        NavyHttp.getOrderList(listSub, getActivity(), Utils.setData(getActivity(), params));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Closes the refresh spinner and hides the empty view after 2000 ms, or on the next run of
        // the queue when called with null.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();
                mEmptyLayout.setVisibility(View.GONE);
            }
        }, refreshlayout == null ? 0 : 2000);
    }


    /**
     * 打电话
     *
     * @param phoneNum
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended to tel:, so 12345 gives tel:12345.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
