// Stand-in for Baidu Location SDK's com.baidu.location.LocationClientOption (not on Maven Central).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * Of these settings, only openGps, needAddress, coorType and scanSpan change anything here.
     * The mode, kill-process, cache-exception and simulated-GPS flags are stored and then ignored,
     * while the Baidu SDK acts on them.
     */
    boolean openGps;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean needAddress;
    String coorType = "gcj02";
    /** Milliseconds between fixes; below 1000 means a single fix per start(). */
    int scanSpan;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        this.ignoreCacheException = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        this.enableSimulateGps = enable;
    }
}
