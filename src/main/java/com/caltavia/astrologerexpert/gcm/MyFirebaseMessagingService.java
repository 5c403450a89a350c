/*
 * Handles each incoming push. It reads the data payload into a Message and copies its order id,
 * sender, recipient, text and time into a partial ChatRoom, which Common.updateMessageDetail
 * applies with Config.NEW_MSG. It then shows a notification through NotificationUtils whose intent
 * opens ChatRoomActivity for that order.
 */
package com.caltavia.astrologerexpert.gcm;

import android.content.Intent;

import com.caltavia.astrologerexpert.Activity.ChatRoomActivity;
import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.Model.Message;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.Config;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns a pushed chat message into the order's stacked notification and its cached unread count.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // The order id is read under Config.KEY_ORDER_ID, the same key the activity intents use.
        // Map.get returns null for an absent key, so a missing field becomes null in the Message.
        Message message = new Message(data.get("message"), data.get(Config.KEY_ORDER_ID), data.get("created_at"),
                data.get("from"), data.get("to"));

        ChatRoom chatRoom = new ChatRoom();
        chatRoom.setOrderId(message.getOrderId());
        // The sender is recorded as the client and the recipient as the expert, matching the
        // e-mails the listing rows carry.
        chatRoom.setClientEmail(message.getMsgfrom());
        chatRoom.setUserEmail(message.getMsgTo());
        chatRoom.setLastMessage(message.getMessage());
        chatRoom.setTimestamp(message.getCreatedAt());
        // The room update runs before the notification is built, so the cached detail is changed
        // even if showing the notification fails.
        Common.updateMessageDetail(chatRoom, Config.NEW_MSG);

        Intent intent = new Intent(this, ChatRoomActivity.class);
        intent.putExtra(Config.KEY_ORDER_ID, message.getOrderId());
        new NotificationUtils(this).showNotificationMessage(data.get("title"), message, intent, data.get("image"));
    }
}
