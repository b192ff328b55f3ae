/*
 * Carries the home-page special-price banner reply: the inherited base fields plus one nested Data
 * object, which has no setters, so only whatever deserializes the reply fills it.
 */
package com.jallabex.android.store.main.entity;

import com.jallabex.android.store.model.bean.BaseGsonFormat1;

import java.io.Serializable;
import java.util.Date;

/**
 * 首页特价活动 banner
 * data 为空或 activityId 小于1 表示没有有效活动
 */
public class MainSpecialPriceBannerEntity extends BaseGsonFormat1 implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        private int activityId;
        /** 活动开始、结束时间（毫秒时间戳） */
        private long startDate;
        private long endDate;
        /** banner 图片地址 */
        private String url;
        /** 进入活动是否需要输入密码 */
        private boolean hasSecurityKey;

        public int getActivityId() {
            return activityId;
        }

        /**
         * Builds a new Date from the stored milliseconds on every call. A missing value stays 0
         * and gives the epoch, not null.
         */
        public Date getStartDate() {
            return new Date(startDate);
        }

        public Date getEndDate() {
            return new Date(endDate);
        }

        public String getUrl() {
            return url;
        }

        public boolean isHasSecurityKey() {
            return hasSecurityKey;
        }
    }
}
