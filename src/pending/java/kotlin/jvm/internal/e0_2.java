/*
 * Base factory used by d0_2 when the full implementation cannot be loaded. The reference methods
 * return the reference object itself unchanged, while class, type and type-parameter requests wrap
 * their inputs in new objects. Method k derives a display name from the first generic interface of
 * the function's class.
 */
package kotlin.jvm.internal;

import java.util.List;

import kotlin.reflect.KVariance;

public class e0_2 {

    public kotlin.reflect.g a(FunctionReference reference) {
        return reference;
    }

    public kotlin.reflect.c_2 b(Class c) {
        return new l(c);
    }

    public kotlin.reflect.f c(Class c, String s) {
        return new c0_2(c, s);
    }

    /**
     * Requires an l0_2, so any other implementation throws ClassCastException; the copy keeps the
     * arguments and l() and ORs 2 into k(), so a k() of 1 becomes 3.
     */
    public kotlin.reflect.p d(kotlin.reflect.p type) {
        l0_2 impl = (l0_2) type;
        return new l0_2(type.d(), type.getArguments(), impl.l(), impl.k() | 2);
    }

    public kotlin.reflect.i e(MutablePropertyReference0 reference) {
        return reference;
    }

    public kotlin.reflect.j f(MutablePropertyReference1 reference) {
        return reference;
    }

    public kotlin.reflect.k_2 g(MutablePropertyReference2 reference) {
        return reference;
    }

    public kotlin.reflect.m h(PropertyReference0 reference) {
        return reference;
    }

    public kotlin.reflect.n i(PropertyReference1 reference) {
        return reference;
    }

    public kotlin.reflect.o j(PropertyReference2 reference) {
        return reference;
    }

    public String k(r function) {
        // Throws ArrayIndexOutOfBoundsException if the class implements no interface. Example:
        // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
        String s = function.getClass().getGenericInterfaces()[0].toString();
        // 21 is the length of "kotlin.jvm.functions."
        return s.startsWith("kotlin.jvm.functions.") ? s.substring(21) : s;
    }

    public String l(Lambda lambda) {
        return k(lambda);
    }

    /**
     * Only works on the j0_2 objects that o creates; any other type throws ClassCastException.
     */
    public void m(kotlin.reflect.q q, List<kotlin.reflect.p> list) {
        ((j0_2) q).f(list);
    }

    public kotlin.reflect.p n(kotlin.reflect.e e, List<kotlin.reflect.r> list, boolean flag) {
        return new l0_2(e, list, flag);
    }

    public kotlin.reflect.q o(Object o, String s, KVariance variance, boolean flag) {
        return new j0_2(o, s, variance, flag);
    }
}
