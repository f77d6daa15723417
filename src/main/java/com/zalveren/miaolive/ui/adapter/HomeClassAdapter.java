/*
 * Shows home category tabs as cells with a rounded image and a name, each cell a quarter of the
 * screen wide. When collapsed is 1 and there is data, at most four tabs are reported. Taps go
 * through the base adapter's item click listener to the optional OnTabClickListener given at
 * construction.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.HomeTab;

import app.config.ScreenMetrics;

import com.zalveren.album.ItemClickListener;

import java.util.List;

import app.util.ImageLoader;
import app.util.MediaUtil;

public class HomeClassAdapter extends CommonAdapter<HomeTab> {

    private FragmentActivity activity;
    private OnTabClickListener clickListener;
    /**
     * Only the value 1 limits the count. Any other value, including the default 0, shows every
     * tab.
     */
    private int collapsed;

    public HomeClassAdapter(FragmentActivity activity, List<HomeTab> datas, OnTabClickListener clickListener) {
        super(activity, R.layout.item_home_tab, datas);
        this.activity = activity;
        this.clickListener = clickListener;
        setItemClickListener(new ItemClickListener<HomeTab>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, HomeTab t, int position) {
                if (HomeClassAdapter.this.clickListener != null) {
                    HomeClassAdapter.this.clickListener.onTabClick(view, t);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 7 tabs while collapsed gives 4, and 3 tabs gives 3. Empty data falls through to
        // the full count, which is 0 for null.
        if (collapsed == 1 && !MediaUtil.isEmpty(data)) {
            int size = data.size();
            if (size > 4) {
                size = 4;
            }
            return size;
        } else {
            return data == null ? 0 : data.size();
        }
    }

    @Override
    public void bindItem(ViewHolder holder, final HomeTab tab, int position) {
        SimpleDraweeView imgTab = (SimpleDraweeView) holder.getView(R.id.img_item_tab_bg);
        TextView textView = (TextView) holder.getView(R.id.tv_home_tab_name);
        ViewGroup layout = (ViewGroup) holder.getView(R.id.fl_home_container);
        ImageLoader.loadRoundedImage(activity, tab.getTabImg(), imgTab, 2.0F);
        textView.setText(tab.getTabName());
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Example: a 1080px screen gives each cell a width of 270px, so four cells fill one row.
        layoutParams.width = ScreenMetrics.getScreenWidth() / 4;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Takes effect the next time the list queries getItemCount.
     */
    public void setCollapsed(int collapsed) {
        this.collapsed = collapsed;
    }

    public interface OnTabClickListener {
        void onTabClick(View v, HomeTab tab);
    }

}
