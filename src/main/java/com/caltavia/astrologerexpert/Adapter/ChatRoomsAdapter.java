/*
 * Lists the expert's chat rooms, one card per ChatRoom showing client name, last message, unread
 * count, last-activity time, order id and order date. On each bind the adapter reloads a room list
 * from the app's preference manager. It uses that list when it holds as many rooms as the list
 * passed to the constructor, and otherwise reads the constructor list; both branches fill the card
 * the same way. RecyclerTouchListener is attached to the RecyclerView separately and turns taps
 * and long presses on a row into ClickListener callbacks that carry the row's adapter position.
 */
package com.caltavia.astrologerexpert.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Model.ChatRoom;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.Config;
import com.caltavia.astrologerexpert.app.MyApplication;

import java.util.ArrayList;

public class ChatRoomsAdapter extends RecyclerView.Adapter<ChatRoomsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Rooms passed in by the caller. Its size sets getItemCount, which bounds every position used
     * in either bind branch.
     */
    private ArrayList<ChatRoom> chatRoomArrayList;
    /**
     * Reloaded from preferences on every bind. Rows are read from it only while its size equals
     * chatRoomArrayList's, which keeps position in range.
     */
    private ArrayList<ChatRoom> chrList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView clientName, recentMessage, timestamp, msgCount, orderIdDisp, orderDate;

        public ViewHolder(View view) {
            super(view);
            clientName = (TextView) view.findViewById(R.id.client_name);
            recentMessage = (TextView) view.findViewById(R.id.message);
            timestamp = (TextView) view.findViewById(R.id.time);
            msgCount = (TextView) view.findViewById(R.id.count);
            orderIdDisp = (TextView) view.findViewById(R.id.order_id);
            orderDate = (TextView) view.findViewById(R.id.order_date);

        }
    }


    public ChatRoomsAdapter(Context mContext, ArrayList<ChatRoom> chatRoomArrayList) {
        this.mContext = mContext;
        this.chatRoomArrayList = chatRoomArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_chat_rooms_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reloaded for each row rather than once, so each bound row reflects whatever the
        // preference store holds at that moment.
        chrList = MyApplication.getInstance().getPrefManager().getMsgDetail();

        // Example: with 5 rooms passed in and 5 stored, rows come from the stored list. With 4
        // stored, or none, rows come from the constructor list.
        if ((chrList != null) && (chrList.size() != 0) && (chrList.size() == chatRoomArrayList.size())){

            String n = chrList.get(position).getClientName();

            if (n != null) {
                holder.clientName.setText(Common.wordFirstCap(n));
            } else {
                // A missing client name clears the row's name and shows a toast on every bind.
                holder.clientName.setText("");
                Toast.makeText(mContext, "Server Side Data Missing!", Toast.LENGTH_LONG).show();
            }

            holder.recentMessage.setText(chrList.get(position).getLastMessage());
            // A count above zero shows the badge with the number and tints the time green. Zero or
            // less hides the badge but keeps its space, because INVISIBLE is used rather than
            // GONE.
            if (chrList.get(position).getUnreadCount() > 0) {
                holder.msgCount.setVisibility(View.VISIBLE);
                holder.msgCount.setText(Integer.toString(chrList.get(position).getUnreadCount()));
                holder.timestamp.setTextColor(Color.parseColor("#99c442"));
            } else {
                holder.msgCount.setVisibility(View.INVISIBLE);
            }

            // The last-activity time and the order date both go through the same Config.HHMM
            // formatting.
            String dateTime = Common.getDateTime(chrList.get(position).getTimestamp(), Config.HHMM);
            holder.timestamp.setText(dateTime);

            holder.orderIdDisp.setText(chrList.get(position).getOrderId());

            String d = Common.getDateTime(chrList.get(position).getOrderDate(), Config.HHMM);
            holder.orderDate.setText(d);
        }
        else {
            // Fills the same fields as the branch above, reading from the constructor list's room
            // at this position.
            final ChatRoom chatRoom = chatRoomArrayList.get(position);

            String str = chatRoom.getClientName();
            if(str != null){
                holder.clientName.setText(Common.wordFirstCap(str));
            }
            else {
                holder.clientName.setText("");
                Toast.makeText(mContext, "Server Side Data Missing!", Toast.LENGTH_LONG).show();
            }

            holder.recentMessage.setText(chatRoom.getLastMessage());
            if(chatRoom.getUnreadCount() > 0){
                holder.msgCount.setVisibility(View.VISIBLE);
                holder.msgCount.setText(Integer.toString(chatRoom.getUnreadCount()));
                holder.timestamp.setTextColor(Color.parseColor("#99c442"));
            } else {
                holder.msgCount.setVisibility(View.INVISIBLE);
            }

            String dateTime = Common.getDateTime(chatRoom.getTimestamp(), Config.HHMM);
            holder.timestamp.setText(dateTime);

            holder.orderIdDisp.setText(chatRoom.getOrderId());

            String d = Common.getDateTime(chatRoom.getOrderDate(), Config.HHMM);
            holder.orderDate.setText(d);
        }
    }

    @Override
    public int getItemCount() {
        return chatRoomArrayList.size();
    }

    /**
     * Watches touches on the whole RecyclerView instead of setting listeners on each row view, and
     * maps the touched child back to its adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The GestureDetector classifies each touch. Because onSingleTapUp returns true,
            // onTouchEvent reports a finished tap as true. onLongPress fires by itself once the
            // press is held.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Looks up the row under the press point at that moment. A press over empty
                    // space, or with no listener set, does nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the short-circuit order, the detector only receives events that land on a
            // row while a listener is set. onClick fires when the detector reports the tap-up.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the rows and the RecyclerView's own
            // scrolling still receive every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Both callbacks get the row view and its getChildAdapterPosition value, which can be
     * RecyclerView.NO_POSITION for a row that is being removed.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
