/*
 * Static entry point that forwards every reflection request to one shared factory, chosen once
 * when the class loads. The static block tries to create the full implementation by class name and
 * falls back to the base e0_2 when that class is absent or cannot be created. Each method then
 * calls into field a, so results depend on which factory was picked. The type helpers i, p, q, r,
 * s and t all end in a.n with a class object, an argument list and a boolean.
 */
package kotlin.jvm.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.KVariance;

public class d0_2 {
    /**
     * Set once in the static block and never reassigned; every method delegates to it.
     */
    public static final e0_2 a;
    /**
     * Shared zero-length array that c returns for empty input instead of allocating a new one each
     * call.
     */
    public static final kotlin.reflect.c_2[] b;

    static {
        e0_2 instance = null;

        // Use the full reflection factory when it is on the classpath, otherwise the base one
        try {
            // newInstance needs an accessible no-argument constructor; a ClassCastException means
            // the class loaded but is not an e0_2.
            instance = (e0_2) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }

        // Any caught failure leaves instance null, which selects the base factory.
        if (instance == null) {
            instance = new e0_2();
        }

        a = instance;
        b = new kotlin.reflect.c_2[0];
    }

    public static kotlin.reflect.g a(FunctionReference reference) {
        return a.a(reference);
    }

    public static kotlin.reflect.c_2 b(Class c) {
        return a.b(c);
    }

    /**
     * Converts element by element through b. Example: an input of two classes gives a new
     * two-element array, while an empty input returns the shared array b.
     */
    public static kotlin.reflect.c_2[] c(Class[] classes) {
        int length = classes.length;
        if (length == 0) {
            return b;
        } else {
            kotlin.reflect.c_2[] result = new kotlin.reflect.c_2[length];

            for (int i = 0; i < length; ++i) {
                result[i] = b(classes[i]);
            }

            return result;
        }
    }

    /**
     * Always passes an empty string as the second argument to the factory.
     */
    public static kotlin.reflect.f d(Class c) {
        return a.c(c, "");
    }

    public static kotlin.reflect.p e(kotlin.reflect.p type) {
        return a.d(type);
    }

    public static kotlin.reflect.i f(MutablePropertyReference0 reference) {
        return a.e(reference);
    }

    public static kotlin.reflect.j g(MutablePropertyReference1 reference) {
        return a.f(reference);
    }

    public static kotlin.reflect.k_2 h(MutablePropertyReference2 reference) {
        return a.g(reference);
    }

    /**
     * Same as p except that it passes true instead of false as the flag to a.n.
     */
    public static kotlin.reflect.p i(Class c) {
        List emptyList = Collections.EMPTY_LIST;
        return a.n(b(c), emptyList, true);
    }

    public static kotlin.reflect.m j(PropertyReference0 reference) {
        return a.h(reference);
    }

    public static kotlin.reflect.n k(PropertyReference1 reference) {
        return a.i(reference);
    }

    public static kotlin.reflect.o l(PropertyReference2 reference) {
        return a.j(reference);
    }

    /**
     * A single bound is wrapped in a one-element list before being handed to the factory.
     */
    public static void o(kotlin.reflect.q parameter, kotlin.reflect.p bound) {
        a.m(parameter, Collections.singletonList(bound));
    }

    public static String m(r function) {
        return a.k(function);
    }

    public static String n(Lambda lambda) {
        return a.l(lambda);
    }

    public static kotlin.reflect.p p(Class c) {
        return a.n(b(c), Collections.EMPTY_LIST, false);
    }

    public static kotlin.reflect.p q(Class c, kotlin.reflect.r argument) {
        return a.n(b(c), Collections.singletonList(argument), false);
    }

    public static kotlin.reflect.p r(Class c, kotlin.reflect.r first, kotlin.reflect.r second) {
        kotlin.reflect.r[] arguments = new kotlin.reflect.r[]{first, second};
        return a.n(b(c), Arrays.asList(arguments), false);
    }

    public static kotlin.reflect.p s(Class c, kotlin.reflect.r... arguments) {
        kotlin.reflect.c_2 kClass = b(c);
        // The varargs array is turned into a List before the type is built.
        List argumentList = kotlin.collections.r.Q1(arguments);
        return a.n(kClass, argumentList, false);
    }

    public static kotlin.reflect.p t(kotlin.reflect.e e) {
        return a.n(e, Collections.EMPTY_LIST, false);
    }

    public static kotlin.reflect.q u(Object o, String s, KVariance variance, boolean flag) {
        return a.o(o, s, variance, flag);
    }
}
