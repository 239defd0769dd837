/*
 * An empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.prinodex.library.adapter.base.listener;

public interface ItemLongClickListener {
}
