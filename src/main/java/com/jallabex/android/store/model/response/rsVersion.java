package com.jallabex.android.store.model.response;

/**
 * data of version/check: an empty download path means no newer version.
 */
public class rsVersion {

    private String versionName;
    private String versionDownloadPath;

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDownloadPath() {
        return versionDownloadPath;
    }
}
