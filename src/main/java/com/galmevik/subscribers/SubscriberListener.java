package com.galmevik.subscribers;

/**
 * Result callback: onNext carries the success data, onError only signals failure.
 */
public interface SubscriberListener<T> {
    /**
     * 成功以后回调的数据类
     * @param t
     */
    void onNext(T t);

    /**
     * 错误以后回调的方法
     */
    void onError();


}
