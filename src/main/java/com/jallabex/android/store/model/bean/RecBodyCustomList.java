/*
 * Holds the customer search reply: RecBase's code and message, then data.list, with one ListBean
 * per customer exposed read-only.
 */
package com.jallabex.android.store.model.bean;

import java.util.List;

/**
 * Reply of storeCustom/search: the store's customers in data.list.
 */
public class RecBodyCustomList extends RecBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * Null when the reply omits list, and data may be null as well, so both need a check.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            /**
             * A numeric phone keeps no leading zeros or separators.
             */
            private long phone;
            private String sex;// "1" 女 / "0" 男
            private long debt;// 欠款，单位分
            private int debtPeriod;// 账期（天）

            /**
             * Use this id to look up the customer's detail.
             */
            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public long getPhone() {
                return phone;
            }

            public String getSex() {
                return sex;
            }

            public long getDebt() {
                return debt;
            }

            public int getDebtPeriod() {
                return debtPeriod;
            }
        }
    }
}
