/*
 * Shows the expert's profile entries as cards with fee, rating, category and a verified badge. The
 * holder hides the badge once when it is created. onBindViewHolder then sets every field from the
 * ProfileList at that position, storing the current row in the profile field as it goes.
 */
package com.caltavia.astrologerexpert.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Model.ProfileList;
import com.caltavia.astrologerexpert.R;

import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.MyViewHolder> {
    private static final String TAG = ProfileListAdapter.class.getSimpleName();
    private Context mContext;
    private List<ProfileList> profileArrayList;
    /**
     * The row most recently bound. It is overwritten on every onBindViewHolder call and read only
     * inside that call.
     */
    private ProfileList profile;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView category, fee;
        public RatingBar ratingBar;
        public CardView cardView;
        public ImageView verifiedImage;

        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView);
            category = (TextView) view.findViewById(R.id.tv_category);
            fee = (TextView) view.findViewById(R.id.tv_fee);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            verifiedImage = view.findViewById(R.id.verifiedImage);
            verifiedImage.setVisibility(View.INVISIBLE);
        }
    }


    public ProfileListAdapter(Context mContext, List<ProfileList> profileArrayList) {
        this.mContext = mContext;
        this.profileArrayList = profileArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_card_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        profile = profileArrayList.get(position);
        holder.fee.setText(profile.getFee());

        // Only the exact string "1" shows the badge; any other value, including "true", hides it.
        // Both branches set visibility because a recycled holder can carry the previous row's
        // state.
        if(profile.getVerified().equals("1")) {
            holder.verifiedImage.setVisibility(View.VISIBLE);
        }else {
            holder.verifiedImage.setVisibility(View.INVISIBLE);
        }

        // The rating arrives as text, so "4.5" sets four and a half stars. A null rating gives
        // zero stars.
        if (profile.getRating() != null) {
            holder.ratingBar.setRating(Float.parseFloat(profile.getRating()));
        } else {
            holder.ratingBar.setRating(0f);
        }

        // The literal text "null" is treated like an empty category, and both show "Not
        // Available".
        if (profile.getCategory().equals("null") || profile.getCategory().equals("")) {
            holder.category.setText("Not Available");
        } else {
            holder.category.setText(profile.getCategory());
        }
    }

    @Override
    public int getItemCount() {
        return profileArrayList.size();
    }
}
