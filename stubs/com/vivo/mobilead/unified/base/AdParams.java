// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private final int refreshIntervalSeconds;
    private final int videoPolicy;

    private AdParams(Builder b) {
        positionId = b.positionId;
        refreshIntervalSeconds = b.refreshIntervalSeconds;
        videoPolicy = b.videoPolicy;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds = 0;
        private int videoPolicy = 0;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            videoPolicy = policy;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
