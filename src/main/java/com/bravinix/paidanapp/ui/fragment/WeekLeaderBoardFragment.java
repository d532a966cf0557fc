/*
 * Shows a weekly ranking. On setup it requests page 1 of up to 10 rank entries for the stored
 * user, then fills a list view and a top-three header from the response. The same request is
 * repeated whenever a SwichOrderMsg arrives with hasCome true and toPage 1. initView must build
 * the data list, the response listener and the adapter before the first request goes out, and it
 * registers for EventBus events, which onDestroy unregisters. mWeekData is shared by the listener
 * and the adapter: the listener refills it in place, so the adapter keeps seeing the same list.
 */
package com.bravinix.paidanapp.ui.fragment;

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

/**
 * Description: 排行榜----周榜
 */
public class WeekLeaderBoardFragment extends BaseFragment {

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
    List<Report> mWeekData;
    SubscriberOnNextListener<ReportGson> leaderboardSub;

    /**
     * Runs on the main thread, so the reload and the view updates that follow it start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwichOrderMsg bean) {
        if (bean.isHasCome() && bean.getToPage() == 1) {
            getLeaderBoardData();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_leaderboard_common;
    }

    @Override
    protected void initView() {
        // Created first, because both the listener and the adapter hold this same instance.
        mWeekData = new ArrayList<>();

        // leaderboardSub is passed into the request in getLeaderBoardData, so it has to be set
        // before that call.
        initListener();

        // The response callback calls notifyDataSetChanged on this adapter, so it has to be set
        // before the request is sent.
        mLeaderboardAdapter = new LeaderboardAdapter(getActivity(), mWeekData);
        leaderboardListView.setAdapter(mLeaderboardAdapter);
        getLeaderBoardData();
        // Registered after the first request, so events posted before this point don't trigger a
        // reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        // When isSuccess is false nothing is touched, and the list and the header keep their
        // previous contents.
        leaderboardSub = reportGson -> {
            if (reportGson.isSuccess()) {
                // Clearing and then adding keeps the list instance the adapter holds, rather than
                // replacing it.
                mWeekData.clear();
                mWeekData.addAll(reportGson.getData().getRankListToweek());
                mLeaderboardAdapter.notifyDataSetChanged();

                // Top-three layout: entry 0 goes to the middle slot (name2/number2), entry 1 to
                // slot 1, entry 2 to slot 3. A null name or value shows "暂无", and so does a slot
                // that fewer than three entries leave unfilled.
                tvName1.setText("暂无");
                tvNumber1.setText("暂无");
                tvName2.setText("暂无");
                tvNumber2.setText("暂无");
                tvName3.setText("暂无");
                tvNumber3.setText("暂无");
                if (mWeekData.size() > 0) {
                    tvName2.setText(mWeekData.get(0).getName() == null ? "暂无" : mWeekData.get(0).getName());
                    tvNumber2.setText(mWeekData.get(0).getValue() == null ? "暂无" : mWeekData.get(0).getValue());

                    if (mWeekData.size() > 1) {
                        tvName1.setText(mWeekData.get(1).getName() == null ? "暂无" : mWeekData.get(1).getName());
                        tvNumber1.setText(mWeekData.get(1).getValue() == null ? "暂无" : mWeekData.get(1).getValue());

                        if (mWeekData.size() > 2) {
                            tvNumber3.setText(mWeekData.get(2).getValue() == null ? "暂无" : mWeekData.get(2).getValue());
                            tvName3.setText(mWeekData.get(2).getName() == null ? "暂无" : mWeekData.get(2).getName());

                        }
                    }
                }
            }
        };
    }

    /**
     * The parameter map goes through Utils.setData before NavyHttp sends it, and the response
     * comes back through leaderboardSub.
     */
    private void getLeaderBoardData() {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "order");
        params.put("method", "rank");
        params.put("uuid", AppSp.getUserBean(myContext).getUuid());
        // Only page 1 is ever asked for, so the list shows at most the first 10 entries the server
        // returns.
        params.put("currPage", 1);
        params.put("pageSize", 10);

        NavyHttp.getLeaderBoardInfo(leaderboardSub, getActivity(), Utils.setData(getActivity(), params));
    }

}
