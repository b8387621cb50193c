/*
 * One shared OkHttpClient sends every request asynchronously, and a main-looper Handler moves each
 * result back to the main thread. post reads the whole body on OkHttp's thread, then answer checks
 * the HTTP status and the JSON code field before calling success or failure. downFile streams the
 * body into a file through BaseDownloadCallBack.successBack. It wraps the caller's callback so
 * each report is posted to the main thread and a failed copy deletes the file. Both run every
 * address through url first, so the app.host override applies.
 */
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.utils.File10Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts forms and downloads files; every callback runs on the main thread. The system property
 * "app.host" (for example http://127.0.0.1:8080) points the server's address at another host.
 */
public class OkhttpManager {

    public static final String HOST = "http://app.example";
    /**
     * Created on the first getInstance; the method is synchronized, so concurrent first calls
     * share one client.
     */
    private static OkhttpManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkhttpManager getInstance() {
        if (instance == null) instance = new OkhttpManager();
        return instance;
    }

    /**
     * Swaps the HOST prefix for the app.host value only when the property is set and url starts
     * with HOST; any other url passes through unchanged.
     */
    public static String url(String url) {
        String host = System.getProperty("app.host");
        return host != null && url.startsWith(HOST) ? host + url.substring(HOST.length()) : url;
    }

    /**
     * The last path segment of url without its query and extension.
     */
    public static String getNameFromUrl(String url) {
        // Example: a/b/report.tar.gz?x=1 loses its query, keeps report.tar.gz after the last slash
        // and drops the last extension to give report.tar. A name whose only dot comes first, such
        // as .cfg, is kept whole because dot must be above 0.
        String name = url.replaceAll("[?#].*", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public void post(String url, RequestBody body, BaseCallbackString callback) {
        client.newCall(new Request.Builder().url(url(url)).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures use code -1; HTTP errors use the status code, and bad
                // JSON uses -2.
                handler.post(() -> callback.failure("-1", "网络错误"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here, off the main thread, because string() blocks on the network and
                // consumes the body, which cannot be read again.
                String text = response.body().string();
                handler.post(() -> answer(response.code(), text, callback));
            }
        });
    }

    private void answer(int httpCode, String text, BaseCallbackString callback) {
        try {
            // A non-200 status fails with the status as the code, without looking at the body.
            if (httpCode != 200) {
                callback.failure(String.valueOf(httpCode), "网络错误");
                return;
            }
            JSONObject object = new JSONObject(text);
            int code = object.optInt("code");
            // Success needs both HTTP 200 and a JSON code of 200; a missing code reads as 0 and
            // fails. The whole text, not just its data, goes to success.
            if (code == 200) callback.success(text);
            else callback.failure(String.valueOf(code), object.optString("msg"));
        } catch (JSONException e) {
            // Also catches a JSONException thrown from the success callback, so a caller's parse
            // error is reported as failure -2 after success has started.
            callback.failure("-2", "数据错误");
        }
    }

    /**
     * Downloads url into File10Util's folder dirName as fileName; a failed download leaves no file.
     */
    public void downFile(String url, String dirName, String fileName, BaseDownloadCallBack callBack) {
        // The target path is fixed before the request starts; the file is opened only when a
        // successful response arrives.
        File file = new File(File10Util.getFilePath(dirName, fileName));
        client.newCall(new Request.Builder().url(url(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(callBack::failed);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx response is closed here so its connection is released, and it reports
                // failure without touching the file.
                if (!response.isSuccessful()) {
                    body.close();
                    handler.post(callBack::failed);
                    return;
                }
                // This inner callback runs on OkHttp's thread and posts each report to the main
                // thread; its failed deletes the partial file first. A contentLength of -1
                // (unknown) means no progress reports.
                new BaseDownloadCallBack() {
                    @Override
                    public void progress(int progress) {
                        handler.post(() -> callBack.progress(progress));
                    }

                    @Override
                    public void success(String path) {
                        handler.post(() -> callBack.success(path));
                    }

                    @Override
                    public void failed() {
                        file.delete();
                        handler.post(callBack::failed);
                    }
                }.successBack(new FileOutputStream(file), body.byteStream(), body.contentLength(), file.getAbsolutePath());
            }
        });
    }
}
