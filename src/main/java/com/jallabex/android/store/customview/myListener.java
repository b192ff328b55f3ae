package com.jallabex.android.store.customview;

import com.jallabex.android.store.constant.EnumConstant;
import com.jallabex.android.store.utils.listener.OnAlertDialogListener;

/**
 * 各种回调接口的集合
 * Holder of the callback interfaces that lists, dialogs and number views report to. The ACTION_*
 * values tell a cart listener what changed: ACTION_DELTE (4) removes the row by its ids, the
 * others rewrite the row at the given position.
 */
public class myListener {

    public static final int ACTION_ADD = 1;   // 数量加一
    public static final int ACTION_SUB = 2;   // 数量减一
    public static final int ACTION_SHOW = 3;  // 输入数量
    public static final int ACTION_DELTE = 4; // 删除

    /**
     * 弹框按钮回调; the same two buttons as OnAlertDialogListener, so it can be passed where
     * that is expected.
     */
    public interface OnMyAlertDialogClickListener extends OnAlertDialogListener {
    }

    /**
     * 年月改变
     */
    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    /**
     * 数量改变
     */
    public interface OnCountChangeListener {
        void onCountChange(int count);
    }

    /**
     * 购物车数量改变，保存到数据库
     */
    public interface OnCountChangeTODbListener {
        void OnCountChangeTODb(int position, int action);

        void OnCountChangeTODb(int position, int goodId, int goodsStor, int action);
    }

    /**
     * 入库单操作 (type, position)
     */
    public interface OnActualListener {
        void OnActualClick(int type, int position);
    }

    /**
     * 删除条码
     */
    public interface OnCodeRemoveListener {
        void OnRemoveClick(int position);
    }

    /**
     * 销售单操作 (type, position)
     */
    public interface OnSaleOrderListener {
        void OnSaleOrderClick(int type, int position);
    }

    /**
     * 确认订单行的状态点击
     */
    public interface OnConfirmOrderStatusListener {
        void OnStatusClick(EnumConstant.ConfirmOrderClickStatus status, int position);
    }

    /**
     * 流动服务单的状态点击
     */
    public interface OnOutServiceStatusListener {
        void OnStatusClick(EnumConstant.OutServiceOnClickStatusEnum status, int position);
    }
}
