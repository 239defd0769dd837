/*
 * Holds one mutable static default timeout, readable and writable by any code.
 */
package app.config2;

public class NetworkConfig {

    public static int defaultTimeout = 117000;

}
