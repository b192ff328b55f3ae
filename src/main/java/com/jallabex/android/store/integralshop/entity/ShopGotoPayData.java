/*
 * Serializable payment summary carried by ShopGotoPayEntity: amount due, point scale, whether
 * balance is used, point payment and the list of available payment plugins. The scalar fields are
 * public and also have getters and setters, while the plugin list is reachable only through its
 * accessors. Because it and its nested PaymentPluginsEntity are Serializable, the whole object can
 * travel as an Intent extra.
 */
package com.jallabex.android.store.integralshop.entity;

import java.io.Serializable;
import java.util.List;

public class ShopGotoPayData implements Serializable {
    public double paymentAmount;
    public double pointScale;
    public boolean isUseBalance;
    public int pointPayment;
    private List<PaymentPluginsEntity> paymentPlugins;

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPointScale(double pointScale) {
        this.pointScale = pointScale;
    }

    public void setIsUseBalance(boolean isUseBalance) {
        this.isUseBalance = isUseBalance;
    }

    public void setPointPayment(int pointPayment) {
        this.pointPayment = pointPayment;
    }

    public void setPaymentPlugins(List<PaymentPluginsEntity> paymentPlugins) {
        this.paymentPlugins = paymentPlugins;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public double getPointScale() {
        return pointScale;
    }

    public boolean getIsUseBalance() {
        return isUseBalance;
    }

    public int getPointPayment() {
        return pointPayment;
    }

    public List<PaymentPluginsEntity> getPaymentPlugins() {
        return paymentPlugins;
    }

    /**
     * Each plugin is an id and name pair, also Serializable so the list serializes with its
     * parent.
     */
    public static class PaymentPluginsEntity implements Serializable {
        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
