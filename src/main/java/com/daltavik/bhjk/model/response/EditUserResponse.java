/*
 * Answer to a profile edit, adding the avatar address the server returns.
 */
package com.daltavik.bhjk.model.response;

/**
 * Description:
 * 修改用户信息(上传头像)
 */
public class EditUserResponse extends BaseResponse {

    /**
     * 新头像地址
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
