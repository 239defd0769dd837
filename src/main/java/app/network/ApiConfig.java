/*
 * Holds the advertising API base URL in a mutable static field.
 */
package app.network;

public class ApiConfig {
    /**
     * base url
     */
    public static String baseUrl = "https://advertise.adhost.example";
}
