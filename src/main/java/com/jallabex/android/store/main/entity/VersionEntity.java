/*
 * Carries the version-check reply: the inherited base fields plus a nested DataBean describing the
 * offered update, read through getters only.
 */
package com.jallabex.android.store.main.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.io.Serializable;

/**
 * 版本检查接口
 * data 为空表示已是最新版本
 */
public class VersionEntity extends BaseGsonFormat1 implements Serializable {

    private DataBean data;

    /**
     * Null when the reply has no data, which the class comment treats as already up to date, so
     * check it before reading DataBean.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** 1：强制更新 */
        private int mandatoryUpdate;
        /** 更新说明 */
        private String desc;
        private String versionName;
        /** 安装包下载地址 */
        private String url;

        public int getMandatoryUpdate() {
            return mandatoryUpdate;
        }

        public String getDesc() {
            return desc;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }
    }
}
