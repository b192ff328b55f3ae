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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String firstName;
        private String name;
        private long phone;
        private String sex;// "1" 女 / "0" 男
        private long debt;// 欠款，单位分
        private int debtPeriod;// 账期（天）：7/15/30
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String type;// "0" 初始化 / "1" 欠款 / "2" 回款
            private long money;// 单位分
            private String createDate;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public long getMoney() {
                return money;
            }

            public void setMoney(long money) {
                this.money = money;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
