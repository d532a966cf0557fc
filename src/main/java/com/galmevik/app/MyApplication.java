package com.galmevik.app;

import android.app.Application;

/**
 * This is not the class HttpMethodsBase reads BASE_URL from; that one is in
 * com.bravinix.paidanapp.app.
 */
public class MyApplication extends Application {
}
