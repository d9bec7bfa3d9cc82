package com.huawei.petalmapsplatform.bean.dto;

/**
 * The part every route service answer has: its return code ("0" for success) and description.
 */
public class BaseResponseDTO {
    private String returnCode;
    private String returnDesc;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
