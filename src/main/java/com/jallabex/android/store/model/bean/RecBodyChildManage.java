/*
 * Holds the child-account list reply: RecBase's code and message, then data, whose list holds one
 * ListBean per child account. All fields are read through getters only.
 */
package com.jallabex.android.store.model.bean;

import java.util.List;

/**
 * Reply of childAccount/search: the store's child accounts in data.list.
 */
public class RecBodyChildManage extends RecBase {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * Null if the reply leaves list out, and data itself may be null too, so check both before
         * iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int userId;
            private String path;// 头像，相对 imagePath
            private String name;
            private String loginId;
            /**
             * Kept as the raw string from the reply; no values for it are defined here.
             */
            private String status;

            public int getUserId() {
                return userId;
            }

            public String getPath() {
                return path;
            }

            public String getName() {
                return name;
            }

            public String getLoginId() {
                return loginId;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
