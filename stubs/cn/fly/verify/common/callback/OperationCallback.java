package cn.fly.verify.common.callback;

import cn.fly.verify.common.exception.VerifyException;

/** FlyVerify stand-in: the answer of one request, a result or an error. */
public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(VerifyException error);
}
