package com.bytedance.pangrowth.reward;

/** Pangrowth reward SDK stand-in: the app's account as the reward SDK knows it. */
public class PangrowthAccount {
    private boolean login;
    private long userId;

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "PangrowthAccount{login=" + login + ", userId=" + userId + "}";
    }
}
