// Stand-in for Baidu Location SDK's com.baidu.location.LocationClient (not on Maven Central).
// There is no positioning here: each fix is read from the system property "standin.location"
// ("lat,lng" or "lat,lng,city", bd09ll; default DEFAULT_POSITION) and handed to the registered
// listeners on the main looper after start(), once, or every scan span while started. A value
// that is not a position (e.g. "none") gives a failed fix (type 167, radius 0).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    public static final String POSITION_PROPERTY = "standin.location";
    /** Fixed test position: West Lake, Hangzhou. */
    public static final String DEFAULT_POSITION = "30.274085,120.155070,杭州市";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = currentLocation();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                mainHandler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        mainHandler.post(locate);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setCoorType(option.coorType);
        String[] parts = System.getProperty(POSITION_PROPERTY, DEFAULT_POSITION).split(",");
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setLocType(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            location.setRadius(option.openGps ? 10f : 40f);
            String city = parts.length > 2 ? parts[2].trim() : null;
            location.setCity(city);
            if (option.needAddress) {
                location.setAddrStr((city == null ? "" : city) + describe(latitude, longitude));
            }
        } catch (RuntimeException e) {
            location.setLocType(BDLocation.TypeServerError);
        }
        return location;
    }

    /** "北纬30.274085° 东经120.155070°": the only address there is without a map database. */
    private static String describe(double latitude, double longitude) {
        return String.format(Locale.US, "%s纬%.6f° %s经%.6f°", latitude < 0 ? "南" : "北", Math.abs(latitude),
                longitude < 0 ? "西" : "东", Math.abs(longitude));
    }

    /**
     * Converts a location to another coordinate system; "bd09ll2gcj" takes BD-09 to GCJ-02 (the
     * published inverse of Baidu's offset). Other types return an unchanged copy.
     */
    public static BDLocation getBDLocationInCoorType(BDLocation location, String type) {
        BDLocation converted = new BDLocation(location);
        if ("bd09ll2gcj".equals(type)) {
            double x = location.getLongitude() - 0.0065;
            double y = location.getLatitude() - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            converted.setLongitude(z * Math.cos(theta));
            converted.setLatitude(z * Math.sin(theta));
            converted.setCoorType("gcj02");
        }
        return converted;
    }
}
