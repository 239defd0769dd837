/*
 * Maps each API interface to one implementation object held in a concurrent map. Lookups read the
 * map without a lock; on a miss the synchronized mount checks the map again, reads the interface's
 * @ApiImpl, loads the class it names, creates an instance by reflection and registers it, so
 * concurrent misses create at most one. Registering calls onMount on the new implementation and
 * onUnmount on the one it replaces, when they are LifecycleMountable. Any failure is logged and
 * yields null, with nothing cached.
 */
package app.componentlocator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import apiannotation.ApiImpl;
import logging.Logger2;

/**
 * The component registry: hands each API interface its implementation, either the one registered
 * for it or, on first lookup, the class its @ApiImpl(apiImplPath = ...) names.
 */
public final class ServiceLocator {
    private static final String TAG = "ServiceLocator";
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * ConcurrentHashMap rejects null values, so register with a null impl throws
     * NullPointerException.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator registry() {
        return INSTANCE;
    }

    /**
     * Binds api to impl and mounts impl; an implementation it replaces is unmounted.
     */
    public synchronized <T> ServiceLocator register(Class<T> api, T impl) {
        Object old = services.put(api, impl);
        // Identity check: registering the same object again fires neither hook.
        if (old != impl) {
            if (old instanceof LifecycleMountable) {
                ((LifecycleMountable) old).onUnmount();
            }
            if (impl instanceof LifecycleMountable) {
                ((LifecycleMountable) impl).onMount();
            }
        }
        return this;
    }

    /**
     * The implementation of api, or null when none is registered and its @ApiImpl names none
     * that can be created.
     */
    public <T> T getService(Class<T> api) {
        Object impl = services.get(api);
        // Lock-free fast path; only a miss takes the lock in mount.
        if (impl == null) {
            impl = mount(api);
        }
        // A cast of null returns null; an impl of another type throws ClassCastException.
        return api.cast(impl);
    }

    public <T> T getApi(Class<T> api) {
        return getService(api);
    }

    public <T> T get(Class<T> api) {
        return getService(api);
    }

    public <T> T find(Class<T> api) {
        return getService(api);
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> Object mount(Class<T> api) {
        // Another thread may have mounted this api between getService's read and taking the lock.
        Object impl = services.get(api);
        if (impl != null) {
            return impl;
        }
        ApiImpl apiImpl = api.getAnnotation(ApiImpl.class);
        if (apiImpl == null) {
            Logger2.warn(TAG, "no implementation registered for " + api.getName());
            return null;
        }
        try {
            // ReflectiveOperationException covers a missing class or constructor and a throwing
            // getInstance; LinkageError covers a failing static initializer. The next lookup tries
            // again.
            impl = create(Class.forName(apiImpl.apiImplPath()));
        } catch (ReflectiveOperationException | LinkageError e) {
            Logger2.error(TAG, "cannot create " + apiImpl.apiImplPath() + " for " + api.getName(), e);
            return null;
        }
        // Reentrant: register locks the same monitor this method already holds.
        register(api, (T) impl);
        return impl;
    }

    /**
     * A Kotlin object's INSTANCE, a singleton's getInstance() (static or on its companion), or a
     * new instance.
     */
    private static Object create(Class<?> type) throws ReflectiveOperationException {
        // Order: a static INSTANCE, a static getInstance, the Companion's getInstance, then the
        // no-argument constructor.
        Object instance = staticField(type, "INSTANCE");
        if (instance != null) {
            return instance;
        }
        // A null owner stands for the static method on type; with no Companion the static lookup
        // simply runs twice.
        for (Object owner : new Object[]{null, staticField(type, "Companion")}) {
            try {
                Method method = owner == null ? type.getDeclaredMethod("getInstance")
                        : owner.getClass().getDeclaredMethod("getInstance");
                // A non-static getInstance on type itself is skipped.
                if (owner != null || Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    return method.invoke(owner);
                }
            } catch (NoSuchMethodException ignored) {
            }
        }
        // Without a no-argument constructor, NoSuchMethodException reaches mount.
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Object staticField(Class<?> type, String name) throws IllegalAccessException {
        try {
            Field field = type.getDeclaredField(name);
            // A non-static field, like a missing one or a static field holding null, gives null.
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                return field.get(null);
            }
        } catch (NoSuchFieldException ignored) {
        }
        return null;
    }
}
