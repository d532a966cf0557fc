/*
 * Shows finished orders (order type 2) in a pageable list and keeps separate day, week and month
 * solved-order lists taken from the same replies. getList sends the current page. listSub replaces
 * the list for page 1, appends for later pages, and refills the three period lists each time.
 * Reloads start from page 1 on resume, on refresh, and when a switch message targets page 3. A
 * Position event swaps the shown rows for one of the period lists.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.OrderListGson;
import com.bravinix.paidanapp.bean.Position;
import com.bravinix.paidanapp.bean.SwichOrderMsg;
import com.bravinix.paidanapp.ui.adapter.NewOrderAdapter;
import com.bravinix.paidanapp.ui.adapter.OrderAdapter;
import com.bravinix.paidanapp.ui.base.BaseFragment;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderThreeFragment extends BaseFragment implements OnRefreshListener {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.empty)
    View mEmptyLayout;
    /**
     * Shown by NewOrderAdapter; it holds done orders or, after a Position event, a copy of one
     * period list.
     */
    List<OrderInfoBean> list = new ArrayList<>();
    NewOrderAdapter mAdapter;
    /**
     * Refilled from each successful reply, load-more pages included, so they hold only the latest
     * reply's period lists.
     */
    private List<OrderInfoBean> solvedOrderListday = new ArrayList<>();
    private List<OrderInfoBean> solvedOrderListweek = new ArrayList<>();
    private List<OrderInfoBean> solvedOrderListmonth = new ArrayList<>();
    int currPage = 1;
    int pageSize = 100;
    int orderType = 2;
    /**
     * Nothing in this fragment sets isDone, so the load-more check always lets the request
     * through.
     */
    boolean isDone = false;

    /**
     * 切换fragment时刷新
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwichOrderMsg bean) {
        if (bean.isHasCome() && bean.getToPage() == 3) {
            // Starting again at page 1 makes the reply replace the list instead of appending to
            // it.
            currPage = 1;
            getList();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_item;
    }

    @Override
    protected void initView() {
        mAdapter = new NewOrderAdapter(getActivity(), list);
        listview.setAdapter(mAdapter);
        initListener();
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(R.color.transparent).setAccentColorId(android.R.color.transparent));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets to page 1 and empties the rows before fetching; the
                // spinner ends after 2000 ms.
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
                if (!isDone) {
                    // The page is advanced before the request. The response appends, so pages
                    // accumulate in list until a reload asks for page 1 again.
                    ++currPage;
                    getList();
                }

                refreshlayout.finishLoadmore(2000);
            }
        });


        listSub = new SubscriberOnNextListener<OrderListGson>() {
            @Override
            public void onNext(OrderListGson gson) {
                // A page 1 reply with 100 done orders leaves 100 rows; a load-more sets currPage
                // 2, and a reply of 30 makes 130. A failed reply changes nothing and shows no
                // message.
                if (gson.isSuccess()) {
                    solvedOrderListday.clear();
                    solvedOrderListweek.clear();
                    solvedOrderListmonth.clear();
                    // Page 1 replaces the list; a later page (load-more) is appended to it.
                    if (currPage == 1) {
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    list.addAll(gson.getData().getDoneOrderList());
                    solvedOrderListday.addAll(gson.getData().getSolvedOrderListday());
                    solvedOrderListweek.addAll(gson.getData().getSolvedOrderListweek());
                    solvedOrderListmonth.addAll(gson.getData().getSolvedOrderListmonth());
                    // An empty done-order page turns off auto load-more. The adapter is notified
                    // here when rows were added, and above when page 1 cleared the list.
                    if (gson.getData().getDoneOrderList().size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mRefreshLayout.setEnableAutoLoadmore(false);
                    }

                }
            }
        };

        // Every row action is empty here, so taps on row buttons have no effect.
        mAdapter.setListener(new OrderAdapter.OrderOnClickListener() {

            @Override
            public void toCancel(int position) {

            }

            @Override
            public void toAdd(int position) {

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

            }
        });
    }


    SubscriberOnNextListener<OrderListGson> listSub;

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 before each resume reload keeps the reply from being appended to the
        // rows already held.
        currPage = 1;
        getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getList() {
        // listSub reads currPage when the reply arrives, not when the request is sent, to choose
        // between replacing and appending.
        Map<String, Object> sign = new HashMap<>();
        sign.put("service", "order");
        sign.put("method", "list");
        sign.put("uuid", uuid);
        sign.put("currPage", currPage);
        sign.put("pageSize", pageSize);
        sign.put("orderType", orderType);
        // Unlike a plain list request, this one also carries the user's token.
        sign.put("token", AppSp.getToken(getActivity()));
        Log.d("wym_201", "OrderThreeFragment: currPage=" + currPage);
        NavyHttp.getOrderList(listSub, getActivity(), Utils.setData(getActivity(), sign));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Closes the refresh animation and hides the empty view after 2000 ms, or at once when no
        // layout is passed.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishRefresh();

                mEmptyLayout.setVisibility(View.GONE);

            }
        }, refreshlayout != null ? 2000 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPosition(Position bean) {
        Log.e("TAG", "获取到的数据为：" + bean.getPosition());
        // Positions 1, 2 and 3 show copies of the day, week and month lists from the latest reply,
        // so position 2 with 7 week orders shows those 7 rows. Values other than 0 to 3 leave the
        // rows unchanged.
        switch (bean.getPosition()) {
            case 0:
                // Case 0 starts a reload and then falls through to show the day list already held.
                // The reload's response later replaces it with the done orders.
                currPage = 1;
                getList();
                // falls through
            case 1:
                list.clear();
                list.addAll(solvedOrderListday);
                mAdapter.notifyDataSetChanged();
                break;


            case 2:
                list.clear();
                list.addAll(solvedOrderListweek);
                mAdapter.notifyDataSetChanged();
                break;


            case 3:
                list.clear();
                list.addAll(solvedOrderListmonth);
                mAdapter.notifyDataSetChanged();


            break;

        }

    }
}
