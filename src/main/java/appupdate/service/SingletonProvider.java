/*
 * Wraps a Provider so that, once its get has returned, the result is cached and handed to every
 * later caller on any thread. scoped avoids wrapping a SingletonProvider twice. After the first
 * successful get the delegate reference is dropped; if the delegate throws, the instance stays
 * unset and the next call tries again.
 */
package appupdate.service;

import java.util.Objects;

public final class SingletonProvider implements Provider {
    /**
     * A unique sentinel rather than null marks the empty state, so a delegate that returns null
     * still counts as computed.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider delegate;

    public SingletonProvider(Provider provider) {
        this.delegate = provider;
    }

    public static Provider scoped(Provider provider) {
        Objects.requireNonNull(provider);
        return provider instanceof SingletonProvider ? provider : new SingletonProvider(provider);
    }

    // 双重检查加锁，只调用一次 delegate
    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.delegate.get();
                    // Reading again after the delegate returns catches a recursive get from inside
                    // the delegate that already stored a value; the same value is accepted and a
                    // different one throws.
                    Object current = this.instance;
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Dropping the delegate lets it be collected; no later call reaches this
                    // branch, since the instance is no longer the sentinel.
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
