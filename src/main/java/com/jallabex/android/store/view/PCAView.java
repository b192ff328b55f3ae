/*
 * Shows a dialog with three linked wheels for picking a province, city and area, filled from a
 * JSON asset read once at construction. The parsed names go into a province array plus two maps
 * keyed by province name and city name. Turning a wheel reloads the wheels below it from those
 * maps and records the current names. Confirming joins the three names into one string, hands it
 * to the context when that context implements AddressUpdate, then closes the dialog.
 */
package com.jallabex.android.store.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.view.wheelview.OnWheelChangedListener;
import com.jallabex.android.store.view.wheelview.WheelView;
import com.jallabex.android.store.view.wheelview.adapters.ArrayWheelAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PCAView implements OnWheelChangedListener{

    private static final String TAG = "PCAView";

    Dialog dialog = null;
    @BindView(R.id.id_province)
    WheelView idProvince;
    @BindView(R.id.id_city)
    WheelView idCity;
    @BindView(R.id.id_area)
    WheelView idArea;

    private String[] idProvinceDatas;

    private final int VISIBLE_ITEMS = 3;
    /**
     * City names per province name; a province whose entry has no "c" array gets no key.
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * Area names per city name, shared across all provinces, so a later city with the same name
     * replaces the earlier one's areas.
     */
    private Map<String, String[]> idAreaDatasMap = new HashMap<String, String[]>();

    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentAreaName = "";

    private Context context;

    /**
     * Receives the joined address, but only when the Context given to the constructor implements
     * this interface.
     */
    public interface AddressUpdate {
        void update(String address);
    }

    public PCAView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pcaview, null);
        dialog = new Dialog(context, R.style.common_dialog_style);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Binding must come before initView, which uses the injected wheels; initData runs first
        // because the province adapter needs idProvinceDatas.
        ButterKnife.bind(this, view);
        initData();
        initView();
    }

    private void initView() {

        idProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, idProvinceDatas));
        idProvince.addChangingListener(this);
        idCity.addChangingListener(this);
        idArea.addChangingListener(this);

        idProvince.setVisibleItems(VISIBLE_ITEMS);
        idCity.setVisibleItems(VISIBLE_ITEMS);
        idArea.setVisibleItems(VISIBLE_ITEMS);

        // Starts on the second entry when there is one, e.g. with three provinces the wheel opens
        // at index 1.
        if (idProvinceDatas.length > 1) {
            idProvince.setCurrentItem(1);
        } else {
            idProvince.setCurrentItem(0);
        }
        // updateCities sets the province name before loading cities and areas, so the following
        // updateAreas call sees the province already chosen.
        updateCities();
        updateAreas();
    }

    private void initData() {
        JSONObject obj = readPCAJson("city.txt");
        if (obj == null) {
            Log.i(TAG, "initData: read local json failed obj=" + obj);
        } else {
            generatePCADataByJson(obj);
        }
    }

    /**
     * Reads the whole asset as UTF-8 text in 1024-char chunks and parses it; any read or parse
     * error is printed and yields null.
     */
    private JSONObject readPCAJson(String name) {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = context.getAssets().open(name);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            char[] buf = new char[1024];
            int len;

            while ((len = isr.read(buf)) != -1) {
                sb.append(new String(buf, 0, len));
                // Only the first len chars are appended, so clearing the buffer between reads does
                // not change the text.
                Arrays.fill(buf, (char) 0x00);
            }
            is.close();
            isr.close();
            Log.i(TAG, sb.toString());
            return new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void show() {
        dialog.show();
    }

    // "citylist" holds provinces ("p") with cities ("c"), each city named by "n" with areas ("a") named by "s"
    private void generatePCADataByJson(JSONObject obj) {
        // Fills idProvinceDatas in JSON order and builds both maps; a JSONException, such as a
        // province lacking "p", stops the parse there, keeping what was stored so far.
        if (obj != null) {
            JSONArray jsonArray = null;
            try {
                jsonArray = obj.getJSONArray("citylist");
                idProvinceDatas = new String[jsonArray.length()];
                JSONObject jsonP;
                JSONObject jsonCity;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonP = jsonArray.getJSONObject(i);

                    String province = jsonP.getString("p");
                    idProvinceDatas[i] = province;

                    JSONArray jsonCs = null;
                    try {
                        jsonCs = jsonP.getJSONArray("c");
                    } catch (Exception e1) {
                        // A province without a "c" array keeps its name in the wheel but gets no
                        // city entry, so updateCities shows a single blank city.
                        continue;
                    }
                    String[] mCitiesDatas = new String[jsonCs.length()];
                    for (int j = 0; j < jsonCs.length(); j++) {
                        jsonCity = jsonCs.getJSONObject(j);
                        String city = jsonCity.getString("n");
                        mCitiesDatas[j] = city;

                        JSONArray jsonAreas = null;
                        try {
                            jsonAreas = jsonCity.getJSONArray("a");
                        } catch (Exception e) {
                            // Skips only the area entry for this city; its name is already in
                            // mCitiesDatas.
                            continue;
                        }

                        String[] idAreasDatas = new String[jsonAreas.length()];
                        for (int k = 0; k < jsonAreas.length(); k++) {

                            String area = jsonAreas.getJSONObject(k).getString("s");
                            idAreasDatas[k] = area;
                        }
                        idAreaDatasMap.put(city, idAreasDatas);
                    }
                    mCitisDatasMap.put(province, mCitiesDatas);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Reads mCurrentProviceName, so it must run after updateCities has set it; resolves the city
     * name from the city wheel index, loads that city's areas (one blank entry if none) and stores
     * the selected area name.
     */
    private void updateAreas() {
        int pCurrent = idCity.getCurrentItem();
        String[] currentCities = mCitisDatasMap.get(mCurrentProviceName);
        // With no cities for the province, the city name becomes "" and no areas are found.
        mCurrentCityName = currentCities == null ? "" : currentCities[pCurrent];
        String[] areas = idAreaDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[]{""};
        }
        idArea.setViewAdapter(new ArrayWheelAdapter<String>(context, areas));
        if (areas.length > 1) {
            idArea.setCurrentItem(1);
        } else {
            idArea.setCurrentItem(0);
        }

        // Picks index 1 when there are two or more areas, else index 0; e.g. areas {"X","Y"} give
        // mCurrentAreaName "Y".
        if (areas == null || areas.length == 0) {
            mCurrentAreaName = "";
        } else {
            if (areas.length > 1) {
                idArea.setCurrentItem(1);
                mCurrentAreaName = areas[1];
            }else{
                idArea.setCurrentItem(0);
                mCurrentAreaName = areas[0];
            }
        }
    }

    /**
     * Takes the province name at the province wheel's index, refills the city wheel (one blank
     * entry when the province has no cities), then refreshes areas for the chosen city.
     */
    private void updateCities() {
        int pCurrent = idProvince.getCurrentItem();
        mCurrentProviceName = idProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        idCity.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
        if (cities.length > 1) {
            idCity.setCurrentItem(1);
        } else {
            idCity.setCurrentItem(0);
        }
        updateAreas();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == idProvince) {
            updateCities();
        } else if (wheel == idCity) {
            updateAreas();
        } else if (wheel == idArea) {
            if(idAreaDatasMap.get(mCurrentCityName) == null){
                mCurrentAreaName = "";
            }else{
                mCurrentAreaName = idAreaDatasMap.get(mCurrentCityName)[newValue];
            }
        }
    }

    @OnClick({R.id.chooseaddr_cancel, R.id.chooseaddr_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseaddr_cancel:
                dismiss();
                break;
            case R.id.chooseaddr_sure:
                // The names are joined with no separator, e.g. "P", "C" and "A" give "PCA";
                // without AddressUpdate the choice is dropped.
                if(context instanceof AddressUpdate){
                    ((AddressUpdate)context).update(mCurrentProviceName + mCurrentCityName + mCurrentAreaName);
                }
                dismiss();
                break;
        }
    }

    /**
     * Clearing the reference makes later calls do nothing.
     */
    private void dismiss(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
}
