// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;
    private final int adCount;
    private final boolean usePrivacyAndPermission;

    private NativeAdParams(Builder b) {
        positionId = b.positionId;
        adCount = b.adCount;
        usePrivacyAndPermission = b.usePrivacyAndPermission;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;
        private boolean usePrivacyAndPermission = true;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public Builder setUsePrivacyAndPermission(boolean use) {
            usePrivacyAndPermission = use;
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
