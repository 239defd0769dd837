/*
 * Picks one LoginStrategy from a LoginType at construction and then forwards the grant start and
 * activity results to it. For TYPE_WHATSAPP or any type not listed, strategy stays null and both
 * forwarding methods just log or do nothing instead of throwing. Callers should use the same
 * instance for startGrant and dispatchActivityResult, because strategies such as the Facebook one
 * keep their login state in fields.
 */
package auth.thirdparty;

import android.app.Activity;
import android.content.Intent;

import app.callback.RequestCallback;
import logging.Logger2;

import com.landalia.impl_third.login.entity.LoginType;
import com.landalia.impl_third.strategy.GoogleLoginStrategy;

/**
 * 第三方登录策略工厂, 设计模式：策略模式与工厂模式结合
 */
public class ThirdPartyLoginFactory {
    /**
     * Raw type so one field can hold strategies with different result types; the callback passed
     * to startGrant is therefore not type-checked against them.
     */
    public LoginStrategy strategy;

    @SuppressWarnings({"unchecked", "rawtypes", "hiding"})
    public ThirdPartyLoginFactory(LoginType loginType) {
        Logger2.info("ThirdPartyLoginFactory", "constructor, ThirdPartyType = " + loginType);
        // Switching on a null loginType throws NullPointerException before any case runs.
        switch (loginType) {
            case TYPE_GOOGLE:
                strategy = new GoogleLoginStrategy();
                break;
            case TYPE_FACEBOOK:
                strategy = new FacebookLoginStrategy();
                break;
            case TYPE_LINE:
                strategy = new LineLoginStrategy();
                break;
            case TYPE_WECHAT:
                strategy = new WeChatLoginStrategy();
                break;
            case TYPE_WHATSAPP:
                // No strategy is set, so a later startGrant logs an error and the callback is
                // never called.
                Logger2.error("ThirdPartyLoginFactory", "whatsapp is not support");
                break;
            default:
                break;
        }
    }

    /**
     * 将 onActivityResult 转发给当前登录策略
     */
    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.info("ThirdPartyLoginFactory", "onActivityResult: context = " + activity + ", requestCode = " + requestCode + ", resultCode = " + resultCode + ", Intent = " + data);
        // With no strategy the result is dropped silently after logging.
        if (strategy != null) {
            strategy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 使用所选的第三方登录策略开始授权
     */
    public void startGrant(Activity context, RequestCallback thirdPartyCallback) {
        Logger2.info("ThirdPartyLoginFactory", "onStartGrant(..), context = " + context + ", thirdPartyCallback = " + thirdPartyCallback);
        if (strategy != null) {
            strategy.startGrant(context, thirdPartyCallback);
        } else {
            Logger2.error("ThirdPartyLoginFactory", "onStartGrant failed, strategy is null");
        }
    }

}
