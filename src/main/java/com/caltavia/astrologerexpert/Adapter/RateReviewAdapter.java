/*
 * Lists reviews left for the expert, one card each with reviewer name, review text, star value,
 * date, approval status and order id. onCreateViewHolder inflates list_expert_reviews, and
 * onBindViewHolder fills it from the list given to the constructor, also writing each model to the
 * debug log. Review text, rating and status all arrive as strings and are compared as text, such
 * as rating "5" and status "0".
 */
package com.caltavia.astrologerexpert.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.astrologerexpert.Model.RateReviewModel;
import com.caltavia.astrologerexpert.R;

import java.util.List;

public class RateReviewAdapter extends RecyclerView.Adapter<RateReviewAdapter.ReviewHolder> {
    private Context mContext;
    private List<RateReviewModel> expertReviewsList;
    /**
     * Holds the row currently being bound and is replaced on each bind.
     */
    private RateReviewModel expertReviews;

    public class ReviewHolder extends RecyclerView.ViewHolder {
        public TextView reviewerName, expertReviews, expertrating, reviewDate, reviewStatus, reviewOrderid;

        public ReviewHolder(View view) {
            super(view);
            reviewerName = (TextView) view.findViewById(R.id.text_user_name);
            expertReviews = (TextView) view.findViewById(R.id.text_user_reviews);
            expertrating = (TextView) view.findViewById(R.id.text_expert_rating);
            reviewDate = (TextView) view.findViewById(R.id.text_review_date);
            reviewStatus = (TextView) view.findViewById(R.id.text_review_status);
            reviewOrderid = (TextView) view.findViewById(R.id.text_review_orderid);
        }
    }


    public RateReviewAdapter(Context mContext, List<RateReviewModel> expertReviewsList) {
        this.mContext = mContext;
        this.expertReviewsList = expertReviewsList;
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_expert_reviews, parent, false);
        return new ReviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        expertReviews = expertReviewsList.get(position);

        Log.d("expert_rating", expertReviews.toString());
        holder.reviewerName.setText(expertReviews.getReviewerName());

        // The literal text "null" and an empty review both show the same placeholder.
        if (!expertReviews.getReview().equals("null")) {
            if (expertReviews.getReview().length() > 0) {
                holder.expertReviews.setText(expertReviews.getReview());
            } else {
                holder.expertReviews.setText("--No Review Written.--");
            }
        }
        else {
            holder.expertReviews.setText("--No Review Written.--");
        }
        holder.expertrating.setText(expertReviews.getExpertRating());

        // Ratings "5" down to "1" map to colours running from dark green to red. Any other text,
        // such as "4.5", sets no colour, and the view keeps whatever colour it already had.
        if(expertReviews.getExpertRating().equals("5")) {
            holder.expertrating.setTextColor(Color.parseColor("#00753A"));
        } else if (expertReviews.getExpertRating().equals("4")) {
            holder.expertrating.setTextColor(Color.parseColor("#16DD36"));
        } else if (expertReviews.getExpertRating().equals("3")) {
            holder.expertrating.setTextColor(Color.parseColor("#FFCB35"));
        } else if (expertReviews.getExpertRating().equals("2")) {
            holder.expertrating.setTextColor(Color.parseColor("#FF7435"));
        } else if (expertReviews.getExpertRating().equals("1")) {
            holder.expertrating.setTextColor(Color.parseColor("#B21F35"));
        }
        // Keeps the first 16 characters, which for a "yyyy-MM-dd HH:mm:ss" value leaves the date,
        // hours and minutes and drops the seconds. The stored value must be at least 16 characters
        // long.
        holder.reviewDate.setText(expertReviews.getReviewerDate().substring(0,16));
        // Status "0" is shown as approved in green. Any other value, including "1", reads "Not
        // Approved" in grey.
        if (expertReviews.getReviewStatus().equals("0")) {
            holder.reviewStatus.setText("Approved");
            holder.reviewStatus.setTextColor(Color.parseColor("#008800"));
        } else {
            holder.reviewStatus.setText("Not Approved");
            holder.reviewStatus.setTextColor(Color.parseColor("#808080"));
        }
        holder.reviewOrderid.setText(expertReviews.getReviewOrderid());
    }

    @Override
    public int getItemCount() {
        return expertReviewsList.size();
    }
}
