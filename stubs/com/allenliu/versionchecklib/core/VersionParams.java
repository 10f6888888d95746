// Stand-in for AllenVersionChecker's VersionParams (the library is not served by any registry).
// Only the check service is kept; the download options are accepted and not used.
package com.allenliu.versionchecklib.core;

public class VersionParams {
    Class<?> service;

    public static class Builder {
        private final VersionParams params = new VersionParams();

        /**
         * The URL is dropped here, while the real VersionParams keeps it for the check service.
         */
        public Builder setRequestUrl(String url) {
            return this;
        }

        public Builder setService(Class<?> service) {
            params.service = service;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<?> activity) {
            return this;
        }

        public Builder setSilentDownload(boolean silent) {
            return this;
        }

        public Builder setForceRedownload(boolean force) {
            return this;
        }

        public Builder setOnlyDownload(boolean only) {
            return this;
        }

        public Builder setShowNotification(boolean show) {
            return this;
        }

        public Builder setShowDownloadingDialog(boolean show) {
            return this;
        }

        public Builder setShowDownLoadFailDialog(boolean show) {
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
