/*
 * Logs each call as it passes through this OkHttp interceptor: one line under tag Api before the
 * request goes down the chain and one after the response returns.
 */
package app.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL, and its response code and time.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "Api";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        // The time spans everything further down the chain. If proceed throws, the response line
        // is never logged.
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
