/*
 * Sends HTTP POST requests through one shared asynchronous client, building each URL by prefixing
 * serverHost, which the namemaster.server system property can override.
 */
package com.dradario.namemaster.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class DataHandle {

    private static DataHandle uniqueInstance = null;
    // -Dnamemaster.server points the app at another server, such as the stand-in on this machine
    public static final String serverHost = System.getProperty("namemaster.server", "http://203.0.113.10");
    private static AsyncHttpClient client = new AsyncHttpClient();

    private DataHandle() {

    }

    public static DataHandle getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new DataHandle();
        }
        return uniqueInstance;
    }

    /**
     * Plain concatenation adds no separator, so the relative path must bring its own leading
     * slash: "/login" gives serverHost followed directly by "/login".
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return serverHost + relativeUrl;
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

}
