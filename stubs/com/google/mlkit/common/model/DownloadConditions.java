// Stand-in for ML Kit's download conditions: a record "download" needs no network or charging;
// see README "Stand-ins".
package com.google.mlkit.common.model;

public class DownloadConditions {

    /**
     * Has no requireWifi or requireCharging, unlike ML Kit's builder.
     */
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
