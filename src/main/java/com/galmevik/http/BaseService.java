/*
 * Retrofit interface for the order app's server. Each method maps one POST endpoint to an RxJava
 * Observable of the Gson bean that the response body is parsed into. Every method except getAppKey
 * is form-url-encoded and sends a single field, "client", so the caller packs all request data
 * into that one string. Each path starts with "route?", so the request goes to the resource
 * "route" and the action, such as "/order/list", travels in the query string relative to the base
 * URL.
 */
package com.galmevik.http;

import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.DataNullGson2;
import com.bravinix.paidanapp.bean.HomeNumGson;
import com.bravinix.paidanapp.bean.ImgUpGson;
import com.bravinix.paidanapp.bean.OrderListGson;
import com.bravinix.paidanapp.bean.ReportGson;
import com.bravinix.paidanapp.bean.StaffAccountGson;
import com.bravinix.paidanapp.bean.UserGson;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BaseService {
    @FormUrlEncoded
    @POST("route?/login/login")
    Observable<UserGson> login (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/login/uploadHeadImg.do")
    Observable<ImgUpGson> upUseIcon (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/order/list")
    Observable<OrderListGson> getOrderList (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/order/confirmOrder")
    Observable<DataNullGson> makeOrder (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/order/cancelOrder")
    Observable<DataNullGson> cancelOrder (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/order/completeOrder")
    Observable<DataNullGson> doneOrder (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/home/list")
    Observable<HomeNumGson> getHomeNum (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/login/queryStaffByUuid")
    Observable<UserGson> getUserInfo (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/gps/uploadGps")
    Observable<DataNullGson> uploadGps(@Field("client") String client);

    /**
     * The method name differs from the endpoint: this call posts to login/updatePassword.
     */
    @FormUrlEncoded
    @POST("route?/login/updatePassword")
    Observable<DataNullGson> upUserInfo (@Field("client") String client);

    /**
     * The ranking endpoint order/rank is parsed as ReportGson, whereas home/report below is parsed
     * as DataNullGson2.
     */
    @FormUrlEncoded
    @POST("route?/order/rank")
    Observable<ReportGson> getLeaderBoardInfo (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/login/updateOnlineStatus")
    Observable<DataNullGson> sign (@Field("client") String client);

    @POST("route?/login/getAppKey")
    Observable<DataNullGson> getAppKey();

    @FormUrlEncoded
    @POST("route?/order/receiveCancelOrder")
    Observable<DataNullGson> receiveCancelOrder (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/order/getStaffList")
    Observable<StaffAccountGson> getStaffList(@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/order/changeStaff")
    Observable<DataNullGson> changeStaff (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/login/logout")
    Observable<DataNullGson> logout (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/order/addNote")
    Observable<DataNullGson> addNote (@Field("client") String client);

    @FormUrlEncoded
    @POST("route?/home/report")
    Observable<DataNullGson2> getMapInfo (@Field("client") String client);
}
