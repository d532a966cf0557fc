/*
 * Shows a weekly and a monthly leaderboard fragment as the two pages of a ViewPager with a two-tab
 * header. Instead of a stock fragment adapter, the inner adapter adds each fragment to the
 * FragmentManager without a container and then places the fragment's own view into the pager.
 * onPageSelected hides the previous fragment and shows or adds the new one, and updateText
 * highlights the matching tab. Tab taps move the pager and post a SwichOrderMsg numbered 1 or 2.
 */
package com.bravinix.paidanapp.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.SwichOrderMsg;
import com.bravinix.paidanapp.ui.base.BaseActivity;
import com.bravinix.paidanapp.ui.fragment.MonthLeaderBoardFragment;
import com.bravinix.paidanapp.ui.fragment.WeekLeaderBoardFragment;
import com.bravinix.paidanapp.view.NormalTitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReportActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.bt1)
    View bt1;
    @Bind(R.id.bt2)
    View bt2;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.id_leaderboard_title)
    NormalTitleBar ntb;

    private FragmentManager manager;
    /**
     * Fragment currently shown; onPageSelected hides it before showing the next one.
     */
    private Fragment fromFragment;
    private ArrayList<Fragment> fragmentRes;
    private FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Read only in initView, where it is still 0, so fromFragment starts as f1.
     */
    int index = 0;

    WeekLeaderBoardFragment f1;
    MonthLeaderBoardFragment f2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leaderboard;
    }

    @Override
    public void initView() {
        ntb.setTitleText("排行榜");
        manager = getSupportFragmentManager();
        // initViewPager must run first, because f1 and f2 are created there and are null before
        // it.
        initViewPager();
        if (index == 0) {
            fromFragment = f1;
        }

        if (index == 1) {
            fromFragment = f2;
        }
    }

    private void initViewPager() {
        f1 = new WeekLeaderBoardFragment();
        f2 = new MonthLeaderBoardFragment();

        fragmentRes = new ArrayList<Fragment>();
        fragmentRes.add(f1);
        fragmentRes.add(f2);

        fragmentPagerAdapter = new FragmentPagerAdapter();
        viewpager.setAdapter(fragmentPagerAdapter);
        viewpager.setOnPageChangeListener(this);

    }

    @OnClick({R.id.ll1, R.id.ll2,R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                // setCurrentItem triggers onPageSelected when the page changes, which updates the
                // tabs. The posted message carries 1 or 2, one more than the page index.
                viewpager.setCurrentItem(0);

                EventBus.getDefault().post(new SwichOrderMsg(1, true));
                break;
            case R.id.ll2:
                viewpager.setCurrentItem(1);

                EventBus.getDefault().post(new SwichOrderMsg(2, true));
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reselecting the page already shown skips the transaction but still refreshes the tab
        // colours.
        Fragment to = fragmentRes.get(position);
        if (fromFragment != to) {
            FragmentTransaction transaction = manager.beginTransaction();
            //判断toFragment是否已经添加
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets the switch proceed even after state has been saved;
                // such a change can be lost on restore.
                transaction.hide(fromFragment).add(to, to.getClass().getSimpleName()).commitAllowingStateLoss();
            } else {
                transaction.hide(fromFragment).show(to).commitAllowingStateLoss();
            }

            fromFragment = to;
        }
        updateText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public class FragmentPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return fragmentRes.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view leaves the pager; the fragment stays added to the manager.
            container.removeView(fragmentRes.get(position).getView());
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragmentRes.get(position);

            // executePendingTransactions runs the add at once, so the fragment has created its
            // view before getView() is read below.
            if (!fragment.isAdded()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            // A view that already has a parent is not added again, because addView would throw for
            // it.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());//为viewpager增加布局
            }
            // Returning the view itself makes the identity check in isViewFromObject match.
            return fragment.getView();
        }
    }

    /**
     * Resets both tabs to gray and hides both indicators, then highlights the one for index. Any
     * index other than 0 or 1 leaves both gray.
     */
    private void updateText(int index) {
        tv1.setTextColor(getResources().getColor(R.color.text_gray));
        tv2.setTextColor(getResources().getColor(R.color.text_gray));
        bt1.setVisibility(View.GONE);
        bt2.setVisibility(View.GONE);
        if (index == 0) {
            tv1.setTextColor(getResources().getColor(R.color.dark_green));
            bt1.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            tv2.setTextColor(getResources().getColor(R.color.dark_green));
            bt2.setVisibility(View.VISIBLE);
        }
    }
}
