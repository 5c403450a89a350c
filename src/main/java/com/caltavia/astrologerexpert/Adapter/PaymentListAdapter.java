/*
 * Shows payment records as cards, one PaymentList per row. Each card shows the client and expert
 * names with every word capitalised, the expert email, the upper-cased order id, the amount after
 * "Rs ", the gateway and the payment time. onCreateViewHolder inflates the same card for every
 * row, and onBindViewHolder fills it from the list given to the constructor. The status field is
 * always written as "SUCCESS", whatever the record holds.
 */
package com.caltavia.astrologerexpert.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Model.PaymentList;
import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.Common;
import com.caltavia.astrologerexpert.app.Config;

import java.util.ArrayList;

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.ViewHolder> {
    private final Context mContext;
    private ArrayList<PaymentList> paymentArrayList;

    public PaymentListAdapter(Context context, ArrayList<PaymentList> paymentArrayList) {
        this.mContext = context;
        this.paymentArrayList = paymentArrayList;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView clientName, astroEmail, astroName, amount, orderId, paymentBy, payStatus,paydate;
        public ViewHolder(View view) {
            super(view);
            clientName = (TextView) view.findViewById(R.id.clientName);
            astroEmail = (TextView) view.findViewById(R.id.astroEmail);
            astroName = (TextView) view.findViewById(R.id.astroName);
            amount = (TextView) view.findViewById(R.id.amount);
            orderId = (TextView) view.findViewById(R.id.orderId);
            paymentBy = (TextView) view.findViewById(R.id.paymentBy);
            payStatus = (TextView) view.findViewById(R.id.payStatus);
            paydate = (TextView) view.findViewById(R.id.paydate);
        }
    }
    @Override
    public PaymentListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_list_card, viewGroup, false);
        return new PaymentListAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(PaymentListAdapter.ViewHolder viewHolder, int i) {
        final PaymentList paymentList = paymentArrayList.get(i);
            // Capitalises the first letter of each word; leading, trailing and repeated spaces
            // are dropped. The result keeps a trailing space, so "ram kumar" becomes "Ram Kumar ".
            String[] Uname = paymentList.getUname().trim().split(" +");
            StringBuilder userName = new StringBuilder();
            for (String name : Uname) {
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
                userName.append(name + " ");
            }
            viewHolder.clientName.setText(userName.toString());

            // Uses the same word capitalisation as the client name, so "  moon   sign" becomes
            // "Moon Sign ".
            String[] Aname = paymentList.getAname().trim().split(" +");
            StringBuilder astroName = new StringBuilder();
            for (String name : Aname) {
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
                astroName.append(name + " ");
            }
            viewHolder.astroName.setText(astroName.toString());

            viewHolder.astroEmail.setText(paymentList.getAemail());
            // The order id is shown upper-cased; for example, "ord12a" becomes "ORD12A".
            viewHolder.orderId.setText(paymentList.getOrderId().toUpperCase());
            // The amount is shown as stored after a "Rs " prefix, so 500 becomes "Rs 500"; no
            // number formatting is applied.
            viewHolder.amount.setText("Rs "+paymentList.getAmount());
            viewHolder.paymentBy.setText(paymentList.getPayGateway());
            viewHolder.payStatus.setText("SUCCESS");
            viewHolder.paydate.setText(Common.getDateTime(paymentList.getTimestamp(), Config.HHMM));
    }
    /**
     * The id is just the position, so every id after an insertion or removal point shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Each position is its own view type. onCreateViewHolder ignores the type, so every row still
     * gets payment_list_card, but a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return paymentArrayList.size();
    }
}
