/*
 * Full-screen pager dialog for browsing videos one at a time, with a page counter, a tinted check
 * button and a play button on each page. newInstance packs the video lists, start position, limit
 * and view-only flag into the arguments, which onCreate reads back before onCreateView builds the
 * pager. The page listener keeps currentPosition, the check tint and the counter in step with the
 * visible page, and onClick toggles that page's video in the selected list. Play hands the video
 * to an external player, and a dismiss listener lets the caller react when the dialog closes.
 */
package com.zalveren.album;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalveren.album.entity.Video;
import com.zalveren.album.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

import com.quatetor.mcat.R;
import util.IntentUtil;

public class VideoBrowseDF extends DialogFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Upper bound on selected videos; it is 0 when the argument is absent, which blocks every new
     * selection.
     */
    private int maxCount;
    private int currentPosition;
    /**
     * Six reusable page views, indexed by position modulo six.
     */
    private View[] pageViews;
    private boolean onlyView;
    private DialogInterface.OnDismissListener dismissListener;
    private VideoLongClickListener longClickListener;

    /**
     * Both lists come from the arguments; selectedVideos is changed in place by the check button.
     */
    private List<Video> totalVideos;
    private List<Video> selectedVideos;
    private TextView pageCounter;
    private ImageView favoriteButton;

    public static VideoBrowseDF newInstance(ArrayList<Video> totalVideos,
                                            ArrayList<Video> selectVideos,
                                            int position,
                                            int maxCount,
                                            boolean onlyView) {
        VideoBrowseDF browseDialog = new VideoBrowseDF();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("maxCount", maxCount);
        args.putBoolean("onlyView", onlyView);
        args.putParcelableArrayList("totalVideoList", totalVideos);
        args.putParcelableArrayList("selectVideoList", selectVideos);
        browseDialog.setArguments(args);
        return browseDialog;
    }

    private void updatePageCounter(int position) {
        StringBuilder msgBuilder = new StringBuilder();
        // Positions are zero-based, so position 0 of 12 videos shows 1/12.
        msgBuilder.append(position + 1).append("/").append(totalVideos.size());
        pageCounter.setText(msgBuilder);
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.browseCheck) {
            Video currentVideo = totalVideos.get(currentPosition);
            List<Video> selectItems = selectedVideos;
            int selectCount = selectItems.size();
            // Deselecting is always allowed, but selecting is refused at the limit: with maxCount
            // 9 and 9 already selected, tapping an unselected video only shows a toast.
            if (selectCount >= maxCount && !currentVideo.isSelected()) {
                AlbumUtils.showShortToast(getActivity(), getString(R.string.maxSelectCount, maxCount));
                return;
            }
            boolean selected = !currentVideo.isSelected();
            currentVideo.setSelected(selected);
            // The list follows the flag read back after setting, in the same way as the view
            // models' toggles.
            selected = currentVideo.isSelected();
            if (selectItems.contains(currentVideo) && !selected) {
                selectItems.remove(currentVideo);
            } else if (selected) {
                selectItems.add(currentVideo);
            }
            int checkColor = getResources().getColor(selected ? R.color.checked : R.color.unchecked);
            favoriteButton.setColorFilter(checkColor);
        } else if (id == R.id.play) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            String path = totalVideos.get(currentPosition).getPath();
            Intent intent = IntentUtil.getVideoIntent(getActivity(), path);
            // resolveActivity returns null when no installed app handles the intent, and
            // startActivity would then throw.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                AlbumUtils.showShortToast(activity, getString(R.string.noPlayer));
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The page array is allocated and the style set before the arguments check, so both happen
        // even without arguments; setStyle has to run before the dialog is created.
        pageViews = new View[6];
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (arguments == null) {
            return;
        }
        onlyView = arguments.getBoolean("onlyView", false);
        currentPosition = arguments.getInt("position", 0);
        maxCount = arguments.getInt("maxCount", 0);
        totalVideos = arguments.getParcelableArrayList("totalVideoList");
        selectedVideos = arguments.getParcelableArrayList("selectVideoList");
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.video_browse, container, false);
        ViewPager pager = mainView.findViewById(R.id.viewPager);
        // Keeps two pages alive on each side of the current one, so the five positions held all
        // land in different slots of the six pageViews.
        pager.setOffscreenPageLimit(2);
        pageCounter = mainView.findViewById(R.id.pageIndex);
        favoriteButton = mainView.findViewById(R.id.browseCheck);
        favoriteButton.setVisibility(onlyView ? View.GONE : View.VISIBLE);
        favoriteButton.setOnClickListener(this);
        boolean isSelected = totalVideos.get(0).isSelected();
        int favoriteColor = getResources().getColor(isSelected ? R.color.checked : R.color.unchecked);
        favoriteButton.setColorFilter(favoriteColor);
        updatePageCounter(currentPosition);
        pager.setAdapter(new VideoPagerAdapter());
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setCurrentItem(currentPosition);
        return mainView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller's listener runs after the fragment's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only long presses on a ZoomImageView report the current video, and every long press is
        // consumed by returning true.
        if (v instanceof ZoomImageView) {
            if (longClickListener != null) {
                longClickListener.onVideoLongClick(totalVideos.get(currentPosition));
            }
        }
        return true;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Stored so onClick and onLongClick act on the page now shown.
            currentPosition = position;
            Video watchingVideo = totalVideos.get(position);
            final boolean isSelected = watchingVideo.isSelected();
            final int favoriteImageRid = isSelected ? R.color.checked : R.color.unchecked;
            final int checkColor = getResources().getColor(favoriteImageRid);
            favoriteButton.setColorFilter(checkColor);
            updatePageCounter(position);
        }
    };

    public interface VideoLongClickListener {
        void onVideoLongClick(Video video);
    }

    class VideoPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in pageViews so a later position with the same slot
            // can reuse it.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return totalVideos.size();
        }

        @NonNull @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView;
            // 页面视图按位置循环复用
            if (pageViews[position % pageViews.length] == null) {
                // A slot is inflated and given the play listener only once; later positions that
                // map to it, such as 1 and 7, reuse the same view.
                itemView = pageViews[position % pageViews.length] = View.inflate(getActivity(), R.layout.video_page, null);
                itemView.findViewById(R.id.play).setOnClickListener(VideoBrowseDF.this);
            } else {
                itemView = pageViews[position % pageViews.length];
            }
            container.addView(itemView);
            ImageView mainImage = itemView.findViewById(R.id.pageImage);
            mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The image is reloaded on every instantiation because a reused view may still show
            // another position's video.
            ImageLoader.loadImage(totalVideos.get(position).getPath(), mainImage);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
