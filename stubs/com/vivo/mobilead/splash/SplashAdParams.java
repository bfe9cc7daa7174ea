// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.model.BackUrlInfo;

public class SplashAdParams {
    private final String positionId;
    private final String appTitle;

    private SplashAdParams(String positionId, String appTitle) {
        this.positionId = positionId;
        this.appTitle = appTitle;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    /** The stand-in's splash shows the app's title; the other settings change nothing here. */
    public static class Builder {
        private final String positionId;
        private String appTitle = "";

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int ms) {
            return this;
        }

        public Builder setAppTitle(String title) {
            appTitle = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo info) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(positionId, appTitle);
        }
    }
}
