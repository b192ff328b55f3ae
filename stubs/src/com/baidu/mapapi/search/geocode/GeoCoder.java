// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.geocode.GeoCoder (not on Maven Central).
// There is no map database here, so addresses are coordinates written out: reverse geocoding
// answers "北纬<lat>° 东经<lng>°" for the point given, and geocoding finds a point only in an address
// that names one (that form, or "lat,lng"); any other address is RESULT_NOT_FOUND. Results reach
// the listener on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeoCoder {

    private static final Pattern WRITTEN = Pattern.compile(
            "([北南])纬\\s*(\\d+(?:\\.\\d+)?)°?\\s*[,，]?\\s*([东西])经\\s*(\\d+(?:\\.\\d+)?)");
    private static final Pattern PAIR = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*[,，]\\s*(-?\\d+(?:\\.\\d+)?)");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null) return false;
        final GeoCodeResult result = new GeoCodeResult(option.address, pointIn(option.address));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) return false;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(describe(option.location), option.location);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    static String describe(LatLng point) {
        return String.format(Locale.US, "%s纬%.6f° %s经%.6f°", point.latitude < 0 ? "南" : "北",
                Math.abs(point.latitude), point.longitude < 0 ? "西" : "东", Math.abs(point.longitude));
    }

    /** The point an address names, or null. */
    public static LatLng pointIn(String address) {
        Matcher m = WRITTEN.matcher(address);
        if (m.find()) {
            double lat = Double.parseDouble(m.group(2)) * ("南".equals(m.group(1)) ? -1 : 1);
            double lng = Double.parseDouble(m.group(4)) * ("西".equals(m.group(3)) ? -1 : 1);
            return new LatLng(lat, lng);
        }
        m = PAIR.matcher(address);
        if (m.find()) {
            double lat = Double.parseDouble(m.group(1));
            double lng = Double.parseDouble(m.group(2));
            if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) return new LatLng(lat, lng);
        }
        return null;
    }
}
