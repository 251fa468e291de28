/*
 * Sends GET and JSON POST requests through one lazily created OkHttp client and delivers each
 * result on the Android main thread. The public static get and post methods reach the shared
 * instance, build a Request and pass it to deliveryResult, which enqueues it asynchronously. The
 * body comes back as raw text when the callback's type argument is String. Otherwise Gson parses
 * it into that type, and read or parse exceptions go to onFailure like network failures. Every
 * callback is posted through a Handler on the main Looper. ResultCallback must be subclassed with
 * a concrete type argument, which is read by reflection when it is constructed.
 */
package cn.sellario.fqmfyd.share;

import android.os.Handler;
import android.os.Looper;

import com.base.module.http.ServiceUrlInterceptor;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils mInstance;
    /**
     * Media type for every POST body that buildPostRequest creates, so params is sent as UTF-8
     * JSON text.
     */
    private MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient mOkHttpClient;
    private Gson mGson;
    private Handler mDelivery;

    private OkHttpUtils() {
        //超时设置
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ServiceUrlInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        mGson = new Gson();
        // The Handler is bound to the main Looper, so results produced on OkHttp's background
        // threads reach the callback on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * The method is synchronized so that two threads calling it first cannot create two instances;
     * every request then shares one client.
     */
    private synchronized static OkHttpUtils getmInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    //***************************   get

    private void _getRequest(String url, ResultCallback callback) {
        deliveryResult(callback, new Request.Builder().url(url).build());
    }

    private void _getRequest(String url, ResultCallback callback, String token) {
        deliveryResult(callback, new Request.Builder().url(url).addHeader("token", token).build());
    }


    private void _postRequest(String url, ResultCallback callback, String token, final String params) {
        deliveryResult(callback, buildPostRequest(url, token, params));
    }

    /**
     * enqueue returns at once, and OkHttp's dispatcher thread later runs onFailure or onResponse,
     * so the callback is never invoked during this call.
     */
    private void deliveryResult(final ResultCallback callback, Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body into memory and consumes it. The body is
                    // handled the same way whatever the HTTP status code is.
                    String string = response.body().string();
                    // This is an identity comparison with String.class. A ResultCallback<String>
                    // receives the text unparsed, and any other type argument goes through Gson.
                    if (callback.mType == String.class) {
                        sendSuccessCallBack(callback, string);
                    } else {
                        Object o = mGson.fromJson(string, callback.mType);
                        sendSuccessCallBack(callback, o);
                    }
                } catch (Exception e) {
                    sendFailCallback(callback, e);
                }
            }
        });
    }

    /**
     * A null callback is skipped here. In deliveryResult a null callback makes the mType read
     * throw, which lands here and is then dropped silently.
     */
    private void sendFailCallback(final ResultCallback callback, final Exception e) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    private void sendSuccessCallBack(final ResultCallback callback, final Object obj) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(obj);
                }
            }
        });
    }

    /**
     * 调用自定义post请求
     */
    private Request buildPostRequest(String url, String token, String params) {
        // params is sent as given, with no encoding or validation, so it must already be JSON
        // text.
        RequestBody body = RequestBody.create(JSON, params);
        return new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .post(body)
                .build();
    }

    /**
     * Sends a plain GET with no headers beyond what the interceptor adds.
     */
    public static void get(String url, ResultCallback callback) {
        getmInstance()._getRequest(url, callback);
    }

    public static void get(String url, ResultCallback callback, String token) {
        getmInstance()._getRequest(url, callback, token);
    }

    public static void post( String url, ResultCallback callback, String token, String params) {
        getmInstance()._postRequest(url, callback, token, params);
    }


    public static class Param {
        String key;
        String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Captures its own type argument at construction, so deliveryResult knows what to parse the
     * body into without a separate Class parameter.
     */
    public static abstract class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            // getClass() is the concrete subclass, so an anonymous new
            // ResultCallback<List<Foo>>(){} yields List<Foo> here.
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            // A subclass that extends the raw ResultCallback has a plain Class as its generic
            // superclass and is rejected. Only the direct superclass is inspected.
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Index 0 is the single type parameter T. canonicalize converts it to Gson's own Type
            // implementations before it is used for parsing.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }


}
