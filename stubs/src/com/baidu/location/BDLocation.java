// Stand-in for Baidu Location SDK's com.baidu.location.BDLocation (not on Maven Central).
package com.baidu.location;

/**
 * Keeps only the position, radius, city, address, coordinate type and location type; the Baidu
 * SDK's BDLocation also carries speed, direction, satellite count and address parts such as
 * province, district and street, which this stub lacks.
 */
public class BDLocation {

    /** Location types as Baidu numbers them. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private String city;
    private String addrStr;
    private String coorType;
    private int locType;

    public BDLocation() {
    }

    BDLocation(BDLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        city = other.city;
        addrStr = other.addrStr;
        coorType = other.coorType;
        locType = other.locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy radius in metres; 0 when there is no fix. */
    public float getRadius() {
        return radius;
    }

    void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }
}
