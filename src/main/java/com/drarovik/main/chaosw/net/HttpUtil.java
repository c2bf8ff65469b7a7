/*
 * Runs HTTP requests on a shared thread pool and hands the results back through a main-thread
 * Handler. post URL-encodes params into a form body, sends it through read, unwraps the JSON
 * envelope with Gson and then calls one Callback method. image fetches bytes through the same read
 * and decodes them into a bitmap. read opens the connection, writes a body only when a form is
 * given, and returns the whole response.
 */
package com.drarovik.main.chaosw.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.drarovik.main.chaosw.config.Configuration;
import com.drarovik.main.chaosw.util.AppToast;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求：参数以表单 POST 到 Configuration.BASE_URL，返回 {code, msg, data}，code 为 0 时成功。
 * 请求在后台线程进行，回调在主线程。
 */
public class HttpUtil {
    /**
     * A cached pool runs each call on an idle thread or a new one, with no cap on concurrent
     * requests.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Posts to the main looper, so Callback methods and setImageBitmap run on the thread where
     * views may be touched.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    /**
     * Subclasses supply onSuccess; they can override onFail to replace the default toast.
     */
    public abstract static class Callback<T> {
        public abstract void onSuccess(T data);

        //默认提示失败原因
        public void onFail(String msg) {
            AppToast.showToast(msg);
        }
    }

    public static <T> void post(final String path, final Map<String, Object> params, final Type type, final Callback<T> callback) {
        executor.execute(() -> {
            T data = null;
            String error = null;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Null values are dropped, so {a=1, b=null, c="x y"} becomes "a=1&c=x+y";
                    // pairs follow the map's iteration order.
                    if (entry.getValue() == null) continue;
                    form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                // Any failure from here on, whether I/O, a body that is not JSON, or a missing
                // code field, lands in the catch below and reaches onFail as the generic network
                // message.
                JsonObject body = gson.fromJson(new String(read(Configuration.BASE_URL + path, form.toString()), "UTF-8"), JsonObject.class);
                // A nonzero code turns msg into the error, so exactly one of onSuccess and onFail
                // runs per call.
                if (body.get("code").getAsInt() == 0) {
                    data = gson.fromJson(body.get("data"), type);
                } else {
                    error = body.get("msg").getAsString();
                }
            } catch (Exception e) {
                LogUtils.d(path + " " + e);
                error = "网络异常，请稍后重试";
            }
            final T result = data;
            final String fail = error;
            handler.post(() -> {
                // With no error, onSuccess runs even when data came back null.
                if (fail == null) callback.onSuccess(result);
                else callback.onFail(fail);
            });
        });
    }

    //加载网络图片
    public static void image(final String url, final ImageView view) {
        executor.execute(() -> {
            try {
                byte[] bytes = read(url, null);
                // decodeByteArray returns null for bytes it cannot decode, and
                // setImageBitmap(null) then clears the view.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                handler.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                LogUtils.d(url + " " + e);
            }
        });
    }

    /**
     * Sends a POST with form as the body when form is non-null, otherwise a plain GET. HTTP error
     * statuses surface as an IOException from getInputStream.
     */
    private static byte[] read(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Only connecting is bounded, at 5 seconds; reading keeps the connection's default
        // timeout.
        conn.setConnectTimeout(5000);
        if (form != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return ConvertUtils.inputStream2Bytes(in);
        }
    }
}
