/*
 * Judges a route response by its return code, where only "0" counts as success.
 */
package com.huawei.petalmapsplatform.pages.route.foundation;

import com.huawei.petalmapsplatform.bean.dto.BaseResponseDTO;

public class RouteUtils {
    private static final String TAG = "RouteUtils";
    private static final String SUCCESS_CODE = "0";

    /**
     * 检查请求是否成功
     *
     * @return true for request is success.
     */
    public static boolean checkSuccess(BaseResponseDTO responseDto) {
        // A null DTO or a null code gives false, and so does the "-1" that RouteClient sets on
        // failure.
        return responseDto != null && SUCCESS_CODE.equals(responseDto.getReturnCode());
    }
}
