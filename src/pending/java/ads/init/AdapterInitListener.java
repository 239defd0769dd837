/*
 * Callback run when adapter initialization completes; it receives the status provider.
 */
package ads.init;

public interface AdapterInitListener {
    void onAdapterInitializationComplete(InitializationStatusProvider initializationStatus);
}
