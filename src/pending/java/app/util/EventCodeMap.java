/*
 * Builds, during class initialization, a lookup from each numeric event code to its eg3 key. The
 * pairs are first listed in an immutable set multimap, with one or two codes per key, and then
 * pass two validation loops over all entries, one for range and one for uniqueness. Either failure
 * throws sg3 and aborts class initialization. Pairs that pass fill a HashMap keyed by the boxed
 * Long code, which is published as eventCodes.
 */
package app.util;

import dramerex.bg3;
import dramerex.eg3;
import dramerex.sg3;

import com.google.common.collect.ImmutableSetMultimap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class EventCodeMap { public static final HashMap eventCodes;

static {



// A set multimap keeps one copy of a repeated pair under the same key, so a code listed twice for
// one key yields a single entry; only a code shared by different keys reaches the duplicate check
// below.
ImmutableSetMultimap immutableSetMultimap =
ImmutableSetMultimap.builder()
.putAll(eg3.a, 0xffffffffffffffd6L, 0xffffffffffffffc0L)
.putAll(eg3.b_4, 0xfffffffffffffffaL, 0xffffffffffffffcbL)
.putAll(eg3.c, 0xffffffffffffffd7L, 0xffffffffffffffe1L)
.putAll(eg3.d, 0xffffffffffffffd8L, 0xffffffffffffffe4L)
.putAll(eg3.e, 0xffffffffffffffe3L, 0xffffffffffffffdbL)
.putAll(eg3.f, 0xffffffffffffffb0L, 0xffffffffffffffe0L)
.putAll(eg3.g, 0xffffffffffffffefL, 0xffffffffffffffdcL)
.putAll(eg3.h, 0xffffffffffffffaeL, 0xffffffffffffffddL)
.putAll(eg3.i, 0xffffffffffffffc1L, 0xffffffffffffffccL)
.putAll(eg3.j, 0xffffffffffffffe9L, 0xfffffffffffffff5L)
.putAll(eg3.k, 0xffffffffffffffbbL, 0xffffffffffffffbcL)
.putAll(eg3.l, 0xffffffffffffffc2L, 0xffffffffffffffc9L)
.putAll(eg3.m, 0xffffffffffffffb2L, 0xffffffffffffffe7L)
.putAll(eg3.n, 0xffffffffffffffb9L, 0xfffffffffffffffdL)
.putAll(eg3.o, 0xffffffffffffffeeL, 0xfffffffffffffffcL)
.putAll(eg3.p, 0xffffffffffffffbdL, 0xffffffffffffffedL)
.putAll(eg3.q, 0xffffffffffffffc6L)
.putAll(eg3.r, 0xfffffffffffffffeL)
.putAll(eg3.s, 0xffffffffffffffdeL)
.putAll(eg3.t, 0xffffffffffffffe2L)
.putAll(eg3.u, 0xffffffffffffffc8L)
.putAll(eg3.w, 0xffffffffffffffc7L)
.putAll(eg3.x, 0xffffffffffffffbeL)
.putAll(eg3.y, 0xffffffffffffffc4L)
.putAll(eg3.z, 0xffffffffffffffe5L)
.putAll(eg3.A, 0xffffffffffffffe6L)
.putAll(eg3.B, 0xffffffffffffffb6L)
.putAll(eg3.C, 0xffffffffffffffb3L)
.putAll(eg3.E, 0xffffffffffffffdaL)
.putAll(eg3.G, 0xffffffffffffffb1L)
.putAll(eg3.H, 0xfffffffffffffff9L)
.putAll(eg3.I, 0xffffffffffffffcdL)
.putAll(eg3.J, 0xfffffffffffffff7L)
.putAll(eg3.K, 0xffffffffffffffd1L)
.putAll(eg3.L, 0xffffffffffffffbaL)
.putAll(eg3.M, 0xfffffffffffffff2L)
.putAll(eg3.N, 0xfffffffffffffffbL)
.putAll(eg3.O, 0xffffffffffffffd9L)
.putAll(eg3.P, 0xfffffffffffffff8L)
.putAll(eg3.Q, 0xffffffffffffffcaL)
.putAll(eg3.R, 0xfffffffffffffff1L)
.putAll(eg3.S, 0xfffffffffffffff4L)
.putAll(eg3.T, 0xffffffffffffffebL)
.putAll(eg3.U, 0xffffffffffffffd5L)
.putAll(eg3.F, 0xffffffffffffffecL)
.putAll(eg3.D, 0xffffffffffffffafL)
.putAll(eg3.V, 0xffffffffffffffd2L)
.putAll(eg3.W, 0xffffffffffffffc3L)
.putAll(eg3.X, 0xffffffffffffffd4L)
.putAll(eg3.v, 0xffffffffffffffc5L)
.putAll(eg3.Y, 0xffffffffffffffcfL)
.putAll(eg3.Z, 0xffffffffffffffb5L)
.putAll(eg3.a0, 0xffffffffffffffe8L)
.putAll(eg3.f0, 0xfffffffffffffff3L)
.putAll(eg3.g0, 0xffffffffffffffffL)
.putAll(eg3.b0, 0xffffffffffffffdfL)
.putAll(eg3.c0, 0xffffffffffffffd3L)
.putAll(eg3.d0, 0xffffffffffffffceL)
.putAll(eg3.e0, 0xffffffffffffffbfL)
.putAll(eg3.h0, 0xfffffffffffffff0L)
.putAll(eg3.i0, 0xffffffffffffffb7L)
.putAll(eg3.j0, 0xfffffffffffffff6L)
.putAll(eg3.k0, 0xffffffffffffffd0L)
.putAll(eg3.l0, 0xffffffffffffffeaL)
.putAll(eg3.m0, 0xffffffffffffffb4L)
.putAll(eg3.n0, 0xffffffffffffffb8L)
.build();
// The range loop finishes over every entry before any map insert, so an out-of-range code fails
// before the map is built.
Iterator iterator = immutableSetMultimap.entries().iterator();

// every code must lie in [-82, -1]
while (iterator.hasNext()) {

Map.Entry entry = (Map.Entry)iterator.next();

// Both bounds are inclusive. For example, 0 is greater than -1 and -83 is less than -82, so either
// throws, while -1 and -82 pass.
if ((long)(Long)entry.getValue() > -1L || (long)(Long)entry.getValue() < -82L) {

String value = String.valueOf(entry.getValue());

// Throwing from a static initializer surfaces as ExceptionInInitializerError, and any later use of
// the class fails with NoClassDefFoundError.
throw new sg3(bg3.a("").concat(value));
}
}

// The keys are boxed Long codes and the values are eg3 keys; because Long compares by value,
// containsKey finds a repeated code.
HashMap hashMap = new HashMap();

// every code may belong to one key only
Iterator iterator2 = immutableSetMultimap.entries().iterator();

while (iterator2.hasNext()) {

Map.Entry entry = (Map.Entry)iterator2.next();

Object key = (Object)(eg3)entry.getKey();

Object obj = (Object)(Long)entry.getValue();

// The unboxed copy serves only to print the code in the error text and to size the buffer.
long l = (long)(Long)obj;

// For example, if eg3.a and eg3.b_4 shared a code, the later-listed entry would find the earlier
// key already stored and throw, naming both keys.
if (hashMap.containsKey(obj)) {

String existing = String.valueOf(hashMap.get(obj));
String added = String.valueOf(key);

// The capacity adds the part lengths plus a fixed 32 extra characters. It only presizes the
// builder, so a wrong estimate just makes the buffer grow.
int capacity = existing.length() + String.valueOf(l).length() + 27 + 5 + added.length();

throw new sg3(new StringBuilder(capacity).append(bg3.a("")).append(l).append(bg3.a("")).append(existing).append(bg3.a("")).append(added).toString());
}

// This line is reached only for codes not seen before, so each code ends up mapped to exactly one
// key.
hashMap.put(obj, key);
}

// The field is assigned only after both loops succeed, so readers never see a partly validated
// map.
eventCodes = hashMap;

}
}
