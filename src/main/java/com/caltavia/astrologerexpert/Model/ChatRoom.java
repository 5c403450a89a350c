/*
 * Mutable holder for one chat room, filled field by field through setters. MainActivity sets every
 * field from a listing row. The push service sets only the order id, the two e-mails, the last
 * message and the timestamp, leaving the names and order date null and unreadCount at 0.
 */
package com.caltavia.astrologerexpert.Model;

/**
 * One order's chat room: the client, the expert (user), the last message and the unread count.
 */
public class ChatRoom {

    /**
     * The fields are package-private and start null. In rooms built from a push, clientEmail holds
     * the sender and userEmail the recipient.
     */
    String orderId, clientName, clientEmail, userName, userEmail, orderDate, lastMessage, timestamp;
    /**
     * Stays 0 unless set, as in rooms built from a push message.
     */
    int unreadCount;

    public ChatRoom() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public void setClientEmail(String clientEmail) {
        this.clientEmail = clientEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
