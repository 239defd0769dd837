package com.landalia.impl_third.login.entity;

/**
 * The Facebook user fields that the login keeps: the access token and user id (set from the access
 * token) and the profile picture, read from the Graph "me" answer ({"picture": {"data": {"url"}}}).
 */
public class FBLoginResult {
    private String token;
    private String userId;
    private Picture picture;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Picture getPicture() {
        return picture;
    }

    public static class Picture {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
