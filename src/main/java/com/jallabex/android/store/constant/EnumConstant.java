/*
 * Holds two enums that map click actions to fixed integer keys. One is for scanning or viewing
 * barcodes on a confirm-order row; the other is for the steps of an out-service order.
 */
package com.jallabex.android.store.constant;

/**
 * 枚举常量
 */
public class EnumConstant {

    /** 确认订单商品行的点击：扫码 / 查看条码 */
    public enum ConfirmOrderClickStatus {
        /**
         * Keys are explicit, so reordering the constants does not change them; here they start at
         * 1, one above each ordinal.
         */
        SCANING(1), LOOKING(2);

        private final int key;

        ConfirmOrderClickStatus(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }

    /** 上门服务订单的操作 */
    public enum OutServiceOnClickStatusEnum {
        /**
         * In this enum each key equals the constant's ordinal, 0 through 9.
         */
        OPENSERVICE(0),  // 开启位置服务
        RECEIVING(1),    // 接单
        ABANDON(2),      // 放弃
        STARTOFF(3),     // 派出司机
        CONNECTION(4),   // 联系客户
        FINISH(5),       // 完成服务
        PROCEEDS(6),     // 确认收款
        ADJUNCT(7),      // 选择挂靠
        CANCEL(8),       // 取消
        ARRIVE(9);       // 车辆到达

        private final int key;

        OutServiceOnClickStatusEnum(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }
}
