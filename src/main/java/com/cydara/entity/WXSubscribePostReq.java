package com.cydara.entity;

/**
 * The body of a subscription message post; callers fill it field by field.
 */
public class WXSubscribePostReq {
    public String touser;
    public String template_id;
    public int scene;
}
