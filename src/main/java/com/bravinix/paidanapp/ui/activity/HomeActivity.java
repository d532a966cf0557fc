/*
 * Hosts the main screen, where three fragments (map, orders, mine) share one container and a
 * bottom CommonTabLayout shows one of them while hiding the other two. onCreate registers on the
 * default EventBus, starts MyService, restores or creates the fragments, and then asks for
 * permissions and an upgrade check. Tab taps and any Integer posted on the bus both go through
 * SwitchTo, which swaps the visible fragment and posts a SwichMainMsg for the new tab. The current
 * tab is saved in the instance state and read back by initFragment after recreation.
 */
package com.bravinix.paidanapp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.AppConstant;
import com.bravinix.paidanapp.app.MyApplication;
import com.bravinix.paidanapp.bean.SwichMainMsg;
import com.bravinix.paidanapp.bean.TabEntity;
import com.bravinix.paidanapp.bean.eventBean;
import com.bravinix.paidanapp.service.MyService;
import com.bravinix.paidanapp.ui.base.BaseActivity;
import com.bravinix.paidanapp.ui.fragment.MapFragment;
import com.bravinix.paidanapp.ui.fragment.MineFragment;
import com.bravinix.paidanapp.ui.fragment.OrderMainFragment;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    CommonTabLayout tabLayout;
    private long exitTime = 0;
    MapFragment homeFragment;
    HomeActivity context;
    MineFragment myFragment;
    OrderMainFragment orderFragment;
    /**
     * Titles and both icon arrays are parallel: index i of each describes tab i, and initTab walks
     * them by mTitles.length. All three must stay the same length and in the order SwitchTo uses.
     */
    private String[] mTitles = {"首页", "订单", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.icon_home_nor,
            R.drawable.icon_type_nor,
            R.drawable.icon_mine_nor};
    private int[] mIconSelectIds = {
            R.drawable.icon_home_sel,
            R.drawable.icon_type_sel,
            R.drawable.icon_mine_sel};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    int lastPosition=0;

    private static int tabLayoutHeight;


    /**
     * Runs on the main thread for every Integer posted to the default bus. It always opens the
     * order tab (index 1), whatever the value, and then re-posts the value wrapped in an
     * eventBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer position){
        SwitchTo(1);
        tabLayout.setCurrentTab(1);
        EventBus.getDefault().post(new eventBean(position));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
        context = this;
        startService(new Intent(context, MyService.class));
        initFragment(savedInstanceState);
        // tabLayout is used right after super.onCreate, so it must already be bound there.
        // measure(0, 0) passes unspecified size specs, so the height read next is the bar's
        // natural height.
        tabLayout.measure(0, 0);
        tabLayoutHeight = tabLayout.getMeasuredHeight();
        initListener();

        // RxPermissions emits one Boolean for the whole list, true only when every permission is
        // granted. A refusal only shows the toast.
        new RxPermissions(context)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        Toast.makeText(context, "没有同意所需要的权限", Toast.LENGTH_SHORT).show();
                    }
                });
        Beta.checkUpgrade(false,true);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key initFragment reads, so a recreated activity reopens the tab that
        // was showing.
        outState.putInt(AppConstant.HOME_CURRENT_TAB_POSITION, tabLayout.getCurrentTab());
    }

    private void initListener() {

    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int currentTabPosition = 0;
        // After recreation the FragmentManager has already restored the three fragments, so they
        // are found by the tags used in the add calls rather than created again. Creating them
        // again would stack duplicates in fl_body.
        if (savedInstanceState != null) {
            homeFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("homeFragment");
            orderFragment = (OrderMainFragment) getSupportFragmentManager().findFragmentByTag("orderFragment");
            myFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("myFragment");
            currentTabPosition = savedInstanceState.getInt(AppConstant.HOME_CURRENT_TAB_POSITION);

        } else {
            homeFragment = new MapFragment();
            orderFragment = new OrderMainFragment();
            myFragment = new MineFragment();
            transaction.add(R.id.fl_body, homeFragment, "homeFragment");
            transaction.add(R.id.fl_body, orderFragment, "orderFragment");
            transaction.add(R.id.fl_body, myFragment, "myFragment");
        }
        transaction.commit();
        // SwitchTo and setCurrentTab get the same index, so the visible fragment and the
        // highlighted tab stay in step.
        SwitchTo(currentTabPosition);
        tabLayout.setCurrentTab(currentTabPosition);

    }

    /**
     * Shows the fragment for position 0, 1 or 2 and hides the other two in one transaction, after
     * posting a SwichMainMsg numbered position plus one (position 1 posts 2). Any other position
     * posts and commits nothing. commitAllowingStateLoss lets it run even after state has been
     * saved.
     */
    private void SwitchTo(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                EventBus.getDefault().post(new SwichMainMsg(1,true));
                transaction.show(homeFragment);
                transaction.hide(orderFragment);
                transaction.hide(myFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                EventBus.getDefault().post(new SwichMainMsg(2,true));
                transaction.hide(homeFragment);
                transaction.show(orderFragment);
                transaction.hide(myFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                EventBus.getDefault().post(new SwichMainMsg(3,true));
                transaction.hide(homeFragment);
                transaction.hide(orderFragment);
                transaction.show(myFragment);
                transaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one TabEntity per title with its selected and unselected icons, gives the list to the
     * bar, and sends each selection to SwitchTo. Reselecting the current tab does nothing.
     */
    private void initTab() {

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setTextUnselectColor(getResources().getColor(R.color.main_text));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                lastPosition=position;
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    @Override
    public void initView() {
        initTab();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }




    /**
     * Back needs two presses within 2000 ms to close every activity. Because exitTime starts at 0,
     * the first press always shows the hint and stores its time. A press 1500 ms later gives a
     * difference of 1500, which is not over 2000, so it calls finishAllAtivity; a press 2500 ms
     * later just restarts the window. Back is consumed, and other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean keyValue = false;
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    MyApplication.finishAllAtivity();
                }
                keyValue = true;
            } else {
                keyValue = super.onKeyDown(keyCode, event);
            }
            return keyValue;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
