/*
 * Empty marker interface: each implementation sets T to the order type its payOrder accepts.
 */
package com.landalia.impl_third.pay.strategy

interface PayStrategy<T>
