/*
 * Minimal supplier interface: get takes no arguments and returns an object.
 */
package appupdate.service;

public interface Provider {
    Object get();
}
