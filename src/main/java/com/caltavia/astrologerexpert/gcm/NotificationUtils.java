package com.caltavia.astrologerexpert.gcm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.caltavia.astrologerexpert.Model.Message;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.Config;
import com.caltavia.astrologerexpert.app.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * All the Notification Utils Work is Maintained here. Only displaying the Notification for now
 */

public class NotificationUtils {

    private Context mContext;// To Hold the Context of the Activity
    private static int notificationCount = 0;
    private String chatSound = "on";
    private String notiSound = "on";

    public NotificationUtils() {
    }

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This Method is Used to Check if the App is Currently in Background of Not
     *
     * @param context This is the Context of the Activity Called From
     * @return is True if App is Running Not in Foreground (User not Using the App) and isFalse if App is not Running in Background ie User Currently in Active in App
     */
    public static boolean isAppIsInBackground(Context context) {
        // The result is false only when a process of this package is in the foreground.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This can return null, which leaves the app counted as in background.
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();// This Will Return List Of Running Processes
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && processInfo.processName.equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }
        }

        return isInBackground;
    }

    /**
     * Clears the Notification Area.
     */
    public static void clearNotifications() {
        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Getting the Time in Milli Seconds for the Given TimeStamp
     *
     * @param timeStamp is the TimeStamp for Which the MilliSeconds are need to Be Known
     * @return Milliseconds Time (Long Value)
     */
    public static long getTimeMilliSec(String timeStamp) {
        // The parse uses the device's default time zone and locale, so the same string gives
        // different milliseconds on devices in different zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns 0 when parsing fails.
        return 0;
    }

    /**
     * This will Display the Notification Message
     *
     * @param title   is the Title of the Message
     * @param message is the Actual Message. It will be the ChatRoom Id  with message
     * @param intent  is the Intent Representing the Specific Activity that needs to Be Called when User taps the Notification
     */
    public void showNotificationMessage(String title, Message message, Intent intent) {
        showNotificationMessage(title, message, intent, null);
    }

    /**
     * This will Actually Display the Notification Message
     *
     * @param title    is the Title of the Message
     * @param message  is the Actual Message. It will be the ChatRoom Id  with message
     * @param intent   is the Intent Representing the Specific Activity that needs to Be Called when User taps the Notification
     * @param imageUrl is the Image Url that Related the Notification
     */
    public void showNotificationMessage(String title, Message message, Intent intent, String imageUrl) {
        Log.d("hAMMHAI","APKEKON-SNM");
        // Messages with null or empty text are dropped before any intent, builder or sound work is
        // done.
        if (TextUtils.isEmpty(message.getMessage())) {
            return;
        }

        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target activity instead of
        // stacking a new copy on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Implementation the Back Stack for the Notification Tap So That If the User Tapped the Display Notification Back Pressed Action will redirect to Home Page
        // Each order has its own request code, so a new order's tap action leaves the others' in force.
        final PendingIntent resultPendingIntent = TaskStackBuilder.create(mContext)
                .addNextIntentWithParentStack(intent).getPendingIntent(message.getOrderId().hashCode(), PendingIntent.FLAG_CANCEL_CURRENT);

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "channelChat01");

        final Uri alarmSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/notification");

        if (TextUtils.isEmpty(imageUrl)) {
            showSmallNotification(mBuilder, R.mipmap.icon_launcher_ac_expert_512x512, title, message, resultPendingIntent, alarmSound);
            // A missing sound preference counts as "on", so the sound plays until the user
            // explicitly stores another value.
            if(MyApplication.getInstance().getPrefManager().getNotiSoundStatus()==null) {
                playNotificationSound();
            }else{
                notiSound = MyApplication.getInstance().getPrefManager().getNotiSoundStatus();
                if(notiSound.equals("on")){
                    playNotificationSound();
                }
            }
        } else {
            // If Image is In Response, Show The Notification With Big Image
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                Bitmap bitmap = getBitmapFromURL(imageUrl);
                if (bitmap != null) {
                    showBigNotification(bitmap, mBuilder, R.mipmap.icon_launcher_ac_expert_512x512, title, message, resultPendingIntent, alarmSound);
                } else {
                    showSmallNotification(mBuilder, R.mipmap.icon_launcher_ac_expert_512x512, title, message, resultPendingIntent, alarmSound);
                }
            } else {
                showSmallNotification(mBuilder, R.mipmap.icon_launcher_ac_expert_512x512, title, message, resultPendingIntent, alarmSound);
            }
        }
    }

    /**
     * It's a Small Notification that Doesn't have Any Image
     *
     * @param mBuilder              is the ContextNotificationBuilder
     * @param icon                  is the Application Icon R.mipmap.ic_launcher Resource Id
     * @param title                 is the Notification Title
     * @param message               is the Notification Message
     * @param resultPendingIntent   is the PendingIntent
     * @param alarmSound            is the notification sound
     */
    private void showSmallNotification(NotificationCompat.Builder mBuilder, int icon, String title, Message message,
                                       PendingIntent resultPendingIntent, Uri alarmSound) {
        // AS from Android O, We have to use Notification Channels; the Channel Id is ignored on lower versions
        String channelId = "channelChat01";

        Log.d("hAMMHAI","APKEKONEEEEEE");
        // The counter is static, so it is shared by every instance and keeps rising for the life
        // of the process; it is shown as the notification number and is never reset here.
        notificationCount += 1;

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(mBuilder);// For showing the Last Notifications as Inbox Messages

        // if look we need to Append Messages
        if (Config.appendNotificationMessages) {

            // Save the Message for this Order
            Common.addNotification(message.getMessage(), message.getOrderId());

            // Fetch the Old Notification Messages and Display Them in The Inbox Style
            String oldNotMsg = Common.getNotifications(message.getOrderId());

            List<String> messages = new ArrayList<>();
            if (oldNotMsg != null) {
                // Stored messages are joined with "|", so a message text that itself contains "|"
                // is shown as separate inbox lines; the loop adds the newest-appended entry first.
                messages = Arrays.asList(oldNotMsg.split("\\|"));
                for (int i = messages.size() - 1; i >= 0; i--) {
                    inboxStyle.addLine(messages.get(i));
                }
            }
        } else {// If the Message Appending Is OFF
            inboxStyle.addLine(message.getMessage());// Show it as a Single Message Notification
        }

        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);// Fetch the System Notification Services


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence channelName = "Chat Messages Channel";
            String description = "Important Channel for Receiving RealTime Chat Notification. " +
                    "App might Not Work correctly or as intended if this Channel is Turned Off.";

            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel that already exists does not change it, so later edits to
            // importance, vibration or lights reach only fresh installs or a cleared channel.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            // The pattern alternates waits and vibrations in milliseconds: 1200 off, 400 on, 800
            // off, 400 on, 1200 off.
            notificationChannel.setVibrationPattern(new long[]{1200L, 400L, 800L, 400L, 1200L});
            notificationChannel.enableVibration(true);
            notificationChannel.setDescription(description);
            // The channel settings only take effect if set before the channel is registered
            notificationManager.createNotificationChannel(notificationChannel);

            Log.d("hAMMHAI","APKEKON");
        }

        Log.d("Curenttitme", message.getCreatedAt());

        final Resources res = mContext.getResources();

        final int largeIconWidth = (int) res
                .getDimension(android.R.dimen.notification_large_icon_width);
        final int largeIconHeight = (int) res
                .getDimension(android.R.dimen.notification_large_icon_height);

        Bitmap androidIcon = BitmapFactory.decodeResource(mContext.getResources(), icon);// Decode the Application Icon


        Notification notification;// finally build the notification
        notification = mBuilder.setChannelId(channelId)
                .setTicker(title)
                .setWhen(getTimeMilliSec(message.getCreatedAt()))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setStyle(inboxStyle)
                .setColor(ContextCompat.getColor(mContext, R.color.colorAppGreen))
                .setSmallIcon(R.drawable.ic_noti_icon)
                .setLargeIcon(Bitmap.createScaledBitmap(androidIcon, largeIconWidth, largeIconHeight, false))
                .setContentText(message.getMessage())
                .setNumber(notificationCount)
                .setVibrate(new long[]{1200L, 400L, 800L, 400L, 1200L})
                .build();

        // The order id is the tag and NOTIFICATION_ID is the id, so each order keeps one
        // notification that is replaced on every new message instead of stacking.
        notificationManager.notify(message.getOrderId(), Config.NOTIFICATION_ID, notification);
        Log.d("kYUBTAYE","ALEXEXAMPLEMARKER");
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_noti_icon : R.mipmap.icon_launcher_ac_expert_512x512;
    }


    /**
     * Showing Notification with Big Image
     */
    private void showBigNotification(Bitmap bitmap, NotificationCompat.Builder mBuilder, int icon, String title, Message message,
                                     PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.bigPicture(bitmap);
        Notification notification;
        notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigPictureStyle)
                .setWhen(getTimeMilliSec(message.getCreatedAt()))
                .setSmallIcon(R.mipmap.icon_launcher_ac_expert_512x512)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                .setContentText(message.getMessage())
                .build();

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder's chat channel, in case no small notification has created it yet
            notificationManager.createNotificationChannel(new NotificationChannel("channelChat01", "Chat Messages Channel", NotificationManager.IMPORTANCE_HIGH));
        }
        // The big-picture notification always uses the fixed id NOTIFICATION_ID_BIG_IMAGE with no
        // tag, so each image notification replaces the previous one regardless of order.
        notificationManager.notify(Config.NOTIFICATION_ID_BIG_IMAGE, notification);
    }

    /**
     * Defining the Bitmap from the given Url
     *
     * @param strURL is the Web Url
     * @return Bitmap Instance
     */
    public Bitmap getBitmapFromURL(String strURL) {
        // The call blocks on network I/O, so it must not run on the main thread; a response that
        // cannot be decoded returns null.
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Playing notification sound
    public void playNotificationSound() {
        // Any failure while loading or playing the sound is logged and swallowed so the
        // notification flow is not interrupted.
        try {
            Uri alarmSound = Uri.parse("android.resource://"
                    + MyApplication.getInstance().getBaseContext().getPackageName() + "/raw/notification");
            // getRingtone can return null for an unresolvable URI, which then lands in the catch
            // block.
            Ringtone r = RingtoneManager.getRingtone(MyApplication.getInstance().getBaseContext(), alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
