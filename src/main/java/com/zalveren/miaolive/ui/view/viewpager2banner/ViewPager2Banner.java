/*
 * Lays a ViewPager2 over a RadioGroup of indicator dots and adds an RxJava timer that advances
 * pages on its own. onFinishInflate must run before setAdapter or the dot methods, since it finds
 * both child views and registers the page callback that checks the dot at position modulo the ad
 * count. setAdapter installs an endless BannerAdapter, rebuilds the dots and relays taps to the
 * outside listener. The timer runs only after setCanLoop(true), and dispatchTouchEvent pauses it
 * on press and restarts it on release.
 */
package com.zalveren.miaolive.ui.view.viewpager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zalveren.miaolive.base.OnItemChildClickListener;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.ui.fragment.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;



import app.util.MediaUtil;

public class ViewPager2Banner extends ConstraintLayout {

    private ViewPager2 viewPager;
    private RadioGroup pointGroup;
    private BannerFragmentStatePager fragmentPager;
    private Context context;

    private OnItemChildClickListener itemChildClickListener;
    private List<AdInfo> adInfos;
    private Disposable loopDisposable;

    /**
     * loopPeriod and loopCount keep the last startLoop arguments so that a touch release can
     * restart the timer with the same values.
     */
    private long loopPeriod;
    private int loopCount;
    private boolean canLoop;

    public ViewPager2Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void updatePointViews(int size) {
        // One page or none hides the dots instead of showing a lone indicator.
        if (size > 1) {
            pointGroup.setVisibility(VISIBLE);
            // Old dots are cleared first so repeated setAdapter calls don't pile up extra
            // indicators.
            if (pointGroup.getChildCount() > 0) {
                pointGroup.removeAllViews();
            }
            for (int i = 0; i < size; i++) {
                RadioButton pRadioButton = new AppCompatRadioButton(context);
                pRadioButton.setPadding(10, 0, 0, 0);
                pRadioButton.setButtonDrawable(R.drawable.banner_indicator);
                pointGroup.addView(pRadioButton, i);
            }
            if (pointGroup.getChildCount() > 0) {
                ((RadioButton) pointGroup.getChildAt(0)).setChecked(true);
            }
        } else {
            pointGroup.setVisibility(GONE);
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    //将点击事件代理继续向上层传递
    private void notifyItemChildClick(View v, int position) {
        if (null != itemChildClickListener) itemChildClickListener.onItemChildClick(v, position);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.viewPager);
        pointGroup = findViewById(R.id.pointGroup);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (MediaUtil.isNotEmpty(adInfos)) {
                    // With 4 ads, page 10 checks dot 10 % 4 = 2; the RadioGroup then unchecks the
                    // previous dot.
                    int realPosition = position % adInfos.size();
                    if (pointGroup.getChildCount() > 0) {
                        RadioButton pRadioButton = (RadioButton) pointGroup.getChildAt(realPosition);
                        pRadioButton.setChecked(true);
                    }
                }
            }
        });
    }

    public void setAdapter(List<AdInfo> adInfos) {
        this.adInfos = adInfos;
        BannerAdapter mAdapter = new BannerAdapter(context, adInfos);
        viewPager.setAdapter(mAdapter);
        mAdapter.setListener(this::notifyItemChildClick);
        // The dot count follows the real ad count, not the adapter's reported item count.
        updatePointViews(adInfos.size());
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Because the dot follows position modulo the ad count, a start position that is a multiple of
     * that count keeps the first dot selected.
     */
    public void setFirstItemPos(int initialPostion) {
        viewPager.setCurrentItem(initialPostion);
    }

    public void setFragmentData(List<BaseFragment> lists) {
        fragmentPager.replaceFragments(lists);
        updatePointViews(lists.size());
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    public void setPointViewVisible(boolean visible) {
        pointGroup.setVisibility(visible ? VISIBLE : GONE);
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public void startLoop(long period, int initialDelay) {
        // A zero initialDelay only stops any running timer, whatever canLoop is set to.
        if (initialDelay == 0) {
            stopLoop();
            return;
        }
        if (canLoop) {
            // Stopping first keeps a single timer alive when startLoop is called again.
            stopLoop();
            this.loopPeriod = period;
            this.loopCount = initialDelay;
            // The first tick comes 5 seconds in, then one every period seconds; ticks are
            // delivered on the main thread.
            loopDisposable = Observable.interval(5, period, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoopTick);
        }
    }

    public void stopLoop() {
        // The guard makes repeated stops harmless, including before any timer was started.
        if (loopDisposable != null && !loopDisposable.isDisposed()) {
            loopDisposable.dispose();
        }
    }

    private void onLoopTick(Long aLong) throws Exception {
        // Posting defers the page change to the view's message queue.
        post(this::scrollToNext);
    }

    private void scrollToNext() {
        int currentPosition = viewPager.getCurrentItem();
        // Steps one adapter position forward; the modulo mapping in the adapter makes the content
        // wrap back to the first ad.
        viewPager.setCurrentItem(currentPosition + 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Pressing pauses auto-advance so it doesn't move the page during a drag.
            case MotionEvent.ACTION_DOWN:
                if (canLoop) {
                    stopLoop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (canLoop) {
                    // Release restarts with the saved values, so the timer waits its 5-second
                    // first delay again.
                    startLoop(loopPeriod, loopCount);
                }
                break;
            default:
                break;
        }
        // The event still goes on to the children, so ViewPager2 gets the swipe.
        return super.dispatchTouchEvent(ev);
    }
}
