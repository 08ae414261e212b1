// Stand-in for the JSON response handler of the MyOkHttp library (com.tsy.sdk.myokhttp).
package com.tsy.sdk.myokhttp.response;

import org.json.JSONObject;

/**
 * 响应回调，都在主线程调用
 */
public abstract class JsonResponseHandler {

    // 响应体是 JSON 对象
    public abstract void onSuccess(int statusCode, JSONObject response);

    // 网络错误（statusCode 为 0）或响应体不是 JSON 对象
    public abstract void onFailure(int statusCode, String error_msg);
}
