package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads AdRequest, which no registry here serves: the error codes an
 * ad load reports and the builder a request is made with. With no ad network behind it, a request
 * carries nothing.
 */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * Ignores the id here, unlike the real builder, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
