/*
 * Answer to login or registration: user id, token, name and avatar; AppTest.signIn copies all four
 * into BaseApplication to hold the session.
 */
package com.daltavik.bhjk.model.response;

/**
 * Description:
 * 登录/注册
 */
public class LoginResponse extends BaseResponse {

    private String user_id;
    private String token;
    private String username;
    private String avatar;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
