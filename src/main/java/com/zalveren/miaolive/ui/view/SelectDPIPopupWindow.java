/*
 * A bottom popup that offers four text options and reports the tapped one as an index from 0 to 3.
 * The constructor builds the content view once through initViews and wires all four options to the
 * shared onClick. showFromBottom animates the view and shows it over an activity's decor view.
 * onClick stores the index, and dismissAndNotify closes the popup before calling the listener set
 * through setOnDpiSelectedListener.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.util.MultiLanguageService;

public class SelectDPIPopupWindow extends PopupWindow implements View.OnClickListener {

    private TextView option1;
    private TextView option2;
    private TextView option3;
    private TextView option4;
    /**
     * Index of the last tapped option. It stays 0 until a tap, and dismissAndNotify reads it right
     * after onClick sets it.
     */
    private int selectedIndex = 0;
    private View contentView;
    /**
     * Holds the four options in the same order as the indices that onClick assigns.
     */
    private TextView[] options;
    private DpiSelectListener listener;
    private Context context;

    public SelectDPIPopupWindow(Context context) {
        this(context, null);
    }

    public SelectDPIPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called before initViews inflates the layout, so whatever this sets on the context is in
        // place when the option strings load.
        MultiLanguageService.Companion.applyLanguage(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = View.inflate(context, R.layout.window_select_dpi, null);

        option1 = contentView.findViewById(R.id.tv_option_1);
        option2 = contentView.findViewById(R.id.tv_option_2);
        option3 = contentView.findViewById(R.id.tv_option_3);
        option4 = contentView.findViewById(R.id.tv_option_4);

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);

        options = new TextView[]{option1, option2, option3, option4};

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // A transparent drawable is set as the window background, so only the layout's own
        // background shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void dismissAndNotify() {
        // Dismisses first, so the listener runs with the popup already closed. With no listener
        // the choice is dropped.
        dismiss();
        if (listener != null) {
            listener.onDpiSelected(selectedIndex);
        }
    }

    public void setOnDpiSelectedListener(DpiSelectListener listener) {
        this.listener = listener;
    }

    public void showFromBottom(Activity activity) {
        // Returns early while the popup is showing, so a second call neither restarts the
        // animation nor shows the window twice.
        if (isShowing()) return;
        View rootView = activity.getWindow().getDecorView();
        // The animation is started on the content view before showAtLocation attaches it, so it
        // plays as the popup appears.
        contentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_in));
        showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. A tap on option3 sets index 2 and then dismisses; a view
        // that is none of the four does nothing.
        if (v == option1) {
            selectedIndex = 0;
            dismissAndNotify();
        } else if (v == option2) {
            selectedIndex = 1;
            dismissAndNotify();
        } else if (v == option3) {
            selectedIndex = 2;
            dismissAndNotify();
        } else if (v == option4) {
            selectedIndex = 3;
            dismissAndNotify();
        }
    }

    public interface DpiSelectListener {
        /**
         * Receives the option index 0 to 3.
         */
        void onDpiSelected(int selectedIndex);
    }
}
