/*
 * Gives callers one static entry point per server request, and each one follows the same two
 * steps: it wraps the caller's SubscriberOnNextListener and Context in a fresh
 * NavyProgressSubscriber, then hands that subscriber and any String argument, unchanged, to the
 * shared HttpMethodsBase instance. The methods return nothing. Results reach the caller only
 * through the listener, typed by the response bean named in its generic parameter. No state is
 * kept between calls, so call order does not matter at this level. A new subscriber is built for
 * every request rather than reused.
 */
package com.bravinix.paidanapp.app;

import android.content.Context;

import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.DataNullGson2;
import com.bravinix.paidanapp.bean.HomeNumGson;
import com.bravinix.paidanapp.bean.ImgUpGson;
import com.bravinix.paidanapp.bean.OrderListGson;
import com.bravinix.paidanapp.bean.ReportGson;
import com.bravinix.paidanapp.bean.StaffAccountGson;
import com.bravinix.paidanapp.bean.UserGson;
import com.galmevik.http.HttpMethodsBase;
import com.galmevik.subscribers.NavyProgressSubscriber;
import com.galmevik.subscribers.SubscriberOnNextListener;

public class NavyHttp {
    /**
     * The device String is forwarded untouched, and the result arrives as a UserGson, the same
     * type getUserInfo delivers.
     */
    public static void login(SubscriberOnNextListener<UserGson> subscriberOnNextListener, Context context, String device) {
        HttpMethodsBase.getInstance().login(new NavyProgressSubscriber<>(subscriberOnNextListener, context), device);
    }

    /**
     * The image String goes to HttpMethodsBase as is, with no encoding or size check here, and the
     * reply is an ImgUpGson.
     */
    public static void upUseIcon(SubscriberOnNextListener<ImgUpGson> subscriberOnNextListener, Context context, String image) {
        HttpMethodsBase.getInstance().upUseIcon(new NavyProgressSubscriber<>(subscriberOnNextListener, context), image);
    }

    /**
     * The diamond takes the subscriber's type argument from the listener, so the subscriber here
     * is a NavyProgressSubscriber<OrderListGson>.
     */
    public static void getOrderList(SubscriberOnNextListener<OrderListGson> subscriberOnNextListener, Context context, String filter) {
        HttpMethodsBase.getInstance().getOrderList(new NavyProgressSubscriber<>(subscriberOnNextListener, context), filter);
    }

    /**
     * Takes the woUuid String and reports through a DataNullGson, the reply type shared by most of
     * the state-changing calls below.
     */
    public static void makeOrder(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String woUuid) {
        HttpMethodsBase.getInstance().makeOrder(new NavyProgressSubscriber<>(subscriberOnNextListener, context), woUuid);
    }

    /**
     * Despite the parameter name filter, the value is only forwarded to cancelOrder and its
     * contents are not inspected here.
     */
    public static void cancelOrder(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String filter) {
        HttpMethodsBase.getInstance().cancelOrder(new NavyProgressSubscriber<>(subscriberOnNextListener, context), filter);
    }

    /**
     * Parameters called map are plain Strings here, and every one is passed through without
     * change.
     */
    public static void doneOrder(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().doneOrder(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void getHomeNum(SubscriberOnNextListener<HomeNumGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().getHomeNum(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void getUserInfo(SubscriberOnNextListener<UserGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().getUserInfo(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void uploadGps(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().uploadGps(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void upUserInfo(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().upUserInfo(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void getLeaderBoardInfo(SubscriberOnNextListener<ReportGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().getLeaderBoardInfo(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void sign(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().sign(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    /**
     * This is the only request with no String argument, but it still needs a listener and a
     * Context to build its subscriber.
     */
    public static void getAppKey(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context) {
        HttpMethodsBase.getInstance().getAppKey(new NavyProgressSubscriber<>(subscriberOnNextListener, context));
    }

    public static void receiveCancelOrder(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().receiveCancelOrder(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    /**
     * Delivers a StaffAccountGson rather than the DataNullGson that most other calls use.
     */
    public static void getStaffList(SubscriberOnNextListener<StaffAccountGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().getStaffList(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void changeStaff(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().changeStaff(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void logout(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().logout(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    public static void addNote(SubscriberOnNextListener<DataNullGson> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().addNote(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }

    /**
     * Unlike the other calls, this one answers with a DataNullGson2, whose data holds the ten
     * String values of its nested DataBean.
     */
    public static void getMapInfo(SubscriberOnNextListener<DataNullGson2> subscriberOnNextListener, Context context, String map) {
        HttpMethodsBase.getInstance().getMapInfo(new NavyProgressSubscriber<>(subscriberOnNextListener, context), map);
    }
}
