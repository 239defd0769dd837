/*
 * Declares no dimension resource ids: the class body is empty.
 */
package com.landalia.widget_common;

public final class R$dimen {}
