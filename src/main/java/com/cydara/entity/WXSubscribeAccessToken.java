package com.cydara.entity;

/**
 * WeChat's access-token reply: the token that the subscribe message post carries.
 */
public class WXSubscribeAccessToken extends HttpResult {
    public String access_token;
}
