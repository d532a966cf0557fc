/*
 * Singleton that owns the Retrofit client for BaseService and gives each endpoint a method that
 * takes a caller's Subscriber. Each method builds the endpoint's Observable and passes it to
 * toSubscribe, which runs the request on the io scheduler and delivers onNext, onError and
 * onCompleted on the Android main thread. The single instance is built on the first getInstance
 * call. It creates one OkHttpClient with a URL-logging interceptor and a connect timeout, plus a
 * Gson converter with a fixed date pattern. Every call therefore shares that client and the base
 * URL as it stood when the instance was built.
 */
package com.galmevik.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravinix.paidanapp.app.MyApplication;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.DataNullGson2;
import com.bravinix.paidanapp.bean.HomeNumGson;
import com.bravinix.paidanapp.bean.ImgUpGson;
import com.bravinix.paidanapp.bean.OrderListGson;
import com.bravinix.paidanapp.bean.ReportGson;
import com.bravinix.paidanapp.bean.StaffAccountGson;
import com.bravinix.paidanapp.bean.UserGson;
import com.galmevik.entity.HttpResult;
import com.galmevik.utils.ValidateUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpMethodsBase {

    /**
     * This is read from the other package's MyApplication when the class initializes. Because the
     * Retrofit instance is built lazily, a change to this field takes effect only if it happens
     * before the first getInstance call.
     */
    public static String BASE_URL = MyApplication.BASE_URL;


    Map<String, Object> tokenMap = new HashMap<>();

    /**
     * The value is in seconds and applies only to connecting; read and write timeouts stay at
     * OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 5;

    private Retrofit retrofit;
    private BaseService theService;


    /**
     * 构造方法私有
     */
    private HttpMethodsBase() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //添加gson转化器
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        // Logs the full URL of every outgoing request, including the "route?" query, under tag
        // wym_201, then forwards the request unchanged.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Log.d("wym_201", "intercept: " + request.url());

                return chain.proceed(request);
            }
        });
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);


        // Retrofit requires the base URL to end with "/", and the relative paths in BaseService
        // resolve against it. The RxJava adapter is what lets service methods return Observable.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();

        theService = retrofit.create(BaseService.class);
    }

    //获取单例
    public static HttpMethodsBase getInstance() {
        // The holder class is initialized only on first access, so the JVM creates INSTANCE
        // exactly once without explicit locking.
        return SingletonHolder.INSTANCE;
    }


    /*设置订阅*/
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Both subscription and unsubscription happen on io threads, so no network work or
        // teardown touches the UI thread. The Subscription is not returned, so callers cancel
        // through the Subscriber they passed in.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * An identity mapping: it logs each HttpResult at error level under tag navy and returns the
     * same object.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, HttpResult<T>> {

        @Override
        public HttpResult<T> call(HttpResult<T> httpResult) {

            Log.e("navy", httpResult.toString());

            return httpResult;
        }
    }

    /**
     * Signs the map through ValidateUtil with a fixed second argument. If signing throws
     * IOException, the stack trace is printed and an empty string is returned instead of the
     * signature.
     */
    private String getTheToken(Map<String, Object> tokenMap) {
        String token = "";
        try {
            token = ValidateUtil.getSignature(tokenMap, "123456");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return token;
    }

    private static class SingletonHolder {
        private static final HttpMethodsBase INSTANCE = new HttpMethodsBase();
    }

    /**
     * Every public method below follows this shape. It builds the Observable from the service and
     * subscribes the caller's Subscriber through toSubscribe, so the request starts immediately
     * and its results arrive on the main thread.
     */
    public void login(Subscriber<UserGson> subscribe, String client) {
        Observable observable = theService.login(client);
        toSubscribe(observable, subscribe);
    }

    public void upUseIcon(Subscriber<ImgUpGson> subscribe, String client) {
        Observable observable = theService.upUseIcon(client);
        toSubscribe(observable, subscribe);
    }

    public void getOrderList(Subscriber<OrderListGson> subscribe, String client) {
        Observable observable = theService.getOrderList(client);
        toSubscribe(observable, subscribe);
    }

    public void makeOrder(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.makeOrder(client);
        toSubscribe(observable, subscribe);
    }

    public void cancelOrder(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.cancelOrder(client);
        toSubscribe(observable, subscribe);
    }

    //完成订单
    public void doneOrder(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.doneOrder(client);
        toSubscribe(observable, subscribe);
    }

    public void getHomeNum(Subscriber<HomeNumGson> subscribe, String client) {
        Observable observable = theService.getHomeNum(client);
        toSubscribe(observable, subscribe);
    }

    public void getUserInfo(Subscriber<UserGson> subscribe, String client) {
        Observable observable = theService.getUserInfo(client);
        toSubscribe(observable, subscribe);
    }

    public void uploadGps(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.uploadGps(client);
        toSubscribe(observable, subscribe);
    }

    public void upUserInfo(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.upUserInfo(client);
        toSubscribe(observable, subscribe);
    }

    public void getLeaderBoardInfo(Subscriber<ReportGson> subscribe, String client) {
        Observable observable = theService.getLeaderBoardInfo(client);
        toSubscribe(observable, subscribe);
    }

    public void sign(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.sign(client);
        toSubscribe(observable, subscribe);
    }

    /**
     * The only call without a client argument, matching the field-less endpoint.
     */
    public void getAppKey(Subscriber<DataNullGson> subscribe) {
        Observable observable = theService.getAppKey();
        toSubscribe(observable, subscribe);
    }

    public void receiveCancelOrder(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.receiveCancelOrder(client);
        toSubscribe(observable, subscribe);
    }

    public void getStaffList(Subscriber<StaffAccountGson> subscribe, String client) {
        Observable observable = theService.getStaffList(client);
        toSubscribe(observable, subscribe);
    }

    public void changeStaff(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.changeStaff(client);
        toSubscribe(observable, subscribe);
    }

    public void logout(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.logout(client);
        toSubscribe(observable, subscribe);
    }

    public void addNote(Subscriber<DataNullGson> subscribe, String client) {
        Observable observable = theService.addNote(client);
        toSubscribe(observable, subscribe);
    }

    /**
     * Results arrive as DataNullGson2, the bean that BaseService maps home/report to.
     */
    public void getMapInfo(Subscriber<DataNullGson2> subscribe, String client) {
        Observable observable = theService.getMapInfo(client);
        toSubscribe(observable, subscribe);
    }
}
