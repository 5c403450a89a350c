/*
 * Builds every server URL from one base, read from the system property astro.b_url with a built-in
 * default.
 */
package com.caltavia.astrologerexpert.app;

public class EndPoints {
    public static final String B_URL = System.getProperty("astro.b_url", "https://api.stars-chat.example/v2");
    /**
     * These are computed once when the class loads, so changing the property afterwards does not
     * change them.
     */
    public static final String URL_ASTRO_LOGIN = B_URL + "/expert_login_chat";
    public static final String ASTRO_CHAT_LIST_URL = B_URL+"/expert_chatslist";
    public static final String ASTRO_CHAT_THREAD_DATA_URL = B_URL+"/expert_chatdata";
    /**
     * Ends in the query parameter name, so callers append the category value directly.
     */
    public static final String URL_ASTROLOGER_CAT = B_URL+"/getcatname?cat=";
    public static final String ASTRO_CHAT_ROOM_MESSAGE_URL = B_URL+"/expert_sendmsg";

    public static final String FCM_ID_URL = B_URL+"/setfcm";
    public static final String ASTRO_PROFILE_URL = B_URL+"/expert_profile";
    public static final String ONLINE_STATUS_URL = B_URL+"/expert_setstatus";
    public static final String PAYMENT_ORDER_URL = B_URL+"/expert_orders";
    public static final String ASTRO_EARNINGS_URL = B_URL+"/expert_earnings";
    public static final String ASTRO_ONLINE_STATUS_URL = B_URL+"/expert_getstatus";
    public static final String EXPERT_RATEREVIEW_URL = B_URL+"/expert_getratereviews";

}
