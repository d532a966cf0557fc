/*
 * Generic callback receiving each successful result of type T.
 */
package com.galmevik.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

}
