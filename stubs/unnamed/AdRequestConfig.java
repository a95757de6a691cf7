/*
 * Stand-in for the Google Mobile Ads SDK's ad request and its builder (not rebuilt here): a
 * request carries nothing, as there is no ad service to send it to.
 */
package unnamed;

public class AdRequestConfig {
    /**
     * Builder settings are discarded here.
     */
    public AdRequestConfig(Builder builder) {
    }

    public static class Builder {
    }
}
