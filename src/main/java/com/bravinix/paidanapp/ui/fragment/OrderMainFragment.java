/*
 * Hosts three order-list fragments behind a ViewPager with a three-row tab strip, and keeps the
 * tab styling, the title bar's spinner and the currently shown fragment in step with the current
 * page. initView registers with EventBus, sets up the title bar and builds the pager. A tap on a
 * tab row or an incoming eventBean moves the pager, whose onPageSelected hides the previous
 * fragment, adds or shows the new one and recolours the tabs. Tab taps and events also post a
 * SwichOrderMsg numbered from 1, and spinner picks post a Position.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.Position;
import com.bravinix.paidanapp.bean.SwichOrderMsg;
import com.bravinix.paidanapp.bean.eventBean;
import com.bravinix.paidanapp.ui.base.BaseFragment;
import com.bravinix.paidanapp.view.NormalTitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.ll3)
    LinearLayout ll3;
    @Bind(R.id.bt1)
    View bt1;
    @Bind(R.id.bt2)
    View bt2;
    @Bind(R.id.bt3)
    View bt3;
    @Bind(R.id.ll_iv3)
    LinearLayout llIv3;
    @Bind(R.id.id_spinner)
    Spinner spinner;

    /**
     * The activity's support fragment manager; the page fragments are added to it by tag, not to
     * this fragment's child manager.
     */
    private FragmentManager manager;
    /**
     * The fragment currently shown; onPageSelected hides it before showing the next page's
     * fragment, then replaces it.
     */
    private Fragment fromFragment;
    /**
     * Pages in pager order, so index 0 is f1, 1 is f2 and 2 is f3; both the adapter and
     * onPageSelected look fragments up here by page position.
     */
    private ArrayList<Fragment> fragmentRes;
    private FragmentPagerAdapter fragmentPagerAdapter;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so onEvent is delivered only while the
        // bound views exist.
        EventBus.getDefault().register(this);
        ntb.setTitleText("订单");
        ntb.setTitleColor(ContextCompat.getColor(getActivity(), R.color.top_color));
        ntb.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        ntb.setTvLeftVisiable(false);
        manager = getActivity().getSupportFragmentManager();
        initViewPager();
        // Nothing in this class assigns index, so it stays 0 and fromFragment starts as f1,
        // matching the pager's first page.
        if (index == 0) {
            fromFragment = f1;
        }
        if (index == 1) {
            fromFragment = f2;
        }
        if (index == 2) {
            fromFragment = f3;
        }
    }

    OrderOneFragment f1;
    OrderTwoFragment f2;
    OrderThreeFragment f3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;

    }

    /**
     * Creates the three page fragments afresh on each call and installs the adapter; the page
     * listener is what drives fragment switching and tab styling.
     */
    private void initViewPager() {
        f1 = new OrderOneFragment();
        f2 = new OrderTwoFragment();
        f3 = new OrderThreeFragment();

        fragmentRes = new ArrayList<>();
        fragmentRes.add(f1);
        fragmentRes.add(f2);
        fragmentRes.add(f3);
        fragmentPagerAdapter = new FragmentPagerAdapter();
        viewpager.setAdapter(fragmentPagerAdapter);
        viewpager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                // setCurrentItem calls onPageSelected when the page actually changes, which does
                // the fragment swap; the message then uses 1-based numbering, so row ll1 sends 1.
                viewpager.setCurrentItem(0);
                EventBus.getDefault().post(new SwichOrderMsg(1, true));//切换fragment
                break;
            case R.id.ll2:
                viewpager.setCurrentItem(1);
                EventBus.getDefault().post(new SwichOrderMsg(2, true));
                break;
            case R.id.ll3:
                viewpager.setCurrentItem(2);
                EventBus.getDefault().post(new SwichOrderMsg(3, true));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title bar's spinner is shown only on the third page, position 2.
        if (position == 2) {
            ntb.setSpinnerVisibility(true);
        } else {
            ntb.setSpinnerVisibility(false);
        }
        Fragment to = fragmentRes.get(position);
        // 如果fromFragment与to相同，不需要切换Fragment
        if (fromFragment != to) {
            // commitAllowingStateLoss lets the swap go through even after state has been saved, at
            // the cost of the change being lost on restore.
            FragmentTransaction transaction = manager.beginTransaction();
            if (!to.isAdded()) {
                // 判断当前Fragment集合中是否包含有to这个Fragment
                // 如果没有，则添加
                transaction.hide(fromFragment).add(to, to.getClass().getSimpleName()).commitAllowingStateLoss();
            } else {
                // 如果已经添加，则将fromFragment隐藏，然后显示to
                transaction.hide(fromFragment).show(to).commitAllowingStateLoss();
            }
            // Set right away although the commit runs asynchronously, so the next page change
            // hides this fragment.
            fromFragment = to;
        }
        updateText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    int index = 0;

    /**
     * The parameter shadows the index field. All tabs are first reset to gray with hidden
     * indicators, then the page's tab is highlighted: 1 turns tv2 pastel red and shows bt2, while
     * a value outside 0 to 2 leaves every tab gray.
     */
    private void updateText(int index) {
        tv1.setTextColor(getResources().getColor(R.color.text_gray));
        tv2.setTextColor(getResources().getColor(R.color.text_gray));
        tv3.setTextColor(getResources().getColor(R.color.text_gray));
        bt1.setVisibility(View.GONE);
        bt2.setVisibility(View.GONE);
        bt3.setVisibility(View.GONE);
        if (index == 0) {
            tv1.setTextColor(getResources().getColor(R.color.pastel_red));
            bt1.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            tv2.setTextColor(getResources().getColor(R.color.pastel_red));
            bt2.setVisibility(View.VISIBLE);

        } else if (index == 2) {
            tv3.setTextColor(getResources().getColor(R.color.pastel_red));
            bt3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound views and unregistering keep onEvent from reaching a viewpager that
        // is now null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pages are the fragments' own views, not the fragments: instantiateItem returns the view,
     * which is why isViewFromObject compares by identity.
     */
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
            // Only detaches the view; the fragment stays added to the manager and is reused by
            // instantiateItem.
            container.removeView(fragmentRes.get(position).getView());

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragmentRes.get(position);
            // A fragment not yet added is added by tag and the transaction is run at once, so that
            // its view can be created before getView is read below.
            if (!fragment.isAdded()) {
                // 开启Fragment事务
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(fragment, fragment.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
                /**
                 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
                 * 会在进程的主线程中，用异步的方式来执行。
                 * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
                 * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
                 */
                manager.executePendingTransactions();
            }

            // The view is attached only when it has no parent, so a page whose view destroyItem
            // removed is re-added, while a repeat call does not add it twice.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }

            return fragment.getView();
        }
    }

    @OnItemSelected(R.id.id_spinner)
    public void OnItemSelected(int position) {
        // Positions 0 to 3 each post a Position carrying the same number; any other position posts
        // nothing.
        switch (position) {
            case 0:
                EventBus.getDefault().post(new Position(position));
                break;
            case 1:
                EventBus.getDefault().post(new Position(position));
                break;
            case 2:
                EventBus.getDefault().post(new Position(position));
                break;
            case 3:
                EventBus.getDefault().post(new Position(position));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBean event) {
        if (event != null) {
            Log.d("wym_201", "onEvent: 111111111111");
            // event.getPosition() is taken as a 0-based page index, so 2 selects the third page
            // and then posts SwichOrderMsg(3, true).
            viewpager.setCurrentItem(event.getPosition());
            // The pages count from 1, the pager from 0.
            EventBus.getDefault().post(new SwichOrderMsg(event.getPosition() + 1, true));//切换fragment
        }
    }
}
