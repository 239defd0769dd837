/*
 * Package-private checked exception that can carry an optional detail message.
 */
package com.landalia.lib_ap_config_net.kits;

class AddressException extends Exception {
    public AddressException() {
    }

    public AddressException(String message) {
        super(message);
    }
}
