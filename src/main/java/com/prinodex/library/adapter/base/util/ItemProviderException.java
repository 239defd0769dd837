/*
 * An unchecked NullPointerException subtype whose only state is the message passed to its
 * constructor.
 */
package com.prinodex.library.adapter.base.util;

public class ItemProviderException extends NullPointerException {
    public ItemProviderException(String text) {
        super(text);
    }
}
