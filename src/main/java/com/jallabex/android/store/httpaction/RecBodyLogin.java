/*
 * Response body for a login request, extending RecBase with a public data field. Data holds the
 * session and account values: token, ids, flags, store details and contact number. Its urls field
 * is a further nested UrlsEntity holding one URL. Every field is exposed only through plain getter
 * and setter pairs with no checks or conversion.
 */
package com.jallabex.android.store.httpaction;

import com.jallabex.android.store.model.bean.RecBase;

public class RecBodyLogin extends RecBase {

    /**
     * Null until assigned, so callers must check it before reading any nested value.
     */
    public Data data;

    /**
     * A non-static inner class, so a Data instance needs an enclosing RecBodyLogin, for example
     * new RecBodyLogin().new Data().
     */
    public class Data {


        private String token;
        private int versionCode;
        /**
         * A value that was never set reads as 0, which cannot be told apart from a real id of 0.
         */
        private int userId;
        private String loginId;
        private String password;
        private String storeId;
        /**
         * Defaults to false when never set, as does servicePoint.
         */
        private boolean bossFlag;
        private String name;
        private String path;
        private boolean servicePoint;
        private String storeType;
        private String ticket;
        private String customerServiceTel;

        /**
         * May be null when never set, so getUrls().getHIGH_SPEED_RESCUE_URL() needs a null check
         * first.
         */
        private UrlsEntity urls;

        public String getCustomerServiceTel() {
            return customerServiceTel;
        }

        public void setCustomerServiceTel(String customerServiceTel) {
            this.customerServiceTel = customerServiceTel;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setBossFlag(boolean bossFlag) {
            this.bossFlag = bossFlag;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setServicePoint(boolean servicePoint) {
            this.servicePoint = servicePoint;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public void setUrls(UrlsEntity urls) {
            this.urls = urls;
        }

        public String getToken() {
            return token;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public int getUserId() {
            return userId;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getPassword() {
            return password;
        }

        public String getStoreId() {
            return storeId;
        }

        public boolean getBossFlag() {
            return bossFlag;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public boolean getServicePoint() {
            return servicePoint;
        }

        public String getStoreType() {
            return storeType;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public UrlsEntity getUrls() {
            return urls;
        }

        /**
         * Also non-static and inner to Data, so each UrlsEntity needs an enclosing Data instance.
         */
        public class UrlsEntity {
            /**
             * The field name matches its getter and setter spelling, so renaming one means
             * renaming all three together.
             */
            private String HIGH_SPEED_RESCUE_URL;

            public void setHIGH_SPEED_RESCUE_URL(String HIGH_SPEED_RESCUE_URL) {
                this.HIGH_SPEED_RESCUE_URL = HIGH_SPEED_RESCUE_URL;
            }

            public String getHIGH_SPEED_RESCUE_URL() {
                return HIGH_SPEED_RESCUE_URL;
            }
        }
    }
}
