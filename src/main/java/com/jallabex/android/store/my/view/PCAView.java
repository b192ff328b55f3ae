/*
 * Shows a province, city and area picker with three wheels inside a dialog. The constructor
 * inflates the layout, binds the WheelViews and starts a background thread that reads and parses
 * area.json from the assets. Parsing fills two name-keyed maps, one from province to cities and
 * one from city to areas. The UI thread then shows the dialog and fills the province wheel. Each
 * wheel change cascades downward through updateCities and updateAreas, which refill the lower
 * wheels and reset the current names and areaId. The confirm button passes those four values to
 * the AddressUpdateListener.
 */
package com.jallabex.android.store.my.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallabex.android.store.R;
import com.jallabex.android.store.my.AddressUpdateListener;
import com.jallabex.android.store.my.entity.RegionCData;
import com.jallabex.android.store.my.entity.RegionData;
import com.jallabex.android.store.my.entity.RegionPData;
import com.jallabex.android.store.my.entity.RegionXData;
import com.jallabex.android.store.view.wheelview.OnWheelChangedListener;
import com.jallabex.android.store.view.wheelview.WheelView;
import com.jallabex.android.store.view.wheelview.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PCAView implements OnWheelChangedListener{

    /**
     * Cleared by dismiss, which checks it first, so a second dismiss does nothing.
     */
    Dialog dialog = null;

    @BindView(R.id.id_province)
    WheelView idProvince;
    @BindView(R.id.id_city)
    WheelView idCity;
    @BindView(R.id.id_area)
    WheelView idArea;
    /**
     * Provinces in file order. The current item of idProvince indexes into this list, so it must
     * be filled before updateCities runs.
     */
    private List<RegionPData> idProvinceDatas;
    private final int VISIBLE_ITEMS = 3;    //滚轮默认显示数目
    /**
     * Keyed by province name, so a later province with the same name replaces the earlier entry.
     */
    private Map<String, List<RegionCData>> mCitisDatasMap = new HashMap<>();
    /**
     * Keyed by city name only, so same-named cities in different provinces share one entry: the
     * one parsed last.
     */
    private Map<String, List<RegionXData>> idAreaDatasMap = new HashMap<>();
    private String mCurrentProviceName;//当前省份名称
    private String mCurrentCityName; //当前城市
    /**
     * Reset to empty when the selected city has no areas, and passed to the listener as it stands.
     */
    private String mCurrentAreaName = "";   //当前县
    private String areaId = "";

    private Activity mActivity;

    private AddressUpdateListener listener;

    public PCAView(Activity activity, AddressUpdateListener listener) {
        this.mActivity = activity;
        this.listener = listener;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_pcaview, null);
        dialog = new Dialog(mActivity, R.style.common_dialog_style);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Binding must come before requestRegionData, because the runnable it posts uses the wheel
        // fields.
        ButterKnife.bind(this, view);
        requestRegionData();
    }

    /**
     * Reads and parses the asset off the main thread, then posts show and the province fill back
     * to the UI thread, since views may only be touched there. The dialog therefore appears only
     * after parsing finishes.
     */
    private void requestRegionData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = getJson("area.json");
                RegionData regionData = new Gson().fromJson(json, RegionData.class);
                // The maps are filled on the worker thread before the UI runnable is posted, so
                // updateCities finds them populated.
                generateRegionData(regionData);
                final List<RegionPData> childs = regionData.getChilds();

                final String[] provinces = new String[childs.size()];
                for (int i = 0; i < childs.size(); i++) {
                    provinces[i] = childs.get(i).getName();
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show();
                        updateProvinces(provinces);
                    }
                });
            }
        }).start();
    }

    private static final String Tag = "PCAView";

    /**
     * Reads the whole asset line by line and joins the lines with no separator, so line breaks are
     * dropped. On an IOException it prints the stack trace and returns whatever was read so far,
     * which may be empty.
     */
    public String getJson(String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = mActivity.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Installs the province adapter and registers this picker as change listener on all three
     * wheels. It then picks a default province and fills the lower wheels.
     */
    private void updateProvinces(String[] provinces) {
        ArrayWheelAdapter sWa = new ArrayWheelAdapter<String>(mActivity, provinces);
        idProvince.setViewAdapter(sWa);
        idProvince.addChangingListener(this);
        idCity.addChangingListener(this);
        idArea.addChangingListener(this);
        //滚轮显示数目
        idProvince.setVisibleItems(VISIBLE_ITEMS);
        idCity.setVisibleItems(VISIBLE_ITEMS);
        idArea.setVisibleItems(VISIBLE_ITEMS);

        // Picks the second entry when there is more than one, else the first. With three
        // provinces, index 1 is selected. The city and area wheels use the same rule.
        if (provinces.length > 1) {
            idProvince.setCurrentItem(1);
        } else
            idProvince.setCurrentItem(0);
        updateCities();
        updateAreas();
    }


    public void show() {
        dialog.show();

    }


    /**
     * Walks the province, city and area tree once. It indexes each city list by its province name
     * and each area list by its city name.
     */
    private void generateRegionData(RegionData regionData) {
        idProvinceDatas = regionData.getChilds();
        for (RegionPData pData : idProvinceDatas) {
            String pname = pData.getName();
            List<RegionCData> cDatas = pData.getChilds();
            mCitisDatasMap.put(pname, cDatas);
            for (RegionCData cData : cDatas) {
                String cname = cData.getName();
                List<RegionXData> xDatas = cData.getChilds();
                idAreaDatasMap.put(cname, xDatas);
            }
        }
    }

    /**
     * Looks up the selected province's city list by name and rebuilds the city wheel. The city
     * wheel's current item is reset before updateAreas runs, so updateAreas reads the new default
     * index.
     */
    private void updateCities() {
        int pCurrent = idProvince.getCurrentItem();
        mCurrentProviceName = idProvinceDatas.get(pCurrent).getName();
        List<RegionCData> cDatas = mCitisDatasMap.get(mCurrentProviceName);

        String[] cities = new String[cDatas.size()];
        for (int i = 0; i < cDatas.size(); i++) {
            cities[i] = cDatas.get(i).getName();
        }
        ArrayWheelAdapter sWa = new ArrayWheelAdapter<String>(mActivity, cities);
        idCity.setViewAdapter(sWa);
        if (cities.length > 1) {
            idCity.setCurrentItem(1);
        } else
            idCity.setCurrentItem(0);
        updateAreas();
    }


    /**
     * Resolves the selected city through the current province's city list, then fills the area
     * wheel. It also records the default area's name and areaId. Example: with areas [A, B, C],
     * index 1 is chosen and mCurrentAreaName becomes B; with one area, index 0 is chosen.
     */
    private void updateAreas() {
        int pCurrent = idCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName).get(pCurrent).getName();

        List<RegionXData> xDatas = idAreaDatasMap.get(mCurrentCityName);
        String[] areas = new String[xDatas.size()];
        for (int i = 0; i < xDatas.size(); i++) {
            areas[i] = xDatas.get(i).getName();
        }
        ArrayWheelAdapter sWa = new ArrayWheelAdapter<String>(mActivity, areas);
        idArea.setViewAdapter(sWa);
        if (areas.length > 1) {
            idArea.setCurrentItem(1);
        } else
            idArea.setCurrentItem(0);
        // An empty area list clears the name and areaId instead of indexing into the list.
        if (areas == null || areas.length == 0){
            mCurrentAreaName = "";
            areaId = "";
        }else{
            if(areas.length > 1){
                idArea.setCurrentItem(1);
                mCurrentAreaName = areas[1];
                areaId = xDatas.get(1).getAreaId();
            }else{
                idArea.setCurrentItem(0);
                mCurrentAreaName = areas[0];
                areaId = xDatas.get(0).getAreaId();
            }

        }
    }


    /**
     * Dispatches by which wheel changed. A province change rebuilds cities and areas, and a city
     * change rebuilds areas. An area change only records the name and areaId at newValue in the
     * current city's list.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == idProvince) {
            updateCities();
        } else if (wheel == idCity) {
            updateAreas();
        } else if (wheel == idArea) {
            // A city with no entry in the area map clears the selection.
            if (idAreaDatasMap.get(mCurrentCityName) == null) {
                mCurrentAreaName = "";
                areaId = "";
            } else {
                mCurrentAreaName = idAreaDatasMap.get(mCurrentCityName).get(newValue).getName();
                areaId = idAreaDatasMap.get(mCurrentCityName).get(newValue).getAreaId();
            }
        }
    }

    /**
     * Cancel only dismisses. Confirm reports the province, city, area name and areaId to the
     * listener, then dismisses.
     */
    @OnClick({R.id.chooseaddr_cancel,R.id.chooseaddr_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseaddr_cancel:
                dismiss();
                break;
            case R.id.chooseaddr_sure:
                listener.update(mCurrentProviceName,mCurrentCityName,mCurrentAreaName,areaId);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Nulls the dialog after dismissing it, so repeat calls do nothing.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
