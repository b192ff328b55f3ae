// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionSearch (not on Maven Central).
// With no place database, the suggestion is what was typed: the keyword in the city asked for,
// with a point only when the keyword names one (see GeoCoder). It reaches the listener on the
// main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) return false;
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = option.keyword.trim();
        info.city = option.city == null ? "" : option.city;
        info.district = "";
        info.pt = GeoCoder.pointIn(info.key);
        list.add(info);
        final SuggestionResult result = new SuggestionResult(list);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
