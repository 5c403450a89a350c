/*
 * Gathers static helpers shared by the screens: an error dialog, a POST-and-fill-list request
 * built on Volley, per-order notification text and chat summaries kept through the app's
 * preference manager, date formatting, word capitalisation and a connectivity check. fetchList
 * sends through the MyApplication request queue and falls back to errorDialog on every failure
 * path. The notification and chat helpers each read the stored list, change or append one order's
 * entry and write the whole list back, so the preference manager is the state they share. Common
 * declares no fields of its own.
 */
package com.caltavia.astrologerexpert.app;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.Model.NotifiList;
import com.caltavia.astrologerexpert.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {

    /**
     * Builds a dialog from the pg_dialog layout with a fixed red title and a slow-connection
     * message; the OK button dismisses it, and because it is cancelable it also closes on back.
     */
    public static void errorDialog(Context context) {
        View alert_dialog_view = LayoutInflater.from(context).inflate(R.layout.pg_dialog, null);
        final AlertDialog alert_dialog = new AlertDialog.Builder(context).create();
        alert_dialog.setView(alert_dialog_view);
        alert_dialog.setCancelable(true);
        TextView tv_title = (TextView) alert_dialog_view.findViewById(R.id.tv_dialog_title);
        TextView tv_msg = (TextView) alert_dialog_view.findViewById(R.id.tv_dialog_statusMsg);
        TextView tv_msg1 = (TextView) alert_dialog_view.findViewById(R.id.tv_dialog_discriptMsg);

        Button btn_yes = (Button) alert_dialog_view.findViewById(R.id.btnOkDialog);
        tv_title.setText("Error Occured");
        tv_title.setTextColor(Color.parseColor("#ff0000"));
        tv_msg.setText("Slow Internet Connection.");

        tv_msg1.setText("Try Again.");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert_dialog.dismiss();
            }
        });
        alert_dialog.show();
    }

    /**
     * Posts one parameter to url, hands each object of the answer's "data" array to the reader and
     * refreshes the adapter; a failure answer, bad JSON or a network error shows errorDialog.
     */
    public static void fetchList(final Context context, String url, final String key, final String value,
                                 final RecyclerView.Adapter<?> adapter, final RowReader reader) {
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    // A missing status or data key throws JSONException and ends in the same error
                    // dialog as a failure status.
                    if (resObj.getString("status").equals("success")) {
                        JSONArray data = resObj.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // If the reader throws on a row, whatever it did with earlier rows
                            // stays done, and notifyDataSetChanged below is skipped.
                            reader.read(data.getJSONObject(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        errorDialog(context);
                    }
                } catch (JSONException e) {
                    errorDialog(context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorDialog(context);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form body of the POST; only this single key-value pair
                // goes out.
                Map<String, String> params = new HashMap<>();
                params.put(key, value);
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Turns one object of a fetched list into a row of the screen's list.
     */
    public interface RowReader {
        void read(JSONObject row) throws JSONException;
    }

    /**
     * Keeps all notifications of one order in a single string joined with "|": with stored text
     * "a" and message "b" the entry becomes "a|b", and an entry whose text is still null takes the
     * message alone.
     */
    public static void addNotification(String message,String orderID){
        // With no stored list yet, a fresh list holding just this order is created.
        if((MyApplication.getInstance().getPrefManager().getNotificationList()!=null)) {
            ArrayList<NotifiList> notifyList = MyApplication.getInstance().getPrefManager().getNotificationList();
            for (int i = 0; i < notifyList.size(); i++) {
                if (notifyList.get(i).getOrderId().equals(orderID)) {
                    String getNotifi = getNotifications(orderID);
                    if (getNotifi != null) {
                        String allNotifi = getNotifi+"|"+message;
                        notifyList.get(i).setNotification(allNotifi);
                        MyApplication.getInstance().getPrefManager().storeNotificationList(notifyList);
                    } else {
                        String allNotifi = message;
                        notifyList.get(i).setNotification(allNotifi);
                        MyApplication.getInstance().getPrefManager().storeNotificationList(notifyList);
                    }
                }
            }
            // Re-reads the stored list: when it still holds no entry for this order, the loop
            // matched nothing and a new entry is appended to the list loaded above.
            if (getNotifications(orderID) == null) {
                addNewOrderIdNotification(message,orderID,notifyList);
            }
        }else{
            addNewOrderIdNotification(message,orderID,new ArrayList<NotifiList>());
        }
    }

    /**
     * Adds this order's entry to the given list, keeping the entries of other orders, and stores
     * it.
     */
    private static void addNewOrderIdNotification(String message,String orderId,ArrayList<NotifiList> arrayList){
        NotifiList notifiList = new NotifiList();
        try {
            notifiList.setOrderId(orderId);
            notifiList.setNotification(message);
            arrayList.add(notifiList);
        }catch (Exception e){

        }
        MyApplication.getInstance().getPrefManager().storeNotificationList(arrayList);
    }

    /**
     * Returns the text of the first entry whose order id matches, or null when nothing is stored
     * or no entry matches; addNotification uses that null to tell a new order from a known one.
     */
    public static String getNotifications(String orderID){
        ArrayList<NotifiList> notifyList = MyApplication.getInstance().getPrefManager().getNotificationList();
        if(notifyList != null) {
            for (int i = 0; i < notifyList.size(); i++) {
                if ((notifyList.get(i).getOrderId().equals(orderID))) {
                    return notifyList.get(i).getNotification();
                }
            }
        }
        return null;
    }

    /**
     * When a stored list exists but has no entry for this order, nothing is stored; a new entry is
     * only created when no list exists at all.
     */
    public static void updateMessageDetail(ChatRoom chatRoom,String msgIdentifier){
        if((MyApplication.getInstance().getPrefManager().getMsgDetail()!=null)){
            ArrayList<ChatRoom> msgDetail = MyApplication.getInstance().getPrefManager().getMsgDetail();
            for(int i=0;i<msgDetail.size();i++){
                if(msgDetail.get(i).getOrderId().equals(chatRoom.getOrderId())){
                    msgDetail.get(i).setOrderId(chatRoom.getOrderId());
                    msgDetail.get(i).setLastMessage(chatRoom.getLastMessage());
                    msgDetail.get(i).setTimestamp(chatRoom.getTimestamp());

                    // OLD_MSG takes the given unread count as is, and NEW_MSG adds one to the
                    // stored count, so 2 becomes 3; any other identifier leaves the count
                    // unchanged.
                    if(msgIdentifier.equals(Config.OLD_MSG)) {
                        msgDetail.get(i).setUnreadCount(chatRoom.getUnreadCount());
                    }else if(msgIdentifier.equals(Config.NEW_MSG)){
                        msgDetail.get(i).setUnreadCount(msgDetail.get(i).getUnreadCount()+1);
                    }

                    // The whole list is written back after each matching entry.
                    MyApplication.getInstance().getPrefManager().storeMsgDetail(msgDetail);
                }
            }
        }else{
            addMsgDetail(chatRoom);
        }
    }

    /**
     * Starts a one-entry list and is only called when no list is stored, so it replaces nothing;
     * the unread count is the given count plus one, so a room with 0 is stored with 1.
     */
    private static void addMsgDetail(ChatRoom chatRoom){
        ArrayList<ChatRoom> arrayList = new ArrayList<>();
        ChatRoom msgDetail = new ChatRoom();
        try {
            msgDetail.setOrderId(chatRoom.getOrderId());
            msgDetail.setLastMessage(chatRoom.getLastMessage());
            msgDetail.setTimestamp(chatRoom.getTimestamp());
            msgDetail.setUnreadCount(chatRoom.getUnreadCount() + 1);
            msgDetail.setUserEmail(chatRoom.getUserEmail());
            msgDetail.setUserName(chatRoom.getUserName());
            msgDetail.setClientEmail(chatRoom.getClientEmail());
            msgDetail.setClientName(chatRoom.getClientName());
            arrayList.add(msgDetail);
        }catch (Exception e){

        }
        MyApplication.getInstance().getPrefManager().storeMsgDetail(arrayList);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as IST and shows only the time when the date is today's; on a
     * parse failure it returns "".
     */
    public  static String getDateTime(String datetime,String type){
        // Today's date comes from the device's default time zone, and msgCreatedDate below is
        // formatted in that zone too, so a time parsed as IST is compared by the device's calendar
        // day.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        SimpleDateFormat spf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newDateString="";
        spf.setTimeZone(TimeZone.getTimeZone("IST"));
        try {
            Date newDate= spf.parse(datetime);
            SimpleDateFormat spcurrentDate = new SimpleDateFormat("yyyy-MM-dd");
            String msgCreatedDate = spcurrentDate.format(newDate);
            // HHMMSS gives a 12-hour time like "02:05 PM" for today and day-month-year with
            // seconds otherwise; any other type gives "14:05" for today and day-month-year with
            // minutes otherwise.
            if(type.equals(Config.HHMMSS)){
                if(msgCreatedDate.equals(currentDate)){
                    spcurrentDate = new SimpleDateFormat("hh:mm a");
                }else{
                    spcurrentDate = new SimpleDateFormat("dd-LL-yyyy HH:mm:ss");
                }
            } else {
                if(msgCreatedDate.equals(currentDate)){
                    spcurrentDate = new SimpleDateFormat("HH:mm");
                }else{
                    spcurrentDate = new SimpleDateFormat("dd-LL-yyyy HH:mm");
                }
            }
            newDateString = spcurrentDate.format(newDate).toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateString;
    }

    /**
     * Upper-cases the first letter of each space-separated word, keeps the rest as is and
     * collapses runs of spaces: "  hello   world " trims to "hello   world", splits into "hello",
     * "", "", "world", skips the empty pieces and returns "Hello World". An empty string returns
     * "".
     */
    public static String wordFirstCap(String str) {
        String[] words = str.trim().split(" ");

        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if(words[i].trim().length() > 0) {
                ret.append(Character.toUpperCase(words[i].trim().charAt(0)));
                ret.append(words[i].trim().substring(1));
                if (i < words.length - 1) {
                    ret.append(' ');
                }
            }
        }
        return ret.toString();
    }

    /**
     * Returns true as soon as any network reports the CONNECTED state; this says a network is
     * attached, not that a server answers.
     */
    public static boolean internetStatus(final Context context) {
        boolean connected = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


        /*test for connection*/
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // A network that went away after the listing has no info and is skipped.
            for (Network network : conMgr.getAllNetworks()) {
                NetworkInfo networkInfo = conMgr.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {

                    connected = true;
                    break;
                }
            }

        }else {
            // Before Lollipop, the older getAllNetworkInfo list is scanned instead, with null
            // checks on both the manager and the array.
            if (conMgr != null) {
                NetworkInfo[] netInfoArray = conMgr.getAllNetworkInfo();

                if (netInfoArray != null) {
                    for (int i = 0; i < netInfoArray.length; i++) {

                        if (netInfoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            break;
                        }
                    }
                }
            }

        }

        /*return connection status*/

        return connected;

    }

}
