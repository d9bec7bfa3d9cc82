/*
 * Maps the raw HTTP response from NetClient onto a RoutePlanningResponseDTO, using one lazily
 * created instance. A missing or empty body gives the return code "-1". A 2xx status parses the
 * body as the full route DTO. Any other status keeps only a return code, taken from the body when
 * possible and otherwise from the HTTP status.
 */
package com.huawei.petalmapsplatform.pages.route.foundation;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.petalmapsplatform.bean.dto.BaseResponseDTO;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningResponseDTO;
import com.huawei.petalmapsplatform.util.LogUtil;

import java.io.IOException;

import okhttp3.Response;

public class RouteClient {
    private static final String TAG = "RouteClient";

    private RouteClient() {
    }

    private static RouteClient getInstance() {
        // Holder is loaded on first access, so the instance is created lazily, and the JVM's class
        // initialisation makes that creation happen once even under concurrent calls.
        return Holder.INSTANCE;
    }

    protected String getLogTag() {
        return TAG;
    }

    /**
     * 查询路径规划
     *
     * @param model 请求参数
     * @return RoutePlanningResponseDTO
     */
    public static RoutePlanningResponseDTO query(RouteRequestModel model) {
        return getInstance().innerQuery(model);
    }

    /**
     * 执行网络请求，获取网络返回值
     *
     * @param model 请求参数
     * @return 路径规划数据请求结果
     */
    protected RoutePlanningResponseDTO innerQuery(RouteRequestModel model) {
        Response httpResponse = NetClient.getNetClient().getRoutePlanningResult(model);
        // contentLength() is -1 when the length is unknown, so this only catches a body declared
        // empty. The "-1" code marks the failure for RouteUtils.checkSuccess, which accepts only
        // "0".
        if (httpResponse == null || httpResponse.body() == null || httpResponse.body().contentLength() == 0) {
            LogUtil.e(getLogTag(), "httpResponse is null.");
            RoutePlanningResponseDTO routeResponse = new RoutePlanningResponseDTO();
            routeResponse.setReturnCode("-1");
            return routeResponse;
        }
        int httpCode = httpResponse.code();
        Log.d(getLogTag(), "response code : " + httpCode);
        // isSuccessful() is true for status codes from 200 to 299; every other status goes to
        // buildFailedResponse.
        return httpResponse.isSuccessful() ? getSuccessRoutePlanningResponse(httpResponse)
                : buildFailedResponse(httpResponse);
    }

    /**
     * 获取请求成功的路径规划结果
     *
     * @param httpResponse 网络返回值
     * @return RoutePlanningResponseDTO
     */
    private RoutePlanningResponseDTO getSuccessRoutePlanningResponse(Response httpResponse) {
        RoutePlanningResponseDTO routeResponse;
        try {
            // string() reads the whole body and closes it, so the body can be consumed only once.
            String result = httpResponse.body().string();
            // The DTO keeps whatever return code the server put in the JSON, and success is judged
            // later by that value, not by the HTTP status.
            routeResponse = new Gson().fromJson(result, RoutePlanningResponseDTO.class);
        } catch (IOException | JsonSyntaxException e) {
            Log.d(getLogTag(), "IOException: " + e.toString());
            routeResponse = new RoutePlanningResponseDTO();
            /* IO exception, or a body that is not JSON */
            routeResponse.setReturnCode("-1");
        }
        return routeResponse;
    }

    /**
     * 构建请求失败的Response
     *
     * @param httpResponse 网络返回的Response
     * @return 请求失败的RoutePlanningResponseDTO对象
     */
    private RoutePlanningResponseDTO buildFailedResponse(Response httpResponse) {
        String returnCode;
        try {
            String result = httpResponse.body().string();
            BaseResponseDTO baseResponseDTO = new Gson().fromJson(result, BaseResponseDTO.class);
            // The server's own return code is preferred. If the body is unreadable, empty or not
            // JSON, the HTTP status is used instead, e.g. status 503 gives "503".
            returnCode = baseResponseDTO == null ? String.valueOf(httpResponse.code())
                    : baseResponseDTO.getReturnCode();
        } catch (IOException | JsonSyntaxException e) {
            returnCode = String.valueOf(httpResponse.code());
        }
        LogUtil.e(getLogTag(), "request failed, and the return code is " + returnCode);
        RoutePlanningResponseDTO routeResponse = new RoutePlanningResponseDTO();
        routeResponse.setReturnCode(returnCode);
        return routeResponse;
    }

    private static class Holder {
        private static final RouteClient INSTANCE = new RouteClient();
    }
}
