/*
 * Checks server responses and maps their codes to outcomes. The validators take an integer-coded
 * BaseGsonFormat, a string-coded BaseGsonFormat1, a RecBase read through getters, or a raw code
 * string. Each returns true only on the success code; every failure toasts the server message and
 * returns false. Codes meaning the login has expired call JumpToLogin, which closes earlier
 * activities, removes the token and store preferences, and opens LoginActivity. The RecBase
 * "validPassword" code instead opens the verification-code screen after a delay.
 */
package com.jallabex.android.store.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.jallabex.android.store.login.GetVerifiCodeActivity;
import com.jallabex.android.store.login.LoginActivity;
import com.jallabex.android.store.model.bean.BaseGsonFormat;
import com.jallabex.android.store.model.bean.BaseGsonFormat1;
import com.jallabex.android.store.model.bean.RecBase;

/**
 * 类名 功能函数
 */
public class FunctionUtils {

    static final String TAG = "FunctionUtils";

    public static void clearStorePreferences(Context context) {
        // Clears every store preference, unlike the login preferences, where only the token is
        // removed.
        PreferencesUtil.getStorePreferences(context).clear();
    }

    public static void clearLoginPreferences(Context context) {
        PreferencesUtil preferencesUtil = PreferencesUtil.getLoginPreferences(context);
        preferencesUtil.removeKey("LOGIN_TOKEN");
    }

    /**
     * 判断返回数据是否可用
     *
     * @param response
     * @return
     */
    public static boolean isGsonDataVaild(BaseGsonFormat response, Context context) {
        if (response == null) {
            return false;
        }
        // Success is code 0. Code 5 is handled as an expired login, skipped on LoginActivity so it
        // does not reopen itself. A toast is shown for every non-zero code, including 5.
        if (response.code == 0) {
            return true;
        } else {
            if (response.code == 5 && !(context instanceof LoginActivity)) {
                JumpToLogin(context);


            }
            ToastUtil.showShort(response.message);
            return false;
        }
    }


    /**
     * 判断返回数据是否可用
     *
     * @param response
     * @return 数据是否可用
     */
    public static boolean isGsonDataVaild(BaseGsonFormat1 response, Context context) {
        if (response == null) {
            return false;
        }
        // Comparing from the constant side means a null code falls through to the final toast
        // without throwing.
        if ("ACK".equals(response.code)) {
            return true;
        } else {
            if ("NACK".equals(response.code)) {
                //业务异常

                ToastUtil.showShort(response.message);

            } else if ("UNAUTHORIZED".equals(response.code)) {//未登录

                ToastUtil.showShort(response.message);

                if (!(context instanceof LoginActivity)) {
                    JumpToLogin(context);
                }

            } else {
                ToastUtil.showShort(response.message);
            }
            return false;
        }
    }


    /**
     * 判断返回数据是否可用
     *
     * @param response
     * @return 数据是否可用
     */
    public static boolean isGsonDataVaild(Context context, RecBase response) {
        if (response == null) {
            return false;
        }

        if ("ACK".equals(response.getCode())) {
            return true;
        } else {
            if ("NACK".equals(response.getCode())) {
                //业务异常

                ToastUtil.showShort(response.getMessage());


            } else if ("UNAUTHORIZED".equals(response.getCode())) {//未登录

                ToastUtil.showShort(response.getMessage());

                if (!(context instanceof LoginActivity)) {
                    JumpToLogin(context);
                }
            } else if ("validPassword".equals(response.getCode())) {//需再次登录校验
                ToastUtil.showShort(response.getMessage());
                // Both timer arguments are 1500 ms, so onTick does nothing and onFinish runs once
                // after 1.5 seconds. That leaves the toast visible before the screen changes. The
                // method has already returned false by then.
                new CountDownTimer(1500, 1500) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(context, GetVerifiCodeActivity.class);
                        // SINGLE_TOP reuses the verification screen if it is already on top
                        // instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }.start();
            } else {
                ToastUtil.showShort(response.getMessage());
            }
            return false;
        }
    }


    /**
     * 接口返回结果检测
     *
     * @param rsCode
     * @param message
     * @return 是否成功
     */
    public static boolean handleRsCode(Context context, String rsCode, String message) {

        // Only ACK returns true. UNAUTHORIZED also goes to login; BUSINESS_ERROR, NACK and any
        // other code just toast.
        if ("ACK".equals(rsCode)) {
            return true;
        } else if ("UNAUTHORIZED".equals(rsCode)) {

            ToastUtil.showShort(message);

            if (!(context instanceof LoginActivity)) {
                JumpToLogin(context);
            }
        } else if ("BUSINESS_ERROR".equals(rsCode)) {//业务异常

            ToastUtil.showShort(message);

        } else if ("NACK".equals(rsCode)) {//业务异常
            ToastUtil.showShort(message);

        } else {
            ToastUtil.showShort(message);
        }
        return false;
    }


    /**
     * @Description: 用户令牌异常，跳转登录页
     */
    public static void JumpToLogin(Context context) {
        // A null context does nothing. Otherwise other activities are closed and preferences
        // cleared before LoginActivity starts, and the calling activity finishes last.
        if (context == null) {
            return;
        }
        //关闭其他
        ActivityUtil.killPreActivities();

        //清除SharedPreferences
        FunctionUtils.clearLoginPreferences(context);
        FunctionUtils.clearStorePreferences(context);

        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity forward and removes what is
        // above it, instead of creating another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

}
