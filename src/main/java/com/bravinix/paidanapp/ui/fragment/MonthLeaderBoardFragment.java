/*
 * Shows the current month's ranking as a list plus the top three entries on a podium of six
 * labels. initView builds the shared list and adapter, calls initListener so the response callback
 * exists, sends the first request and then registers with EventBus. Each successful reply refills
 * the list and the podium. A SwichOrderMsg aimed at page 2 sends the same request again.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.Report;
import com.bravinix.paidanapp.bean.ReportGson;
import com.bravinix.paidanapp.bean.SwichOrderMsg;
import com.bravinix.paidanapp.ui.adapter.LeaderboardAdapter;
import com.bravinix.paidanapp.ui.base.BaseFragment;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthLeaderBoardFragment extends BaseFragment {
    /**
     * Response callback created once in initListener and reused for every request; it is null
     * until initView has run, so no request may be sent earlier.
     */
    SubscriberOnNextListener<ReportGson> leaderboardSub;

    @Bind(R.id.id_LeaderboardListView)
     ListView leaderboardListView;
    @Bind(R.id.id_name1)
     TextView tvName1;
    @Bind(R.id.id_name2)
     TextView tvName2;
    @Bind(R.id.id_name3)
     TextView tvName3;
    @Bind(R.id.id_number1)
     TextView tvNumber1;
    @Bind(R.id.id_number2)
     TextView tvNumber2;
    @Bind(R.id.id_number3)
     TextView tvNumber3;
    private LeaderboardAdapter mLeaderboardAdapter;
    /**
     * Entries in the order the server returns them; index 0 is treated as first place by the
     * podium code.
     */
    List<Report> mMonthData;
    /**
     * Delivered on the main thread. Only a message that has arrived (isHasCome) and targets page 2
     * reloads the ranking; any other page or flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwichOrderMsg bean) {
        if (bean.isHasCome()&&bean.getToPage() == 2) {
            getLeaderBoardData();
        }
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_leaderboard_common;
    }

    @Override
    protected void initView() {
        mMonthData = new ArrayList<>();
        initListener();
        // The adapter wraps mMonthData itself, so responses must refill this same list rather than
        // replace it; it is set before the request, whose reply notifies it.
        mLeaderboardAdapter = new LeaderboardAdapter(getActivity(), mMonthData);
        leaderboardListView.setAdapter(mLeaderboardAdapter);
        getLeaderBoardData();
        // Registration follows the first request, so a SwichOrderMsg posted before this point is
        // not delivered here; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it EventBus would keep a reference to
        // the destroyed fragment and keep calling onEvent on it.
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        leaderboardSub = new SubscriberOnNextListener<ReportGson>() {
            @Override
            public void onNext(ReportGson reportGson) {
                // A failed response leaves the list, adapter and podium labels exactly as they
                // were.
                if (reportGson.isSuccess()) {
                    Log.d("dev_201", "onNext: "+Thread.currentThread().getName());
                    mMonthData.clear();
                    mMonthData.addAll(reportGson.getData().getRankListTomonth());
                    mLeaderboardAdapter.notifyDataSetChanged();
                    // podium layout: first place in the middle, second on the left, third on the right;
                    // a place that fewer than three entries leave empty shows "暂无"
                    tvName1.setText("暂无");
                    tvNumber1.setText("暂无");
                    tvName2.setText("暂无");
                    tvNumber2.setText("暂无");
                    tvName3.setText("暂无");
                    tvNumber3.setText("暂无");
                    // Example with two entries A and B: tvName2/tvNumber2 get A, tvName1/tvNumber1
                    // get B, and tvName3/tvNumber3 keep the placeholder set above. A null name or
                    // value on a present entry also falls back to the placeholder.
                    if(mMonthData.size()>0){
                        tvName2.setText(mMonthData.get(0).getName()==null?"暂无":mMonthData.get(0).getName());
                        tvNumber2.setText(mMonthData.get(0).getValue()==null?"暂无":mMonthData.get(0).getValue());
                        if(mMonthData.size()>1){
                            tvName1.setText(mMonthData.get(1).getName()==null?"暂无":mMonthData.get(1).getName());
                            tvNumber1.setText(mMonthData.get(1).getValue()==null?"暂无":mMonthData.get(1).getValue());
                            if(mMonthData.size()>2){
                                tvName3.setText(mMonthData.get(2).getName()==null?"暂无":mMonthData.get(2).getName());
                                tvNumber3.setText(mMonthData.get(2).getValue()==null?"暂无":mMonthData.get(2).getValue());
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * service and method select the ranking call, uuid comes from the user stored in AppSp, and
     * the first page is asked for with ten rows. The map passes through Utils.setData before
     * NavyHttp sends it, and the reply arrives in leaderboardSub.
     */
    private void getLeaderBoardData() {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "order");
        params.put("method", "rank");
        params.put("uuid", AppSp.getUserBean(myContext).getUuid());
        params.put("currPage", 1);
        params.put("pageSize", 10);
        NavyHttp.getLeaderBoardInfo(leaderboardSub, getActivity(), Utils.setData(getActivity(), params));
    }
}
