/*
 * Pairs an order id with a notification string. No constructor is declared, so both fields start
 * null until their setters run.
 */
package com.caltavia.astrologerexpert.Model;

/**
 * The stacked notification lines of one order, joined with "|".
 */
public class NotifiList {

    String orderId, notification;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }
}
