package com.jallabex.android.store.model.response;

import com.jallabex.android.store.model.view.TotalData;
import java.util.List;

/**
 * data of income/totalData, realData, outcomeData and the red-packet reply: rows plus the sum
 * (cents) and count.
 */
public class rsTotalData {

    private long countMoney;
    private long countNumber;
    private List<TotalData> list;

    public long getCountMoney() {
        return countMoney;
    }

    public long getCountNumber() {
        return countNumber;
    }

    public List<TotalData> getList() {
        return list;
    }
}
