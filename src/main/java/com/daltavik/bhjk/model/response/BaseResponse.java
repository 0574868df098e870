/*
 * Fields shared by every API answer: a result code and a message; each response type here extends
 * it.
 */
package com.daltavik.bhjk.model.response;

/**
 * Description:
 * 所有接口返回的公共部分
 */
public class BaseResponse {

    /**
     * 200: 成功
     */
    private int code;
    /**
     * 失败原因
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
