package com.jallabex.android.store.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of storeCustom/search: the store's customers in data.list.
 */
public class RecBodyCustomList extends RecBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String name;
            private long phone;
            private String sex;// "1" 女 / "0" 男
            private long debt;// 欠款，单位分
            private int debtPeriod;// 账期（天）

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getPhone() {
                return phone;
            }

            public void setPhone(long phone) {
                this.phone = phone;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public long getDebt() {
                return debt;
            }

            public void setDebt(long debt) {
                this.debt = debt;
            }

            public int getDebtPeriod() {
                return debtPeriod;
            }

            public void setDebtPeriod(int debtPeriod) {
                this.debtPeriod = debtPeriod;
            }
        }
    }
}
