// Stand-in for Baidu Navi SDK's com.baidu.navisdk.adapter.BaiduNaviManager (not on Maven Central).
// No navigation engine here. init(...) succeeds when the app's data folder exists (there is no key
// server, so the key check reports 0) and fails otherwise; launchNavigator(...) records the route
// (getLastRoute()) and, once initialised and given a start and an end with coordinates, tells the
// listener to jump to the navigator, else that route planning failed. Callbacks run on the main
// looper.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String nativeLibraryPath;
    private volatile boolean inited;
    private volatile List<BNRoutePlanNode> lastRoute = Collections.emptyList();
    private volatile int lastPreference;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public void setNativeLibraryPath(String path) {
        nativeLibraryPath = path;
    }

    /** ttsCallback: an outside text-to-speech player; none is used here. */
    public void init(Activity activity, final String sdcardRootPath, final String appFolderName,
                     final NaviInitListener listener, Object ttsCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.initStart();
                listener.onAuthResult(0, "");
                inited = sdcardRootPath != null && new File(sdcardRootPath, appFolderName).isDirectory();
                if (inited) {
                    listener.initSuccess();
                } else {
                    listener.initFailed();
                }
            }
        });
    }

    public boolean isNaviInited() {
        return inited;
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
                                   boolean isGPSNav, final RoutePlanListener listener) {
        lastRoute = Collections.unmodifiableList(new ArrayList<>(nodes));
        lastPreference = preference;
        final boolean planned = inited && nodes.size() >= 2 && hasPoint(nodes.get(0))
                && hasPoint(nodes.get(nodes.size() - 1));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (planned) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return planned;
    }

    private static boolean hasPoint(BNRoutePlanNode node) {
        return node != null && (node.getLatitude() != 0 || node.getLongitude() != 0);
    }

    /** The nodes of the last launchNavigator(...) call (start first). */
    public List<BNRoutePlanNode> getLastRoute() {
        return lastRoute;
    }

    public int getLastPreference() {
        return lastPreference;
    }
}
