package com.velberia;

/**
 * Options of a native ad request.
 */
public class SkyDexFeedRequestParameters {

    /**
     * Taken from the builder; 0 when downloadAppConfirmPolicy was never called, since the builder
     * field starts at Java's default.
     */
    private final int downloadAppConfirmPolicy;

    private SkyDexFeedRequestParameters(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;

        /**
         * When a downloading ad asks the user before the download starts.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public SkyDexFeedRequestParameters build() {
            return new SkyDexFeedRequestParameters(this);
        }
    }
}
