package com.jallabex.android.store.salemanager.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.util.List;

/**
 * Reply of storeStorage/notScanProduct: the products still waiting for scan-in and how many
 * tyres are left to scan.
 */
public class ScanStorageEntity extends BaseGsonFormat1 {

    public Data data;

    public class Data {
        private List<ScanStorageData> datas;
        private int noScanNum;

        public List<ScanStorageData> getDatas() {
            return datas;
        }

        public int getNoScanNum() {
            return noScanNum;
        }
    }
}
