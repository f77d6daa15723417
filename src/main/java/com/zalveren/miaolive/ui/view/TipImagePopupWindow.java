/*
 * Lets the user pick a room tip image and submit it with placement data. The constructor splits
 * the images from RoomTipImageManager by stype into two lists, one per tab, shown in a horizontal
 * RecyclerView. Picking an image decodes its cached icon file, switches the panel to sticker mode
 * and places one StickerView carrying that bitmap. On the first tab, text typed in contentEditText
 * goes into the sticker and dragging recomputes stickerBound. Submit hands the image, bitmap, tab
 * flag, bounds and text to TipSelectListener, then resets the panel and dismisses. The shared
 * state currentType, canShowSticker and stickerView drive every branch.
 */
package com.zalveren.miaolive.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.RoomTipImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.RoomTipImageManager;
import app.util.AndroidUtils;
import app.util.ImageLoader;
import app.util.SpaceInputFilter;
import app.util.ToastUtil;

public class TipImagePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private RecyclerView recyclerView;
    private View anchorView;
    private TextView tab2, tab1;
    private RelativeLayout relativeBottom;
    private TipSelectListener selectListener;
    private List<RoomTipImage> type1List, type2List;
    private TipImageAdapter adapter;

    /**
     * The TAB_ constants pick which list is shown, and the MODE_ constants pick the panel layout
     * in setPanelState. They share values but are compared separately.
     */
    private final int TAB_STICKER = 1;
    private final int TAB_TEXT = 2;
    public final int MODE_STICKER = 1;
    public final int MODE_TEXT = 2;

    private StickerView stickerView;
    private LinearLayout operateToolBar;
    private RelativeLayout stickerLayout;
    private EditText contentEditText;
    private TextView tvSubmit;

    /**
     * Also decides whether the text field and bounds tracking are active and what submit reports.
     */
    private int currentType = TAB_STICKER;

    /**
     * Stays null unless the manager returned at least one image. In that case it starts at the
     * fixed default set in the constructor and is replaced by onTransform on the first tab.
     */
    private int[] stickerBound;
    private RoomTipImage selectedImage;
    private Bitmap selectedStickerBitmap;
    /**
     * Set true by a successful selectImage and false by sticker delete or submit. While true,
     * switching tabs collapses the sticker panel back to the list.
     */
    private boolean canShowSticker = false;


    public TipImagePopupWindow(Activity activity, View anchorView, TipSelectListener selectListener) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.selectListener = selectListener;
        // Views are built first because the adapter setup below needs recyclerView.
        initViews();

        type1List = new ArrayList<>();
        type2List = new ArrayList<>();

        List<RoomTipImage> imageList = RoomTipImageManager.getInstance(activity).getRoomTipImages();

        if (imageList != null && imageList.size() > 0) {
            for (RoomTipImage tipImage : imageList) {
                // Images with an stype other than 1 or 2 are dropped.
                if (tipImage.getStype() == 1) {
                    type1List.add(tipImage);
                } else {
                    if (tipImage.getStype() == 2) {
                        type2List.add(tipImage);
                    }
                }
            }

            // The adapter exists only if at least one stype-1 or stype-2 image exists. Without it,
            // tab clicks only restyle the tabs.
            if (type1List.size() > 0 || type2List.size() > 0) {
                // Always starts on type1List, even when only type2List has entries, so the first
                // tab can open empty.
                adapter = new TipImageAdapter(type1List);
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
                currentType = TAB_STICKER;
            }

            stickerBound = new int[]{50, 50, 200, 90};
        }

    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        contentView = View.inflate(activity, R.layout.window_tip_image, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        tab2 = contentView.findViewById(R.id.tab2);
        tab1 = contentView.findViewById(R.id.tab1);
        relativeBottom = contentView.findViewById(R.id.rl_bottom);

        stickerLayout = contentView.findViewById(R.id.relative_stickerlayout);
        operateToolBar = contentView.findViewById(R.id.ll_operate);
        contentEditText = contentView.findViewById(R.id.edit_content);
        tvSubmit = contentView.findViewById(R.id.tv_submit);


        // Only tab and submit clicks come here; image clicks go through the adapter to
        // selectImage.
        tab2.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // This call replaces the mode set just above, so the popup ends up with ADJUST_RESIZE
        // alone.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Filters run in order: SpaceInputFilter first, then a 20-character cap.
        contentEditText.setFilters(new InputFilter[]{new SpaceInputFilter(), new InputFilter.LengthFilter(20)});
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This relies on stickerView already existing; the field is visible only in
                // sticker mode, which selectImage enters just before addSticker creates the view.
                stickerView.setText(s.toString());
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab2:
                // Re-tapping the active tab does nothing, so updateTabs runs only on a real
                // change.
                if (currentType == TAB_TEXT) {
                    return;
                }
                // A placed sticker is hidden by returning the panel to list mode before the list
                // is swapped.
                if (canShowSticker) {
                    setPanelState(MODE_TEXT);
                }

                currentType = TAB_TEXT;
                updateTabs();
                // Without an adapter (no usable images) a tab click only changes currentType and
                // restyles the tabs.
                if (type2List != null && adapter != null) {
                    adapter.setImages(type2List);
                }


                break;
            case R.id.tab1:
                if (currentType == TAB_STICKER) {
                    return;
                }
                if (canShowSticker) {
                    setPanelState(MODE_TEXT);
                }

                currentType = TAB_STICKER;
                updateTabs();
                if (type1List != null && adapter != null) {
                    adapter.setImages(type1List);

                }
                break;
            case R.id.tv_submit:
                boolean isSticker = false;
                // Only the first tab counts as a sticker, and only it requires text.
                if (currentType == TAB_STICKER) {
                    isSticker = true;
                }

                if (isSticker) {
                    // Reads the text from the sticker view, which afterTextChanged keeps in step
                    // with contentEditText.
                    if ("".equals(stickerView.getSizeTextView().getText().toString())) {
                        ToastUtil.showResource(R.string.txt_empty_text_sticker);
                        return;
                    }
                }

                // Resetting before dismiss means a reopened popup starts in list mode.
                this.canShowSticker = false;
                setPanelState(MODE_TEXT);
                if (selectListener != null) {
                    // The text is sent only for the first tab, and the second tab gets an empty
                    // string.
                    selectListener.onTipSelected(selectedImage, selectedStickerBitmap, isSticker, stickerBound, isSticker ? stickerView.getSizeTextView().getText().toString() : "");
                }
                dismiss();
                break;


            default:
                break;
        }
    }

    public void show() {
        // Does nothing if already showing; the slide-in animation is started on the content before
        // it is attached.
        if (!isShowing()) {
            contentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_in));
            showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Holds one tip cell: a click container, an image and a label.
     */
    class TipViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        SimpleDraweeView image;
        TextView label;

        public TipViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.giftImage);
            label = itemView.findViewById(R.id.giftName);
        }
    }

    private class TipImageAdapter extends RecyclerView.Adapter<TipViewHolder> {

        private List<RoomTipImage> images;

        public TipImageAdapter(List<RoomTipImage> images) {
            this.images = images;
        }

        @Override
        public void onBindViewHolder(TipViewHolder holder, int position) {
            final RoomTipImage tp = images.get(position);
            // The local icon path comes from the image's stype and id.
            String iconFile = RoomTipImageManager.getInstance(activity).buildIconPath(images.get(position).getStype(), images.get(position).getId());
            // A cached file is shown directly. Otherwise the remote icon is loaded and a preload
            // is queued, so a later visit (and selectImage, which reads only the file) can use the
            // cache.
            if (new File(iconFile).exists()) {
                holder.image.setImageURI("file://" + iconFile);
            } else {
                ImageLoader.loadImage(tp.getIcon_img(), holder.image);
                RoomTipImageManager.getInstance(activity.getApplicationContext()).preloadIcon(tp);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the item by the position the row was bound at.
                    selectImage(images.get(position));

                }
            });
        }

        @Override
        public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root layout params from the item layout are not
            // applied.
            View layout = View.inflate(activity, R.layout.item_tip_layout, null);
            return new TipViewHolder(layout);
        }

        public void setImages(List<RoomTipImage> images) {
            // Replaces the list reference and redraws every row; this is how tab switches change
            // the content.
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    private void selectImage(RoomTipImage image) {
        // Decodes only from the local cache. If the icon has not been downloaded yet, decodeFile
        // returns null, the toast shows and nothing is selected.
        Bitmap mBitmap = BitmapFactory.decodeFile(RoomTipImageManager.getInstance(activity).buildIconPath(image.getStype(), image.getId()));
        if (mBitmap == null) {
            ToastUtil.showResource(R.string.send_gift_error);
            return;
        }

        this.canShowSticker = true;

        // Switches the panel before addSticker so stickerLayout is visible when the view is added.
        setPanelState(MODE_STICKER);
        addSticker(mBitmap);
        this.selectedImage = image;
        this.selectedStickerBitmap = mBitmap;
    }


    public interface TipSelectListener {
        void onTipSelected(RoomTipImage image, Bitmap bitmap, boolean isText, int[] stickerBound, String text);
    }

    private void addSticker(Bitmap bitmap) {
        // Removes the previous sticker, so at most one StickerView is in the layout.
        if (stickerView != null) {
            stickerLayout.removeView(stickerView);
        }

        // The second argument is true only on the first tab.
        stickerView = new StickerView(activity, currentType == TAB_STICKER);
        stickerView.setOnStickerTouchListener(new StickerView.OnStickerTouchListener() {
            @Override
            public void onDelete(StickerView stickerView) {
                // Deleting the sticker returns to the list, and a later tab switch no longer
                // collapses the panel.
                canShowSticker = false;
                setPanelState(MODE_TEXT);
            }

            @Override
            public void onSelect(StickerView stickerView) {

            }

            @Override
            public void onTransform(double dx, double dy, double x, double y, double dAngle) {

                // Bounds are tracked only on the first tab. On the second tab stickerBound keeps
                // its earlier value, which submit still passes on.
                if (currentType == TAB_STICKER) {
                    stickerBound = stickerView.calculateTextBound((int) x, (int) y);
                    stickerView.setStickerBounds(stickerBound[0], stickerBound[1], stickerBound[2], stickerBound[3]);
                }

            }

            @Override
            public void onEdit(StickerView stickerView) {

            }

            @Override
            public void onRelease(StickerView stickerView) {

            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stickerView.setWaterMark(bitmap);
        stickerLayout.addView(stickerView, params);

    }

    private void updateTabs() {
        // Indicator drawable shown under the selected tab.
        Drawable topDrawable = activity.getResources().getDrawable(R.drawable.bottom_selected);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // indicator would draw with empty bounds.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());

        if (currentType == TAB_STICKER) {
            tab1.setTextColor(activity.getResources().getColor(R.color.yellow));
            tab1.setCompoundDrawables(null, null, null, topDrawable);

            tab2.setTextColor(activity.getResources().getColor(R.color.deep_grey));
            tab2.setCompoundDrawables(null, null, null, null);
        } else {
            tab2.setTextColor(activity.getResources().getColor(R.color.yellow));
            tab2.setCompoundDrawables(null, null, null, topDrawable);

            tab1.setTextColor(activity.getResources().getColor(R.color.deep_grey));
            tab1.setCompoundDrawables(null, null, null, null);
        }

    }

    private void setPanelState(int panelState) {
        // Heights are in dp and converted to pixels below: 250 in sticker mode, 120 in list mode.
        int height = 120;
        if (panelState == MODE_STICKER) {
            height = 250;
            recyclerView.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.VISIBLE);
            operateToolBar.setVisibility(View.VISIBLE);
            // The text field is shown only for a sticker on the first tab.
            if (currentType == TAB_STICKER) {
                contentEditText.setVisibility(View.VISIBLE);
            } else {
                contentEditText.setVisibility(View.GONE);
            }

        } else {
            stickerLayout.setVisibility(View.GONE);
            operateToolBar.setVisibility(View.GONE);
            contentEditText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // change height
        ViewGroup.LayoutParams params = relativeBottom.getLayoutParams();
        params.height = AndroidUtils.dpToPxWithContext(activity, height);
        relativeBottom.setLayoutParams(params);
    }


}
