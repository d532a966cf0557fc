/*
 * Shows a ranking list that can switch between day, week and month. initView builds the response
 * listener, sends one rank request for page 1 with 10 rows, and points the adapter at the day
 * list. A successful response refills all three lists at once. Tapping the title opens
 * LeaderBoardSelectFragment, and its choice returns through itemSelect to change which list the
 * adapter shows.
 */
package com.bravinix.paidanapp.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.Report;
import com.bravinix.paidanapp.bean.ReportGson;
import com.bravinix.paidanapp.ui.adapter.LeaderboardAdapter;
import com.bravinix.paidanapp.ui.base.BaseActivity;
import com.bravinix.paidanapp.ui.fragment.LeaderBoardSelectFragment;
import com.bravinix.paidanapp.view.NormalTitleBar;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardActivity extends BaseActivity implements LeaderBoardSelectFragment.ItemSelectListener {
    @Bind(R.id.id_leaderboard_title)
    NormalTitleBar leaderboardTitle;
    @Bind(R.id.id_LeaderboardListView)
    ListView leaderboardListView;
    @Bind(R.id.tv_title)
    TextView leaderboardTvTitle;
    private LeaderboardAdapter mLeaderboardAdapter;
    /**
     * The three lists are created once in initView and afterwards only cleared and refilled, so
     * the adapter and itemSelect keep working with the same list objects.
     */
    List<Report> mDayData;
    List<Report> mMonthData;
    List<Report> mWeekData;
    private LeaderBoardSelectFragment leaderBoardSelectFragment;
    SubscriberOnNextListener<ReportGson> leaderboardSub;

    public int getLayoutId() {
        return R.layout.activity_leaderboard;
    }

    @Override
    public void initView() {
        // initListener must run before getLeaderBoardData, because the request is handed
        // leaderboardSub and that field stays null until initListener sets it.
        initListener();
        getLeaderBoardData();
        leaderboardTitle.setTitleText("排行榜");
        mDayData = new ArrayList<>();
        mMonthData = new ArrayList<>();
        mWeekData = new ArrayList<>();
        mLeaderboardAdapter = new LeaderboardAdapter(LeaderboardActivity.this, mDayData);
        leaderboardListView.setAdapter(mLeaderboardAdapter);

    }

    private void getLeaderBoardData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("service", "order");
        params.put("method", "rank");
        params.put("token", AppSp.getToken(this));
        params.put("uuid", AppSp.getUserBean(myContext).getUuid());
        params.put("currPage", 1);
        params.put("pageSize", 10);
        NavyHttp.getLeaderBoardInfo(leaderboardSub, this, Utils.setData(this, params));
    }

    private void initListener() {
        leaderboardSub = new SubscriberOnNextListener<ReportGson>() {
            @Override
            public void onNext(ReportGson reportGson) {
                // On failure nothing changes and the lists keep their contents. On success all
                // three are cleared before refilling, so a repeated response replaces rows instead
                // of appending them, and notifyDataSetChanged redraws whichever list is showing.
                if (reportGson.isSuccess()) {
                    mDayData.clear();
                    mMonthData.clear();
                    mWeekData.clear();
                    mDayData.addAll(reportGson.getData().getRankListToday());
                    mWeekData.addAll(reportGson.getData().getRankListToweek());
                    mMonthData.addAll(reportGson.getData().getRankListTomonth());
                    mLeaderboardAdapter.notifyDataSetChanged();

                }
            }
        };
    }

    @OnClick({R.id.tv_back, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_title:
                leaderBoardSelectFragment = new LeaderBoardSelectFragment();
                leaderBoardSelectFragment.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }

    @Override
    public void itemSelect(int tab) {
        switch (tab) {
            case 0:
                leaderboardTvTitle.setText("日排行榜");
                mLeaderboardAdapter.setData(mDayData);
                break;
            case 1:
                leaderboardTvTitle.setText("周排行榜");
                mLeaderboardAdapter.setData(mWeekData);
                break;
            case 2:
                leaderboardTvTitle.setText("月排行榜");
                mLeaderboardAdapter.setData(mMonthData);
                break;
        }
        mLeaderboardAdapter.notifyDataSetChanged();
        leaderBoardSelectFragment.dismiss();
    }
}
