/*
 * Holds app-wide constants: on/off sound flags, online status flags, intent extra keys, broadcast
 * action names, notification ids, user-facing error texts and the format selectors that
 * getDateTime reads.
 */
package com.caltavia.astrologerexpert.app;

public class Config {
    public static final String NOTI_SOUND_STATUS_ON = "on";
    public static final String NOTI_SOUND_STATUS_OFF = "off";
    public static final String CHAT_SOUND_STATUS_ON = "on";
    public static final String CHAT_SOUND_STATUS_OFF = "off";
    /**
     * ONLINE and OFFLINE are String flags, not booleans, so compare them with equals.
     */
    public static final String ONLINE = "1";
    public static final String OFFLINE = "0";
    public static final String KEY_ORDER_ID = "orderid";
    public static final String KEY_PASS_TO_CHAT_THREAD = "pass_to_chat_thread";
    public static final String CHAT_ROOM_ACTIVITY = "ChatRoomActivity";

    /**
     * updateMessageDetail uses these to choose between taking the given unread count and adding
     * one to the stored count.
     */
    public static final String OLD_MSG = "old_msg";
    public static final String NEW_MSG = "new_msg";
    public static final String LIST_EMPTY = "Data List Is Empty";
    public static final String KEY_IS_ONLINE = "isonline";
    /**
     * A mutable static shared by the whole process, unlike the final constants around it.
     */
    public static boolean appendNotificationMessages = true;

    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION_CHAT = "pushNotification_chat";
    public static final String PUSH_NOTIFICATION_LIST = "pushNotification_list";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final String RESPONSE_NULL = "Response Is Empty!";
    public static final String NETWORK_ERROR = "Error During Network Call";
    public static final String RESPONSE_FAILURE = "Response Failure";

    /**
     * Passed as the type to getDateTime, which compares it with equals; HHMMSS selects the 12-hour
     * format, and HHMM, like any other value, selects the 24-hour one.
     */
    public static String HHMMSS = "HHMMSS";

    public static String HHMM = "HHMM";
}
