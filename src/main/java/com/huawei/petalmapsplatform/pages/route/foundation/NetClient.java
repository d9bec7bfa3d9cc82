/*
 * Sends route-planning requests to a web service over HTTP and reports whether the device has a
 * network connection. getNetClient lazily creates one NetClient, and every call goes through a
 * single static OkHttpClient with 10-second connect and read timeouts. getRoutePlanningResult
 * checks a RouteRequestModel, gets the endpoint for the chosen travel mode from buildRequestUrl,
 * serialises the request DTO to JSON and posts it synchronously. buildRequestUrl appends the
 * URL-encoded API key as a query parameter. An IOException during the call is logged and comes
 * back as a null response, which callers must handle.
 */
package com.huawei.petalmapsplatform.pages.route.foundation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningRequestDTO;
import com.huawei.petalmapsplatform.util.AGCUtil;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetClient {
    private static final String TAG = "NetClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so the client and its connection pool are shared by every caller, and the field is
     * set once and then reused.
     */
    private static OkHttpClient client;
    private static NetClient netClient;

    private NetClient() {
        client = initOkHttpClient();
    }

    /**
     * Builds the client only when the field is still null and returns the same instance
     * afterwards, so the constructor and getRoutePlanningResult both end up with one shared
     * client.
     */
    public OkHttpClient initOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    public static NetClient getNetClient() {
        if (netClient == null) {
            netClient = new NetClient();
        }
        return netClient;
    }

    /**
     * 向路径规划Service发送请求
     *
     * @param model 路径规划请求封装
     * @return response
     */
    public Response getRoutePlanningResult(RouteRequestModel model) {
        LogUtil.d(TAG, "getRoutePlanningResult start");
        RoutePlanningRequestDTO requestDTO = model.getRequestDto();
        ConstantsUtil.EnumRoutePlanningType routePlanningType = model.getRoutePlanningType();
        // These checks run before any network work, and the IllegalArgumentException they throw is
        // not caught below, so it reaches the caller; only an IOException from the call itself
        // becomes a null result.
        if (requestDTO == null) {
            throw new IllegalArgumentException("requestDTO is null.");
        }
        if (requestDTO.getOrigin() == null || requestDTO.getDestination() == null || routePlanningType == null) {
            throw new IllegalArgumentException("Parameter error.");
        }
        String url = buildRequestUrl(routePlanningType);
        Response response = null;
        try {
            Gson gson = new Gson();
            String data = gson.toJson(requestDTO);
            RequestBody body = RequestBody.create(JSON, data);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // execute() blocks the calling thread until a response arrives or a timeout fires, so
            // this must not run on the main thread; RouteCache runs it on the io scheduler. The
            // returned Response still holds an unread body for the caller.
            response = getNetClient().initOkHttpClient().newCall(request).execute();
        } catch (IOException e) {
            LogUtil.e(TAG, "getRoutePlanningResult IOException: " + e.getMessage());
        }
        return response;
    }

    /**
     * 根据路径规划的模式构建请求的URL地址
     *
     * @param routePlanningType 路径规划类别
     * @return Request URL
     */
    private String buildRequestUrl(ConstantsUtil.EnumRoutePlanningType routePlanningType) {
        String url = null;
        // Any type other than these three leaves url null, and the check below then falls back to
        // the walking endpoint. For example, DRIVING gives URL_DRIVING_ROUTE_PLANNING + "?key=" +
        // the encoded key.
        switch (routePlanningType) {
            case WALKING:
                url = RouteConsts.URL_WALKING_ROUTE_PLANNING;
                break;
            case BICYCLING:
                url = RouteConsts.URL_BICYCLING_ROUTE_PLANNING;
                break;
            case DRIVING:
                url = RouteConsts.URL_DRIVING_ROUTE_PLANNING;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(url)) {
            url = RouteConsts.URL_WALKING_ROUTE_PLANNING;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append("?key=");
        String apiKey = encodeParameter(AGCUtil.getApiKey(MainApplication.getApplication().getApplicationContext()));
        sb.append(apiKey);
        return sb.toString();
    }

    /**
     * 对发送给Web服务器的参数进行UTF8编码
     *
     * @param parameter 参数
     * @return 编码后的参数
     */
    private String encodeParameter(String parameter) {
        String encodedParam = null;
        try {
            // Form encoding turns spaces into "+" and percent-escapes reserved characters, so a
            // value cannot break the query string; for example, "a/b+c" becomes "a%2Fb%2Bc".
            encodedParam = URLEncoder.encode(parameter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, "encode parameter is error.");
        }
        return encodedParam;
    }

    /**
     * 获取网络连接状态
     *
     * @return true:有网络；false:无网络
     */
    public static boolean getNetWorkState() {
        ConnectivityManager networkManager = (ConnectivityManager) MainApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active default network; a network that exists but is not connected
        // also gives false.
        NetworkInfo networkInfo = networkManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
