/*
 * Renders one chat thread in a RecyclerView, placing each Message according to whether it was sent
 * by or to the expert email held in astroEmail. getItemViewType sorts a row into a view-type code.
 * onCreateViewHolder maps that code to one of four row layouts. onBindViewHolder fills the message
 * and time views the same way whichever layout was chosen. The adapter reads the list it was given
 * on every call, so edits to that list appear only after the caller notifies the adapter.
 */
package com.caltavia.astrologerexpert.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Model.Message;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.Config;

import java.util.ArrayList;

public class ChatRoomThreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes 100, 200 and 300; any other code, such as the fallback 0 of
     * getItemViewType, gets the blank layout.
     */
    private int SELF = 100;
    private int OTHER = 200;
    private int CENTER = 300;

    private Context mContext;
    private ArrayList<Message> messageArrayList;
    /**
     * Compared with exact, case-sensitive equals against each message's sender and recipient to
     * decide which side the row appears on.
     */
    private String astroEmail;

    public ChatRoomThreadAdapter(Context mContext, ArrayList<Message> messageArrayList, String astroEmail) {
        this.mContext = mContext;
        this.messageArrayList = messageArrayList;
        this.astroEmail = astroEmail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // view type is to identify where to render the chat message
        // left or right
        if (viewType == SELF) {
            // self message
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_self, parent, false);
        } else if (viewType == OTHER) {
            //other message
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_other, parent, false);
        }
        else if (viewType == CENTER) {
            //admin message
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_middle, parent, false);
        }
        else {
            //message between other parties
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_blank, parent, false);
        }

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        Message message = messageArrayList.get(position);

        // The sender is checked first, so a message from the expert to "admin" still counts as
        // SELF. The case-insensitive admin test applies only when neither side is the expert; for
        // example, a message from "Admin" to a client gives CENTER.
        if (message.getMsgfrom().equals(astroEmail)) {
            return SELF;
        }
        else if (message.getMsgTo().equals(astroEmail)) {
            return OTHER;
        }
        else if((message.getMsgfrom().equalsIgnoreCase("admin")) || (message.getMsgTo().equalsIgnoreCase("admin"))){
            return CENTER;
        }

        // Any other message returns 0, which matches no known code, so onCreateViewHolder
        // inflates the blank layout for it.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messageArrayList.get(position);
        ((ViewHolder) holder).message.setText(message.getMessage());

        // The creation time is shown in Config.HHMM form through Common.getDateTime, the same
        // formatter the chat room list uses.
        String timeFormat = Common.getDateTime(message.getCreatedAt(), Config.HHMM);
        ((ViewHolder) holder).timestamp.setText(timeFormat);
    }

    @Override
    public int getItemCount() {
        return messageArrayList.size();
    }

    /**
     * Holds the two text views, looked up once when the row is inflated, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView message, timestamp;

        public ViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
        }
    }
}
