/*
 * Stand-in for the Google Mobile Ads SDK's initialisation listener (not rebuilt here).
 */
package unnamed;

public interface AdsInitListener {
    /**
     * The SDK passes an InitializationStatus.
     */
    void onInitialized();
}
