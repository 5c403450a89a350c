/*
 * Chat message whose constructor sets all five strings in the order text, order id, creation time,
 * sender, recipient. The thread listing and the push service both pass their values in that order.
 */
package com.caltavia.astrologerexpert.Model;

/**
 * One chat message; msgfrom and msgTo are the e-mails of its sender and recipient.
 */
public class Message {

    /**
     * The fields are set only in the constructor here and have no setters, though they are
     * package-private and not final.
     */
    String message, orderId, createdAt, msgfrom, msgTo;

    public Message(String message, String orderId, String createdAt, String msgfrom, String msgTo) {
        this.message = message;
        this.orderId = orderId;
        this.createdAt = createdAt;
        this.msgfrom = msgfrom;
        this.msgTo = msgTo;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public String getMsgTo() {
        return msgTo;
    }
}
