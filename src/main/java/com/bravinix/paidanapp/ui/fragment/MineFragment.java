/*
 * Drives the staff profile screen: online sign-in and sign-out, logout, avatar upload, cache
 * clearing, password change, upgrade check and a report screen. initView registers with EventBus,
 * fills the views from stored user data and builds the response listeners. The click handlers and
 * onEvent later pass those listeners to NavyHttp. Each request is a map with "service" and
 * "method" keys that goes through Utils.setData before sending. Sign-in and avatar upload can
 * leave the screen, for location settings or the image picker, and resume in onActivityResult by
 * request code.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.MyApplication;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.ImgUpGson;
import com.bravinix.paidanapp.bean.SwichMainMsg;
import com.bravinix.paidanapp.bean.UserGson;
import com.bravinix.paidanapp.service.MyService;
import com.bravinix.paidanapp.ui.activity.ChangePwdActivity;
import com.bravinix.paidanapp.ui.activity.LoginActivity;
import com.bravinix.paidanapp.ui.activity.ReportActivity;
import com.bravinix.paidanapp.ui.base.BaseFragment;
import com.bravinix.paidanapp.util.DataCleanManager;
import com.bravinix.paidanapp.util.ImageLoaderUtils;
import com.bravinix.paidanapp.util.MyAppUtils;
import com.bravinix.paidanapp.util.PhotoUtils;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class MineFragment extends BaseFragment {
    /**
     * These fields are package-private so the binder in the same package can assign them directly.
     * They are null after unbind.
     */
    @Bind(R.id.gone_user)
    TextView goneUser;

    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.ivHead)
    ImageView ivHead;

    /**
     * Starts the image picker and identifies its result in onActivityResult. Request code 10 is
     * used separately for the location settings screen.
     */
    private int REQUEST_CODE = 120;

    @Bind(R.id.id_btSign)
    Button btSign;


    /**
     * Assigned in initView to the "user" preferences. The handler writes to it, so the handler
     * must not receive a message before initView has run.
     */
    SharedPreferences sp;
    /**
     * Receives the user-info reply requested by onEvent and sets the sign-in button's visibility
     * from the online flag.
     */
    SubscriberOnNextListener<UserGson> sub;

    private SubscriberOnNextListener<ImgUpGson> upImgListener;
    private SubscriberOnNextListener<DataNullGson> logoutListener;
    private SubscriberOnNextListener<DataNullGson> btSignListener;//签到
    private SubscriberOnNextListener<DataNullGson> btUnSignListener;//签退
    /**
     * Set only by the gone_user click and read by btUnSignListener to decide whether a logout
     * request follows the sign-out.
     */
    private boolean loggingOut;//退出登录
    /**
     * The no-arg Handler constructor binds to the looper of the thread that constructs the
     * fragment. Any message, whatever its content, runs the full local logout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // commit writes synchronously, so the "islogin" flag is stored before the activities
            // are finished.
            sp.edit().putBoolean("islogin", false).commit();
            MyApplication.finishAllAtivity();
            Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
            startActivity(intent);
            Toast.makeText(MyApplication.getContext(), "成功退出", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Delivered on the main thread. A null event or any target page other than 3 does nothing.
     * Page 3 re-queries the staff record, and the reply goes to sub.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwichMainMsg event) {
        if (event != null) {
            Log.d("wym_201", "onEvent: 111111111111");
            if (event.getToPage() == 3) {
                Map<String, Object> params = new HashMap<>();
                params.put("service", "login");
                params.put("method", "queryStaffByUuid");
                Log.d("wym_201", "call: " + Utils.setData(MyApplication.getContext(), params));
                // sub is created in initListener. It is null until initView has finished.
                NavyHttp.getUserInfo(sub, MyApplication.getContext(), Utils.setData(getActivity(), params));
            }
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // EventBus rejects a second register of the same subscriber. This call must therefore stay
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        sp = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        tvVersion.setText("v" + MyAppUtils.getAppVersionName());
        try {
            // The size is turned into a string by concatenation. On failure the label keeps its
            // layout text.
            tvSize.setText(DataCleanManager.getTotalCacheSize(MyApplication.getContext()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The avatar URL is MyApplication.IMGURL followed by the stored relative image path.
        tvName.setText(AppSp.getUserBean(MyApplication.getContext()).getStaffName());
        ImageLoaderUtils.displayRound(MyApplication.getContext(), ivHead, MyApplication.IMGURL + AppSp.getUserBean(MyApplication.getContext()).getStaffHeadImg());
        // Every listener used by the click handlers and onEvent is created here. A click before
        // initView would pass null listeners to NavyHttp.
        initListener();
    }


    /**
     * Creates the five reply handlers. Each one branches on isSuccess and touches views only from
     * there.
     */
    private void initListener() {
        upImgListener = new SubscriberOnNextListener<ImgUpGson>() {

            @Override
            public void onNext(ImgUpGson gson) {
                if (gson.isSuccess()) {
                    // The server returns a relative image path, which is prefixed with IMGURL the
                    // same way initView does.
                    ImageLoaderUtils.displayRound(MyApplication.getContext(), ivHead, MyApplication.IMGURL + gson.getData().getImgUrl());
                } else {
                    Toast.makeText(MyApplication.getContext(), gson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        };
        logoutListener = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson dataNullGson) {
                if (dataNullGson.isSuccess()) {
                    com.bravinix.paidanapp.util.Utils.showToast(MyApplication.getContext(), dataNullGson.getMsg());
                } else {
                    com.bravinix.paidanapp.util.Utils.showToast(MyApplication.getContext(), "登出失败");
                }
            }
        };

        btSignListener = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson dataNullGson) {
                if (dataNullGson.isSuccess()) {
                    // A successful sign-in hides the button, so it cannot be pressed twice while
                    // online.
                    btSign.setVisibility(View.GONE);
                    com.bravinix.paidanapp.util.Utils.showToast(MyApplication.getContext(), "签到成功");
                } else {
                    com.bravinix.paidanapp.util.Utils.showToast(MyApplication.getContext(), "签到失败");
                }
            }
        };

        btUnSignListener = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson dataNullGson) {
                if (dataNullGson.isSuccess()) {
                    com.bravinix.paidanapp.util.Utils.showToast(MyApplication.getContext(), "签退成功");
                    // Shows the sign-in button again after a successful sign-out, mirroring
                    // btSignListener.
                    btSign.setVisibility(View.VISIBLE);
                    // The logout request goes out only after a successful sign-out from gone_user.
                    // A failed sign-out, or the plain sign-out button, leaves the session on the
                    // server alone.
                    if (loggingOut) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("service", "login");
                        params.put("method", "logout");
                        Log.d("wym_201", "call: " + Utils.setData(MyApplication.getContext(), params));
                        NavyHttp.logout(logoutListener, MyApplication.getContext(), Utils.setData(MyApplication.getContext(), params));
                    }
                } else {
                    com.bravinix.paidanapp.util.Utils.showToast(MyApplication.getContext(), "签退失败");
                }
            }
        };

        // For example, isOnline 0 shows the sign-in button and 1 hides it. A failed reply leaves
        // the visibility unchanged.
        sub = new SubscriberOnNextListener<UserGson>() {
            @Override
            public void onNext(UserGson bean) {
                if (bean.isSuccess()) {
                    if (bean.getData().getStaffAccount().getIsOnline() == 0) {
                        btSign.setVisibility(View.VISIBLE);
                    } else {
                        btSign.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    @OnClick({R.id.gone_user,
            R.id.ivHead,
            R.id.id_btSign,
            R.id.id_btUnSign,
            R.id.ll_changPwd,
            R.id.ll_clear,
            R.id.ll_version,
            R.id.id_Leaderboard,
            R.id.id_money
    })
    public void onClick(View view) {
        // One switch serves every id listed in @OnClick. An id listed there without a case falls
        // to default and does nothing.
        switch (view.getId()) {
            case R.id.id_Leaderboard://个人排行榜
                Intent startLeaderboard = new Intent(MyApplication.getContext(), ReportActivity.class);
                startActivity(startLeaderboard);
                break;
            case R.id.id_money://我的钱包
                // The wallet entry only shows a toast.
                com.bravinix.paidanapp.util.Utils.showToast(MyApplication.getContext(), "该功能即将上线");
                break;
            case R.id.ll_version:
                // Bugly's checkUpgrade queries for a newer app build and shows its own dialog if
                // one exists.
                Beta.checkUpgrade();
                break;
            case R.id.ll_clear:
                try {
                    // The size is re-read after clearing, so the label shows whatever cache
                    // remains. An exception in either call leaves the old text.
                    DataCleanManager.clearAllCache(MyApplication.getContext());
                    tvSize.setText(DataCleanManager.getTotalCacheSize(MyApplication.getContext()) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivHead:
                // RxPermissions emits a single true only when all three permissions are granted.
                // One refusal gives false and a toast.
                new RxPermissions(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    choosePhoto();
                                } else {
                                    Toast.makeText(getContext(), "没有同意所需要的权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.ll_changPwd:
                Intent intent = new Intent(MyApplication.getContext(), ChangePwdActivity.class);
                intent.putExtra("from", "change");
                startActivity(intent);
                break;
            // loggingOut is set before the sign-out request, so btUnSignListener chains the logout
            // call. The handler message is sent at once without waiting for the reply, so local
            // logout and the login screen proceed while the request is pending.
            case R.id.gone_user:
                //签退
                Map<String, Object> unparams = new HashMap<>();
                unparams.put("service", "login");
                unparams.put("method", "updateOnlineStatus");
                // uuid is not declared in this class and comes from the superclass. Every request
                // here sends it to identify the staff member.
                unparams.put("uuid", uuid);
                unparams.put("onlineStatus", "0");
                loggingOut = true;
                NavyHttp.sign(btUnSignListener, MyApplication.getContext(), Utils.setData(MyApplication.getContext(), unparams));
                handler.sendEmptyMessage(0);
                break;
            case R.id.id_btSign:
                // Sign-in needs coarse location permission and the GPS provider on. If GPS is off,
                // location settings open under request code 10, and onActivityResult retries the
                // sign-in on return.
                new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    //开启GPS定位
                                    if (isOPen(getActivity())) {

                                        final Map<String, Object> parmas = new HashMap<>();
                                        parmas.put("service", "login");
                                        parmas.put("method", "updateOnlineStatus");
                                        parmas.put("uuid", uuid);
                                        parmas.put("onlineStatus", "1");
                                        Log.d("wym_201", "call: " + Utils.setData(getActivity(), parmas));
                                        NavyHttp.sign(btSignListener, getActivity(), Utils.setData(getActivity(), parmas));

                                    } else {
                                        com.bravinix.paidanapp.util.Utils.showToast(getActivity(), "请打开GPS开关");
                                        Intent intentSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intentSetting, 10);
                                    }
                                } else {
                                    Toast.makeText(getContext(), "没有同意所需要的权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                break;
            case R.id.id_btUnSign:
                //签退
                Map<String, Object> params = new HashMap<>();
                params.put("service", "login");
                params.put("method", "updateOnlineStatus");
                params.put("uuid", uuid);
                params.put("onlineStatus", "0");
                Log.d("wym_201", "call: " + Utils.setData(MyApplication.getContext(), params));
                NavyHttp.sign(btUnSignListener, MyApplication.getContext(), Utils.setData(MyApplication.getContext(), params));

                // MyService is stopped right after the request is sent, whether or not the
                // sign-out later succeeds.
                getActivity().stopService(new Intent(getActivity(), MyService.class));
                break;
            default:
                break;
        }
    }

    /**
     * The picker allows multi-select with maxNum 1, so its result holds at most one path. The
     * picker can also take a new photo.
     */
    private void choosePhoto() {
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                ImageLoaderUtils.display(context, imageView, path);
            }
        };

        // 自由配置选项
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .titleBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .backResId(R.drawable.back2)
                .title("图片")
                .titleColor(getResources().getColor(R.color.text_gray))
                .btnTextColor(getResources().getColor(R.color.text_gray))
                .needCamera(true)
                .maxNum(1)
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returned no data is ignored. Only request code 10 is
        // considered next.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            // Only exactly one path triggers an upload. An empty list uploads nothing.
            if (pathList.size() == 1) {
                Map<String, Object> params = new HashMap<>();
                params.put("service", "login");
                params.put("method", "uploadImage");
                params.put("uuid", uuid);
                // The chosen file is decoded to a Bitmap and sent Base64-encoded under "file". The
                // whole image is read into memory before upload.
                params.put("file", PhotoUtils.Bitmap2StrByBase64(BitmapFactory.decodeFile(pathList.get(0))));
                Log.d("wym_201", "call: " + Utils.setData(MyApplication.getContext(), params));
                NavyHttp.upUseIcon(upImgListener, MyApplication.getContext(), Utils.setData(MyApplication.getContext(), params));
            }
        } else if (requestCode == 10) {
            if (isOPen(getActivity())) {
                // Builds the same sign-in request as the id_btSign path, so both routes send
                // identical parameters.
                final Map<String, Object> parmas = new HashMap<>();
                parmas.put("service", "login");
                parmas.put("method", "updateOnlineStatus");
                parmas.put("uuid", uuid);
                parmas.put("onlineStatus", "1");
                Log.d("wym_201", "call: " + Utils.setData(MyApplication.getContext(), parmas));
                NavyHttp.sign(btSignListener, MyApplication.getContext(), Utils.setData(MyApplication.getContext(), parmas));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in initView. After this point SwichMainMsg events no longer
        // reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true only when the GPS provider is enabled. A device with only network location on
     * returns false, which sends the user to location settings.
     */
    public static final boolean isOPen(Context context) {
        boolean gps = false;
        LocationManager locationManager
                = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        return gps;
    }


}
