package com.anythink.core.api;

/** TopOn (AnyThink) ad SDK stand-in: the facts of a shown ad; the stand-in shows none. */
public class ATAdInfo {
}
