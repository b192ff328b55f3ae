/*
 * Holds one customer's detail reply: RecBase's code and message plus a DataBean with the
 * customer's fields and a list of ListBean ledger entries. DataBean and ListBean both implement
 * Serializable, which lets the whole customer, entries included, go into an Intent.
 */
package com.jallabex.android.store.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of storeCustom/viewDetail (and storeCustom/delete): one customer in data, with the
 * customer's account entries in data.list. DataBean travels to CustomerAddActivity in an Intent.
 */
public class RecBodyCustomDetail extends RecBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String firstName;
        private String name;
        /**
         * Stored as a long, so the phone has no leading zeros or non-digit characters, and display
         * code formats it as a number.
         */
        private long phone;
        private String sex;// "1" 女 / "0" 男
        private long debt;// 欠款，单位分
        private int debtPeriod;// 账期（天）：7/15/30
        /**
         * Null if the reply leaves it out, so check before iterating the entries.
         */
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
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

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String type;// "0" 初始化 / "1" 欠款 / "2" 回款
            /**
             * Cents, so 12345 shows as 123.45 after dividing by 100.
             */
            private long money;// 单位分
            private String createDate;

            public String getType() {
                return type;
            }

            public long getMoney() {
                return money;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
