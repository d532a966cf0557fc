/*
 * Shows the waiting orders (order type 0) in a list and lets the user accept an order or hand it
 * to another staff member. Every load goes through getList. Its reply handler, listSub, replaces
 * the whole list, marks and scrolls to a row index saved under the "position1" preference, and
 * then turns load-more off. getList runs on resume, on pull-to-refresh, on matching EventBus
 * events, and after an accept or transfer succeeds. Accepting opens a confirmation dialog and
 * sends confirmOrder; transferring first fetches the staff list, shows it in a dialog, and then
 * sends changeStaff with the chosen staff uuid.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.ListPosition;
import com.bravinix.paidanapp.bean.LocationBean;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.OrderListGson;
import com.bravinix.paidanapp.bean.StaffAccountGson;
import com.bravinix.paidanapp.bean.SwichOrderMsg;
import com.bravinix.paidanapp.ui.adapter.MyOrderAdapter0;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderOneFragment extends BaseFragment implements OnRefreshListener {


    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.empty)
    View mEmptyLayout;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    /**
     * The same list object is given to MyOrderAdapter0 and passed again through setData, so
     * clearing or filling it here changes the rows once the adapter is notified.
     */
    List<OrderInfoBean> list = new ArrayList<>();
    MyOrderAdapter0 mAdapter;
    /**
     * Nothing in this fragment advances currPage, so every request asks for page 1, together with
     * pageSize 100 and orderType 0.
     */
    int currPage = 1;
    int pageSize = 100;
    int orderType = 0;
    /**
     * Becomes true after the first successful list reply, and nothing here sets it back to false,
     * so from then on load-more gestures send no request.
     */
    boolean isDone = false;

    /**
     * Holds the last location delivered by a LocationBean event.
     */
    private LocationBean bean;

    /**
     * Reloads only when the switch message has arrived and targets page 1; a message for any other
     * page is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwichOrderMsg bean) {
        if (bean.isHasCome() && bean.getToPage() == 1) {
            getList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListPosition bean) {
        // Any position of 0 or more, for example 0 or 5, triggers a reload; -1 and below do
        // nothing.
        if (bean.getPosition() > -1) {
            getList();
        }
    }

    /**
     * 获取定位
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(LocationBean bean) {
        // A null event leaves the stored location unchanged.
        if (bean != null) {
            this.bean = bean;
        }
        Log.d("wym_201", "getLocation: " + bean.getLat() + "," + bean.getLng());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_item;
    }

    @Override
    protected void initView() {
        // The adapter is built over the shared list before initListener runs, because initListener
        // calls mAdapter.setListener and the refresh handler calls mAdapter.notifyDataSetChanged.
        mAdapter = new MyOrderAdapter0(getActivity(), list);
        listview.setAdapter(mAdapter);
        initListener();
        // Registered here and unregistered in onDestroyView, so a view made again registers once
        // more.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        // The header gets transparent primary and accent colors and stays fixed behind the content
        // while it is pulled.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(R.color.transparent).setAccentColorId(android.R.color.transparent));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh goes back to page 1 and empties the list at once, so the old
                // rows vanish before the reply arrives. finishRefresh(2000) ends the animation
                // after 2000 ms whether or not the reply has come.
                currPage = 1;
                list.clear();
                mAdapter.notifyDataSetChanged();
                getList();

                refreshlayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the list again only until isDone is set; the request is the same as a
                // reload, and the spinner closes after 2000 ms either way.
                if (!isDone) {
                    getList();
                }

                refreshlayout.finishLoadmore(2000);
            }
        });

        listSub = new SubscriberOnNextListener<OrderListGson>() {
            @Override
            public void onNext(OrderListGson gson) {
                // On success the list is replaced, not appended to, with the waiting orders from
                // the response.
                if (gson.isSuccess()) {
                    list.clear();
                    list.addAll(gson.getData().getWaitingOrderList());
                    int position = PreferencesUtils.getInt(getActivity(),"position1");
                    // The saved index marks a row with order color 88 only when it lies inside the
                    // new list. With 10 rows, an index of 3 marks row 3, while -1 or 12 marks
                    // nothing.
                    if(position>=0&&position<list.size()){
                        list.get(position).setOrderColor(88);
                    }

                    mRefreshLayout.setEnableLoadmore(false);
                    isDone = true;
                    mAdapter.setData(list);
                    mAdapter.notifyDataSetChanged();
                    // The scroll is posted so it runs after the list view has taken the new data.
                    // The index is then reset to -1, so the mark and the scroll happen once per
                    // stored index.
                    listview.post(new Runnable() {
                        @Override
                        public void run() {
                            int position = PreferencesUtils.getInt(getActivity(),"position1");
                            if(position>=0) {
                                listview.setSelection(position);
                                PreferencesUtils.putInt(getActivity(),"position1",-1);
                            }
                        }
                    });
                } else {
                    // On failure the server message is shown as a toast and the current rows stay.
                    Toast.makeText(getActivity(), gson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // On a successful cancel the list is reloaded before the toast is shown.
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
        // Reply handler for confirmOrder: it reloads the list after success.
        getSub = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson gson) {
                if (gson.isSuccess()) {
                    Toast.makeText(getActivity(), "接单成功！", Toast.LENGTH_SHORT).show();
                    getList();
                } else {
                    Toast.makeText(getActivity(), gson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Reply handler for changeStaff: it reloads after success and otherwise toasts the server
        // message.
        changeSub = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson dataNullGson) {
                if (dataNullGson.isSuccess()) {
                    Toast.makeText(getActivity(), "转单成功！", Toast.LENGTH_SHORT).show();
                    getList();
                } else {
                    Toast.makeText(getActivity(), dataNullGson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        mAdapter.setListener(new MyOrderAdapter0.OrderOnClickListener() {

            // Cancel, confirm, write and received-order-cancel do nothing here; only toAdd and
            // toTransfer send requests.
            @Override
            public void toCancel(int position) {

            }

            @Override
            public void toAdd(int position) {
                String workOrderNo = list.get(position).getWorkOrderNo();
                MyDialogFragment myDialogFragment = new MyDialogFragment();
                myDialogFragment.show(getActivity().getSupportFragmentManager(), "OrderOneFragment.class");
                Bundle bundle = new Bundle();
                bundle.putString("title", "接受订单");
                bundle.putString("content", "是否接受订单");
                bundle.putInt("mode", 0);
                myDialogFragment.setArguments(bundle);
                myDialogFragment.setSureOnClick(new MyDialogFragment.SureOnClick() {
                    @Override
                    public void onClick(String uuid, String description) {
                        // The request ignores the dialog's uuid and description. It sends the
                        // token, the user's uuid and the order number, and its reply goes to
                        // getSub.
                        Map<String, Object> sign = new HashMap<>();
                        sign.put("service", "order");
                        sign.put("method", "confirmOrder");
                        sign.put("token", AppSp.getToken(getActivity()));
                        sign.put("uuid", AppSp.getUserBean(getActivity()).getUuid());
                        // The order was taken when the dialog opened, so a reload in between does
                        // not change it.
                        sign.put("workOrderNo", workOrderNo);
                        Log.d("wym_201", "call: " + sign.get("workOrderNo"));
                        NavyHttp.makeOrder(getSub, getActivity(), Utils.setData(getActivity(), sign));
                    }
                });
            }

            @Override
            public void toSure(int position) {

            }

            @Override
            public void toWrite(int position) {

            }

            @Override
            public void recivedOrderCancel(int position) {

            }

            @Override
            public void toTransfer(int position) {
                // Runs only when Utils.isAgainClick returns false; otherwise the tap is dropped.
                if (!com.bravinix.paidanapp.util.Utils.isAgainClick()) {
                    // Taken at the tap, so a reload before the staff list or the pick arrives does
                    // not change the order.
                    String workOrderNo = list.get(position).getWorkOrderNo();
                    // On success it hides the progress bar and, if at least one staff account came
                    // back, opens the transfer dialog with the order number and that list.
                    SubscriberOnNextListener<StaffAccountGson> staffSub = new SubscriberOnNextListener<StaffAccountGson>() {
                        @Override
                        public void onNext(StaffAccountGson staffAccountGson) {
                            if (staffAccountGson.isSuccess()) {
                                progressBar.setVisibility(View.GONE);
                                if (staffAccountGson.getData().getStaffAccountList().size() > 0) {
                                    MyDialogFragment myDialogFragment = new MyDialogFragment();
                                    myDialogFragment.show(getActivity().getSupportFragmentManager(), "OrderOneFragment.class");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "转单");
                                    bundle.putString("workOrderNo", workOrderNo);
                                    bundle.putInt("mode", 1);
                                    // The list is cast to Serializable for the bundle, so the
                                    // returned list type must implement it or the cast throws.
                                    bundle.putSerializable("list", (Serializable) staffAccountGson.getData().getStaffAccountList());
                                    myDialogFragment.setArguments(bundle);
                                    myDialogFragment.setSureOnClick(new MyDialogFragment.SureOnClick() {
                                        @Override
                                        public void onClick(String uuid, String description) {
                                            // The changeStaff request carries the user's uuid, the
                                            // order number and the picked staff uuid as
                                            // changeUuid, but no token.
                                            Map<String, Object> sign = new HashMap<>();
                                            sign.put("service", "order");
                                            sign.put("method", "changeStaff");
                                            sign.put("uuid", AppSp.getUserBean(getActivity()).getUuid());
                                            sign.put("workOrderNo", workOrderNo);
                                            sign.put("changeUuid", uuid);
                                            // A null or empty pick sends nothing and shows the
                                            // no-staff toast instead.
                                            if (uuid != null && !"".equals(uuid)) {
                                                NavyHttp.changeStaff(changeSub, getActivity(), Utils.setData(getActivity(), sign));
                                            } else {
                                                com.bravinix.paidanapp.util.Utils.showToast(getActivity(), "当前没有可转单人员");
                                            }
                                        }
                                    });
                                } else {
                                    // An empty staff list shows the same toast and opens no
                                    // dialog.
                                    Utils.showToast(getActivity(), "当前没有可转单人员");
                                }
                            } else {
                                // A failed staff request hides the progress bar and shows a fixed
                                // failure toast rather than the server message.
                                progressBar.setVisibility(View.GONE);
                                Utils.showToast(getActivity(), "获取转单人员失败");
                            }

                        }
                    };
                    // Staff-list request for the tapped order, keyed by the user's uuid; its reply
                    // goes to staffSub.
                    Map<String, Object> sign = new HashMap<>();
                    sign.put("service", "order");
                    sign.put("method", "getStaffList");
                    sign.put("uuid", AppSp.getUserBean(getActivity()).getUuid());
                    sign.put("workOrderNo", workOrderNo);
                    NavyHttp.getStaffList(staffSub, getActivity(), Utils.setData(getActivity(), sign));
                    // The progress bar is shown after the request is dispatched and hidden in
                    // staffSub when the reply arrives.
                    progressBar.setVisibility(View.VISIBLE);
                }

            }
        });
    }


    /**
     * The reply handlers are created in initListener and read by getList and the row actions, so
     * those must run after initView.
     */
    SubscriberOnNextListener<OrderListGson> listSub;
    SubscriberOnNextListener<DataNullGson> cancelSub, getSub, changeSub;

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched on every resume.
        getList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregisters when the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void getList() {
        // Requests page currPage of pageSize waiting orders for the fragment's uuid, and listSub
        // receives the reply. Utils.setData builds the payload once for the log and again for the
        // request.
        Map<String, Object> sign = new HashMap<>();
        sign.put("service", "order");
        sign.put("method", "list");
        sign.put("uuid", uuid);
        sign.put("currPage", currPage);
        sign.put("pageSize", pageSize);
        sign.put("orderType", orderType);
        Log.d("wym_201", "OrderOneFragment: " + Utils.setData(getActivity(), sign));
        NavyHttp.getOrderList(listSub, getActivity(), Utils.setData(getActivity(), sign));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Closes the refresh animation and hides the empty view after 2000 ms when a layout is
        // passed, or on the next pass of the message queue when it is null.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();
                mEmptyLayout.setVisibility(View.GONE);
            }
        }, refreshlayout != null ? 2000 : 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the fragment's subscription, so initView can register it again.
        EventBus.getDefault().unregister(this);
    }
}
