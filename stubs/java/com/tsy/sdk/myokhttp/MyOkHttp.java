// Stand-in for MyOkHttp (com.tsy.sdk.myokhttp), a wrapper over OkHttp; real HTTP through OkHttp 4.
package com.tsy.sdk.myokhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyOkHttp {

    private static MyOkHttp instance;
    private static String token = "";

    private OkHttpClient client = new OkHttpClient();
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MyOkHttp get() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    // 之后的每个请求都带上 token 头
    public static void setToken(String value) {
        token = value == null ? "" : value;
    }

    /**
     * The context is ignored here, and in post and upload too, so requests carry no tag; MyOkHttp
     * tags each request with the context so that the requests can be cancelled by it.
     */
    public void get(Context context, String url, Map<String, String> params, JsonResponseHandler handler) {
        get(url, params, handler);
    }

    public void get(String url, Map<String, String> params, JsonResponseHandler handler) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            sb.append(url.contains("?") ? "&" : "?");
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    sb.append("&");
                }
                first = false;
                sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
            }
        }
        send(builder(sb.toString()).get().build(), handler);
    }

    // 表单提交
    public void post(Context context, String url, Map<String, Object> params, JsonResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send(builder(url).post(body.build()).build(), handler);
    }

    // multipart 上传
    public void upload(Context context, String url, Map<String, String> params, Map<String, File> files, JsonResponseHandler handler) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(file, MediaType.parse("application/octet-stream")));
            }
        }
        send(builder(url).post(body.build()).build(), handler);
    }

    private Request.Builder builder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (token.length() > 0) {
            builder.header("token", token);
        }
        return builder;
    }

    private void send(Request request, final JsonResponseHandler responseHandler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        responseHandler.onFailure(0, "网络错误: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String text;
                try {
                    text = response.body().string();
                } finally {
                    response.close();
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (Exception e) {
                }
                final JSONObject result = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any status whose body parses as a JSON object reaches onSuccess, so 4xx
                        // and 5xx answers with JSON bodies count as success here, while MyOkHttp
                        // sends unsuccessful statuses to onFailure.
                        if (result != null) {
                            responseHandler.onSuccess(status, result);
                        } else {
                            responseHandler.onFailure(status, "请求失败(" + status + ")");
                        }
                    }
                });
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
