/*
 * Shows ActiveData events as cards with a rounded cover image, a title and a colored state label,
 * and opens the event's web page when a card is tapped. Each holder fixes the cover height from
 * the screen width when it is created. The URL that is opened has parameters built from the
 * current User appended to it.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.ActiveData;
import com.zalveren.miaolive.model.User;

import app.config.ScreenMetrics;

import java.util.List;

import app.util.ImageLoader;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.TextFormatter;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.DiscoveryViewHolder> {

    private List<ActiveData> activities;
    private FragmentActivity activity;

    public DiscoveryAdapter(FragmentActivity activity, List<ActiveData> activities) {
        this.activities = activities;
        this.activity = activity;
    }

    private void bindActivity(DiscoveryViewHolder holder, final int position) {
        ActiveData activeData = activities.get(position);

        // A null entry returns before any view is touched, so a recycled card keeps its previous
        // content and click listener.
        if (activeData == null) {
            return;
        }
        // The cover is loaded with a corner radius of 20.
        ImageLoader.loadRoundedImage(activity, activeData.getPicture(), holder.coverImage, 20.0F);
        holder.titleText.setText(activeData.getName());
        holder.stateText.setText(activeData.getStateName());

        // States 2 and 1 each have their own label background. Every other state shares a third
        // color.
        if (activeData.getState() == 2) {
            holder.stateText.setBackgroundColor(ContextCompat.getColor(activity,R.color.color_12DAE1));
        }else if (activeData.getState() == 1){
            holder.stateText.setBackgroundColor(ContextCompat.getColor(activity,R.color.color_FC2B68));
        }else {
            holder.stateText.setBackgroundColor(ContextCompat.getColor(activity,R.color.color_AD16E7));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click captures this bind's ActiveData, so the item opened is the one shown
                // at bind time.
                openActivity(activeData);
            }
        });

    }


    @Override
    public void onBindViewHolder(DiscoveryViewHolder holder, int position) {
        bindActivity(holder, position);
    }

    @Override
    public DiscoveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.discovery_item, parent, false);
        return new DiscoveryViewHolder(view);
    }

    class DiscoveryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView stateText;
        SimpleDraweeView coverImage;

        DiscoveryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            stateText = itemView.findViewById(R.id.tv_top_left);
            coverImage = itemView.findViewById(R.id.sdv_cover);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            // The cover height is the screen width divided by 3.5, truncated; a 1080 pixel wide
            // screen gives 308. The cast requires the cover's parent in discovery_item to be a
            // RelativeLayout.
            layoutParams.height = (int) (ScreenMetrics.getScreenWidth() / 3.5f);
            coverImage.setLayoutParams(layoutParams);
        }
    }

    public void openActivity(ActiveData item) {
        User user = User.get();
        // Parameters come from the current user's idx and password values plus a fixed 0.
        String params = TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), 0);
        // The parameters are appended directly to the event URL with no separator added here, and
        // the page opens under the key "web_home_activit" with the event name as its title.
        Navigator.openWeb(activity, "web_home_activit", item.getName(), item.getActiveURL() + params);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when MediaUtil.isEmpty reports the list empty; otherwise the list size.
        return MediaUtil.isEmpty(activities) ? 0 : activities.size();
    }
}
