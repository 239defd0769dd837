/*
 * Publishes a fixed immutable list of three la2 constants, ordered r, n, p, built once.
 */
package app.util;

import dramerex.la2;

import com.google.common.collect.ImmutableList;

public abstract class DefaultTypes {
public static final ImmutableList defaultTypes;

static {
defaultTypes = ImmutableList.of(la2.r, la2.n, la2.p);
}
}
