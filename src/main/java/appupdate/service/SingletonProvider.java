package appupdate.service;

public final class SingletonProvider implements Provider {
    /**
     * A private sentinel that no delegate can return, so even a null result is cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    /**
     * Set to null after the first successful get so the delegate can be garbage collected.
     */
    public volatile Provider delegate;

    public SingletonProvider(Provider provider) {
        this.delegate = provider;
    }

    public static Provider scoped(Provider provider) {
        // Throws NullPointerException right away for a null provider.
        provider.getClass();
        // Already scoped providers are returned as is, so there is never double wrapping.
        return provider instanceof SingletonProvider ? provider : new SingletonProvider(provider);
    }

    // 双重检查加锁，只调用一次 delegate
    @Override
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                Object obj3 = this.instance;
                if (obj3 == obj2) {
                    obj3 = this.delegate.get();
                    Object obj4 = this.instance;
                    // The lock is reentrant, so delegate.get() can recurse into get(). A nested
                    // call that stored a different value fails here.
                    if (obj4 != obj2 && obj4 != obj3) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj4 + " & " + obj3 + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj3;
                    this.delegate = null;
                }
                obj = obj3;
            }
        }
        return obj;
    }
}
