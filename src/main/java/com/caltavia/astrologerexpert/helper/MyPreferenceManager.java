/*
 * Keeps the app's settings and session data in one private SharedPreferences file, where every
 * getter returns null when its key has never been written. Plain strings such as the activity tag,
 * sound switches, online status and image URL are stored as they are. The chat room list and the
 * notification list are turned into JSON with Gson and rebuilt through a TypeToken when read. The
 * constructor opens the file and creates one editor that every store method and clear share, and
 * each of them calls commit, which writes synchronously before returning.
 */
package com.caltavia.astrologerexpert.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.Model.NotifiList;
import com.caltavia.astrologerexpert.Model.User;
import com.caltavia.astrologerexpert.app.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyPreferenceManager {

    private String TAG = MyPreferenceManager.class.getSimpleName();

    // Shared preferences file name
    private static final String PREF_NAME = "astrologer_expert";

    /**
     * The stored key "msg_count" says count but it holds the Gson JSON list of chat rooms
     * written by storeMsgDetail.
     */
    private static final String KEY_MSG_DETAIL = "msg_count";
    private static final String KEY_ACTIVITY_TAG = "store_current_activity_name";//This Key will hold the activity name to which notification msg belongs
    private static final String KEY_NOTI_ORDER_ID = "noti_order_id";//This holds the NotificationList Details for all orderId's
    private static final String KEY_IS_ONLINE_SP = "online";//for chat screen
    private static final String KEY_NOTI_SOUND = "noti_sound";// for noti sound
    private static final String KEY_CHAT_SOUND = "chat_sound";//for chat sound
    private static final String KEY_USER_IMG_URL = "astro_img_url";//for current astro user url
    private static final String KEY_USER_ID = "expertid";// user info
    public static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_USER_PASSWORD = "user_password";

    /**
     * Created once in the constructor and reused for all writes, so any value put here stays
     * pending until the next commit.
     */
    SharedPreferences.Editor editor;
    Context _context;

    // shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;

    /**
     * Opening the file and creating the editor here means every later call reads and writes the
     * same file without reopening it.
     */
    public MyPreferenceManager(MyApplication mContext) {
        this._context = mContext;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /*************************************************************************************/
    //store activity name for which the noti msg belongs to and fetch
    public void storeActivityTag(String acName){
        editor.putString(KEY_ACTIVITY_TAG,acName);
        editor.commit();
    }
    public String getActivityTag(){
        return pref.getString(KEY_ACTIVITY_TAG,null);
    }

    /*************************************************************************************/
    //chat and noti sound settings
    public void storeChatSoundStatus(String status){//on/off
        editor.putString(KEY_CHAT_SOUND,status);
        editor.commit();
    }
    public String getChatSoundStatus(){
        return pref.getString(KEY_CHAT_SOUND,null);
    }
    public void storeNotiSoundStatus(String status){//on/off
        editor.putString(KEY_NOTI_SOUND,status);
        editor.commit();
    }
    /**
     * NotificationUtils treats a null result or "on" as permission to play its sound, so any other
     * stored string, for example "off", mutes it.
     */
    public String getNotiSoundStatus(){
        return pref.getString(KEY_NOTI_SOUND,null);
    }

    /*************************************************************************************/
    //For chat activity
   public void storeOnlineStatus(String status){//yes/no
        editor.putString(KEY_IS_ONLINE_SP,status);
        editor.commit();
    }
    public String getOnlineStatus(){
        return pref.getString(KEY_IS_ONLINE_SP,null);
    }

    public void storeAstroImgUrl(String imgUrl){
        editor.putString(KEY_USER_IMG_URL,imgUrl);
        editor.commit();
    }
    public String getAstroImgUrl(){
        return pref.getString(KEY_USER_IMG_URL,null);
    }

    /*************************************************************************************/
    //FCM notificaiton msg for noti count
    public void storeMsgDetail(ArrayList<ChatRoom> msgDetails){
        // The whole list is written as one JSON string under a single key, so every call replaces
        // the previously stored list rather than adding to it.
        String msgdetail = new Gson().toJson(msgDetails);
        editor.putString(KEY_MSG_DETAIL,msgdetail);
        editor.commit();
    }
    public ArrayList<ChatRoom> getMsgDetail(){
        // Checking for the key first makes an absent entry return null instead of an empty list,
        // so callers must tell "never stored" apart from "stored but empty".
        if(pref.getString(KEY_MSG_DETAIL, null)!=null) {
            Gson gson = new Gson();
            String json = pref.getString(KEY_MSG_DETAIL, null);
            // type specification for Gson to parse Arraylist of app into
            Type type = new TypeToken<ArrayList<ChatRoom>>() {}.getType();

            ArrayList<ChatRoom> msgDetail = gson.fromJson(json, type);
            return msgDetail;
        }else{
            return null;
        }
    }
    /*************************************************************************************/
    public void storeUser(User user) {
        // All four user fields are written in one commit, so a later getUser sees either the whole
        // set or, after clear, none of it.
        editor.putString(KEY_USER_ID, user.getExpertId());
        editor.putString(KEY_USER_NAME, user.getUserName());
        editor.putString(KEY_USER_EMAIL, user.getUserEmail());
        editor.putString(KEY_USER_PASSWORD, user.getUserPassword());
        editor.commit();
    }

    public User getUser() {
        // Only the email, id and password are required, so a User can come back with a null name
        // if that key alone was never written.
        if (pref.getString(KEY_USER_EMAIL, null) != null &&
                pref.getString(KEY_USER_ID, null) != null &&
                pref.getString(KEY_USER_PASSWORD, null) != null){

            String uid = pref.getString(KEY_USER_ID, null);
            String name = pref.getString(KEY_USER_NAME, null);
            String email = pref.getString(KEY_USER_EMAIL, null);
            String pass = pref.getString(KEY_USER_PASSWORD, null);

            return new User(uid, name, email, pass);
        }
        return null;
    }

    /*************************************************************************************/
    //to save and get list of noti for fcm
    public void storeNotificationList(ArrayList<NotifiList> obj){
        for(int i=0;i<obj.size();i++){
        }
        // Same JSON scheme as storeMsgDetail, but under the notification key, so the two lists
        // never overwrite each other.
        String notificationList = new Gson().toJson(obj);
        editor.putString(KEY_NOTI_ORDER_ID,notificationList);
        editor.commit();
    }
    public ArrayList<NotifiList> getNotificationList(){
        if(pref.getString(KEY_NOTI_ORDER_ID, null)!=null) {
            Gson gson = new Gson();
            String json = pref.getString(KEY_NOTI_ORDER_ID, null);
            // type specification for Gson to parse Arraylist of app into
            Type type = new TypeToken<ArrayList<NotifiList>>() {}.getType();

            ArrayList<NotifiList>obj = gson.fromJson(json, type);
            for(int i=0;i<obj.size();i++){
            }
            return obj;
        }else{
            return null;
        }
    }

    /*************************************************************************************/
    public void clear() {
        // Removes every key in the file, including the user data and sound switches, so getUser
        // then returns null and both sound getters return null.
        editor.clear();
        editor.commit();
    }
}
