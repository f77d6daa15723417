/*
 * Pages a list of pop-up messages in a ViewPager, building one page per message with a title, an
 * HTML body shown in a WebView and an optional picture. Each page view is tagged with its message,
 * so getItemPosition can find the page again in the list after the data changes. Pages whose
 * message is no longer in the list report POSITION_NONE and are removed. Tapping the picture
 * launches a game when the message has a positive game id; otherwise it opens the message's link
 * in a web screen. The count is zero while the list is null.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.config.GameLauncher;
import app.util.ClickThrottle;
import app.util.Navigator;

import com.zalveren.miaolive.model.HomePopUpMsgInfo;
import com.zalveren.miaolive.ui.view.CircleImageView;

import io.rong.imkit.R;

import java.util.List;

public class HomePopUpMsgPagerAdapter extends PagerAdapter {

    /**
     * Context for the game launch and web navigation started from picture taps; it is held for the
     * adapter's lifetime.
     */
    private Activity activity;
    private List<HomePopUpMsgInfo> infos;

    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            return null;
        }
    };

    public HomePopUpMsgPagerAdapter(Activity activity, List<HomePopUpMsgInfo> infos) {
        this.activity = activity;
        this.infos = infos;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated view that instantiateItem returns, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added; the cast holds because instantiateItem
        // always returns a View.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The tag is the message set in instantiateItem, and indexOf matches it by equals. For
        // example, if that message moved from index 2 to index 0 before notifyDataSetChanged, this
        // returns 0, and the page is reused rather than rebuilt.
        Object tag = ((View) object).getTag();
        int index = infos.indexOf(tag);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return infos.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 加载一个新的布局
        View inflate = LayoutInflater.from(container.getContext()).inflate(com.zalveren.miaolive.R.layout.dialog_pop_up_msg_item, container, false);
        // 添加view
        container.addView(inflate);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        WebView tvContent = inflate.findViewById(io.rong.sight.R.id.tv_content);
        CircleImageView ivAd = inflate.findViewById(com.zalveren.miaolive.R.id.iv_ad);
        HomePopUpMsgInfo info = infos.get(position);
        // getItemPosition reads this tag back to place the page after data changes.
        inflate.setTag(info);
        final String title = info.getTitle();
        String content = info.getContent();
        // An empty or null title leaves the layout's own text unchanged.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            Html.fromHtml(content, imageGetter, null);
            tvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
        String pic = info.getPic();
        // With no picture the image is hidden, so its tap handler below cannot fire for this page.
        if (TextUtils.isEmpty(pic)) {
            ivAd.setVisibility(View.GONE);
        } else {
            ivAd.setImage(pic);
            ivAd.setVisibility(View.VISIBLE);
        }
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps that fall inside ClickThrottle's window.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                int gameid = info.getGameid();
                // The game id wins over the link: a message with both launches the game. An id of
                // zero or less falls back to the link, and an empty link makes the tap do nothing.
                if (gameid > 0) {
                    GameLauncher.openGameById(activity, gameid, 0, 0, false, null, null);
                } else {
                    String link = info.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        Navigator.openWeb(activity, "web_ad", title, link);
                    }
                }
            }
        });
        return inflate;
    }
}
