/*
 * Builds a bottom panel that sets face-beauty strengths and a portrait filter, and forwards each
 * change to a SenceBeautyCallBack. The constructor reads stored JSON from preferences into
 * beautyValues, filterValue and filterName. setupAdapters builds four item lists (base,
 * professional, micro, adjust), each with its own adapter, plus four filter lists, and seeds them
 * from that state. setupListeners then wires the category row, the item rows and the filter row to
 * the two seek bars. All handlers share selectedType, selectedIndexMap, typeKeyMap and adjustCode.
 * setupAdapters must run first, because the listeners and resetFilterSelection use the adapters
 * and strengthPanel it creates.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import widget.SenceBeautyCallBack;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.ui.adapter.BeautyItemAdapter;
import com.zalveren.miaolive.ui.adapter.BeautyOptionsAdapter;
import com.zalveren.miaolive.ui.adapter.FilterAdapter;

import beautyutil.BeautyValueUtil;

import filterdata.FilterRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import beautydata.BeautyItem;
import beautydata.BeautyOption;
import beautydata.FilterItem;

import app.util.JsonUtils;
import app.util.PrefsUtils;

/**
 * Bottom panel for choosing a beauty category, tuning each item with a seek bar and picking a
 * portrait filter. Every change goes to the SenceBeautyCallBack, or is dropped while none is set.
 */
public class BeautyFilterSettingView extends RelativeLayout implements View.OnClickListener {
    /**
     * Active category. After the option-tap remap it is 0 for base, 1 for professional, 4 for
     * filter or 5 for adjust, and it starts at 0 so the base list shows first.
     */
    private int selectedType = 0;

    private RecyclerView itemRecycler;
    private RelativeLayout strengthPanel;
    private BeautyItemAdapter professionalAdapter, baseAdapter, microAdapter, adjustAdapter;
    private LinearLayout blankLayout, optionsLayout, categoryLayout;
    private RecyclerView filterRecycler, optionsRecycler;
    private TextView strengthValueText, strengthLabel;
    private ImageView backButton;
    private RelativeLayout bottomLayout, filterPanel;
    private IndicatorSeekBar indicatorSeekBar;
    private SeekBar strengthSeekBar;
    private ArrayList<BeautyOption> options;
    private BeautyOptionsAdapter optionsAdapter;
    private int filterValue;
    private String filterName;
    private SenceBeautyCallBack beautyCallBack;
    /**
     * Item adapters keyed by the list names "baseBeauty", "professionalBeauty", "microBeauty" and
     * "adjustBeauty", the same keys used by itemListMap.
     */
    private HashMap<String, BeautyItemAdapter> adapterMap = new HashMap();
    private HashMap<String, ArrayList<BeautyItem>> itemListMap = new HashMap();
    /**
     * Category number to list key, filled for 0, 1, 2 and 5 only, so a lookup with 4 returns null.
     */
    private HashMap<Integer, String> typeKeyMap = new HashMap();
    /**
     * Remembers the last chosen item position per category, so reopening a category restores its
     * item. Handlers unbox these values, so a category needs an entry here before it is used.
     */
    private HashMap<Integer, Integer> selectedIndexMap = new HashMap();
    private HashMap<String, FilterAdapter> filterAdapterMap = new HashMap();
    private HashMap<String, ArrayList<FilterItem>> filterListMap = new HashMap();
    /**
     * -1 until a portrait filter has been chosen or restored, then 0; showFilterList checks it
     * before showing the strength panel.
     */
    private int filterMode = -1;
    /**
     * Position of the active portrait filter other than "original", or -1 when none is active or
     * "original" is active.
     */
    private int selectedFilterIndex = -1;
    private Context context;
    /**
     * Starts at 4, the code updateAdjustCode gives base item 0, which is the item selected at
     * start.
     */
    private int adjustCode = 4;

    /**
     * 29 entries, of which only indices 10 to 25 and 28 are read, when the micro list is seeded;
     * each is multiplied by 100 and truncated to an int item value.
     */
    private float[] defaultValues =
            new float[] {
                0.36f,
                0.74f,
                0.02f,
                0.13f,
                0.11f,
                0.1f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f
            };

    /**
     * Stored fractions in twelve slots, filled by applyBeautyParams through mapBeautyIndex. Base
     * items read slots 0-2, professional items 4-8 and adjust items 9-11, each times 100.
     */
    private float[] beautyValues = new float[12];

    /**
     * Two-argument form used by XML inflation; delegates with a defStyleAttr of 0.
     */
    public BeautyFilterSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stored filter is restored during construction, before this can be called, so those first
     * applyFilter calls are dropped. refreshFilterSelection repeats the restore and reaches the
     * callback if one is set by then.
     */
    public void setSenceBeautyCallBack(SenceBeautyCallBack beautyCallBack) {
        this.beautyCallBack = beautyCallBack;
    }

    public BeautyFilterSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Empty string is the default when nothing is stored. A null parse result is replaced with
        // a default AnchorBeautyType in applyBeautyParams.
        String beautyParams = PrefsUtils.getString("mb_beauty_params", "");
        AnchorBeautyType anchorBeautyType =
                JsonUtils.fromJson(beautyParams, AnchorBeautyType.class);
        // Must run before initView, because setupAdapters seeds item values and the strength seek
        // bar from the fields set here.
        applyBeautyParams(anchorBeautyType);

        initView();
    }

    private void applyBeautyParams(AnchorBeautyType type) {
        // Missing or unparsable parameters fall back to a fresh AnchorBeautyType, so the loop
        // below always has an object to read.
        if (type == null) {
            type = new AnchorBeautyType();
        }
        HashMap<Integer, Float> array = type.getBeautyArray();
        // Each stored key picks a slot through mapBeautyIndex. Keys it does not list land in slot
        // 0, and a later key for the same slot overwrites an earlier one in HashMap iteration
        // order.
        for (Integer key : array.keySet()) {
            int index = mapBeautyIndex(key);
            beautyValues[index] = array.get(key);
        }
        // Stored as a fraction and turned into 0-100 seek bar progress by truncation. For example
        // 0.5 becomes 50 and 0.759 becomes 75.
        filterValue = (int) (type.getFilterValue() * 100);
        // May be null or empty; the lookups in initView and refreshFilterSelection then match the
        // item named "original".
        filterName = type.getFilterName();
    }

    // Maps a stored beauty parameter key to its slot in beautyValues.
    private int mapBeautyIndex(int key) {
        // For example key 6 goes to slot 4, which seeds professional item 0, and key 1 goes to
        // slot 1, which seeds base item 1. Keys not listed here, such as 2, 4 or 13, return 0.
        switch (key) {
            case 1:
                return 1;
            case 3:
                return 2;
            case 5:
                return 5;
            case 6:
                return 4;
            case 7:
                return 6;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 3;
            case 11:
                return 7;
            case 12:
                return 8;
            case 14:
                return 11;
        }
        return 0;
    }
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the panel layout into this view, so the findViewById calls below search the
        // inflated children.
        inflater.inflate(R.layout.layout_beauty_filter_panel, this);
        
        optionsLayout = findViewById(R.id.optionsLayout);

        // setOnClickListener marks the layout clickable even with a null listener. Taps on its
        // empty space are consumed there and do not reach views behind it.
        optionsLayout.setOnClickListener(null);

        // Order matters: setupListeners dereferences the adapters and seek bars created in
        // setupAdapters.
        setupAdapters();
        setupListeners();
        
        // Clears any highlight and hides the strength panel. refreshFilterSelection then does the
        // same name lookup and restore as the block below.
        resetFilterSelection();
        refreshFilterSelection();

        // Scans the portrait filters for the stored name, with null or empty treated as
        // "original". When several items match, the last one wins; with no match the index keeps
        // its previous value.
        if (filterListMap.get("filter_portrait").size() > 0) {
            for (int i = 0; i < filterListMap.get("filter_portrait").size(); i++) {
                String portraitFilterName = filterListMap.get("filter_portrait").get(i).name;
                String finalFilterName =
                        TextUtils.isEmpty(filterName) ? "original" : filterName;
                if (portraitFilterName.equals(finalFilterName)) {
                    selectedFilterIndex = i;
                }
            }

            // Index 0 is "original": it is highlighted and applied, and the index is set back to
            // -1, so the next block is skipped.
            if (selectedFilterIndex == 0) {
                selectOriginalFilter();
            }

            // A real filter is highlighted and applied, and the back icon and title switch to
            // their selected look. The strength panel stays hidden until showFilterList runs.
            if (selectedFilterIndex >= 0) {
                filterMode = 0;
                filterAdapterMap.get("filter_portrait").setSelectedPosition(selectedFilterIndex);
                FilterItem item = filterListMap.get("filter_portrait").get(selectedFilterIndex);
                applyFilter(item.name,item.path);

                ((ImageView) findViewById(R.id.backImage))
                        .setImageDrawable(BeautyFilterSettingView.this.getResources().getDrawable(R.drawable.back_orginal));
                ((TextView) findViewById(R.id.backTitle))
                        .setTextColor(Color.parseColor("#c460e1"));
                filterAdapterMap.get("filter_portrait").notifyDataSetChanged();
            }
        }
    }

    private void setupListeners() {
        // Portrait filter tap. The row's tag carries its adapter position as a string, which is
        // parsed back to an int.
        filterAdapterMap.get("filter_portrait").setOnItemClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Clears the old highlight, hides the strength panel and restores the plain back
                // icon before the new position is highlighted.
                BeautyFilterSettingView.this.resetFilterSelection();
                int position = Integer.parseInt(view.getTag().toString());
                BeautyFilterSettingView.this.filterAdapterMap.get("filter_portrait").setSelectedPosition(position);
                BeautyFilterSettingView.this.filterMode = 0;
                // Cleared first so that picking "original" leaves it at -1; it is set only in the
                // real-filter branch.
                BeautyFilterSettingView.this.selectedFilterIndex = -1;
                // Position 0 applies "original" with an empty path and keeps the strength panel
                // hidden, as no strength applies.
                if (position == 0) {
                    BeautyFilterSettingView.this.applyFilter("original", "");
                } else {
                    FilterItem item = BeautyFilterSettingView.this.filterListMap.get("filter_portrait").get(position);
                    BeautyFilterSettingView.this.applyFilter(item.name, item.path);

                    // Remembered so that showFilterList reopens the strength panel on later
                    // visits.
                    BeautyFilterSettingView.this.selectedFilterIndex = position;
                    // Only real filters show the strength panel; its seek bar forwards changes
                    // while selectedType is 4.
                    BeautyFilterSettingView.this.strengthPanel.setVisibility(View.VISIBLE);
                    ((ImageView) BeautyFilterSettingView.this.findViewById(R.id.backImage))
                            .setImageDrawable(BeautyFilterSettingView.this.getResources().getDrawable(R.drawable.back_orginal));
                    ((TextView) BeautyFilterSettingView.this.findViewById(R.id.backTitle))
                            .setTextColor(Color.parseColor("#c460e1"));
                }
                BeautyFilterSettingView.this.filterAdapterMap.get("filter_portrait").notifyDataSetChanged();
            }
        });
    
        // Category tap. The tag holds the position within the four shown options, not within the
        // full list of six.
        optionsAdapter.setItemClickListener(new OnClickListener() {
            public void onClick(View view) {
                int position = Integer.parseInt(view.getTag().toString());
                optionsAdapter.setSelectedPosition(position);
                // The shown options skip categories 2 and 3, so map their positions onto filter (4) and adjust (5).
                if (position == 2) {
                    position = 4;
                }

                if (position == 3) {
                    position = 5;
                }
                // After the remap the value is 0, 1, 4 or 5.
                selectedType = position;
                // Hides the category row and shows the item row that belongs to the chosen
                // category.
                categoryLayout.setVisibility(View.INVISIBLE);
                optionsLayout.setVisibility(View.VISIBLE);

                // For item categories, restores adjustCode and the seek bar from the item
                // remembered in selectedIndexMap. Here position equals selectedType, so both
                // lookups hit the same entry.
                if (selectedType != 3 && selectedType != 4) {
                    updateAdjustCode(selectedType, selectedIndexMap.get(selectedType));

                    indicatorSeekBar.setVisibility(View.VISIBLE);

                    // Micro values at these positions go through BeautyValueUtil.valueToProgress;
                    // other stored values are used directly as progress.
                    if (selectedType == 2) {
                        if (selectedIndexMap.get(selectedType) != 0 && selectedIndexMap.get(selectedType) != 3) {
                            indicatorSeekBar.getSeekBar().setProgress(BeautyValueUtil.valueToProgress(itemListMap.get(typeKeyMap.get(selectedType)).get(selectedIndexMap.get(position)).getValue()));
                        } else {
                            indicatorSeekBar.getSeekBar().setProgress(itemListMap.get(typeKeyMap.get(selectedType)).get(selectedIndexMap.get(position)).getValue());
                        }
                    } else {
                        indicatorSeekBar.getSeekBar().setProgress(itemListMap.get(typeKeyMap.get(selectedType)).get(selectedIndexMap.get(position)).getValue());
                    }
                    // The indicator always shows the stored item value, not the converted
                    // progress.
                    indicatorSeekBar.updateIndicator(itemListMap.get(typeKeyMap.get(selectedType)).get(selectedIndexMap.get(position)).getValue());
                } else {
                    // The filter category (4) uses strengthSeekBar instead, so the item seek bar
                    // is hidden.
                    indicatorSeekBar.setVisibility(View.INVISIBLE);
                }
            
                // Both filter panels are hidden on every category change; showFilterList reopens
                // them for the filter category only.
                filterPanel.setVisibility(View.INVISIBLE);
                strengthPanel.setVisibility(View.INVISIBLE);
            
                // Swaps the item row's adapter to the list of the chosen category.
                if (position == 0) {
                    itemRecycler.setAdapter(adapterMap.get("baseBeauty"));
                } else if (position == 1) {
                    itemRecycler.setAdapter(adapterMap.get("professionalBeauty"));
                } else if (position == 2) {
                    itemRecycler.setAdapter(adapterMap.get("microBeauty"));
                } else if (position == 3) {
                    optionsLayout.setVisibility(View.INVISIBLE);
                } else if (position == 4) {
                    // Shows the filter row, plus the strength panel if a real filter is active.
                    // The option row is hidden while filters are shown.
                    showFilterList();
                    optionsLayout.setVisibility(View.INVISIBLE);
                } else if (position == 5) {
                    itemRecycler.setAdapter(adapterMap.get("adjustBeauty"));
                }
            
                // Redraws the options so the new selection is highlighted.
                optionsAdapter.notifyDataSetChanged();
            }
        });
    
        // Each item adapter gets its own listener, which captures that adapter, so taps update the
        // right list.
        for (Map.Entry<String, BeautyItemAdapter> entry : adapterMap.entrySet()) {
            final BeautyItemAdapter itemAdapter = entry.getValue();
            itemAdapter.setItemClickListener(new OnClickListener() {
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    itemAdapter.setSelectedPosition(position);
                    // Stored per category so that reopening the category restores this item.
                    selectedIndexMap.put(selectedType, position);
                    // isPercentMode reads the index just stored. For micro items other than the
                    // excluded positions, the stored value is converted to progress; for all other
                    // items the value is the progress.
                    if (isPercentMode()) {
                        indicatorSeekBar.getSeekBar().setProgress(BeautyValueUtil.valueToProgress(itemListMap.get(typeKeyMap.get(selectedType)).get(position).getValue()));
                    } else {
                        indicatorSeekBar.getSeekBar().setProgress(itemListMap.get(typeKeyMap.get(selectedType)).get(position).getValue());
                    }

                    indicatorSeekBar.updateIndicator(itemListMap.get(typeKeyMap.get(selectedType)).get(position).getValue());
                    // Sets the effect code before the user drags, because the seek bar listener
                    // sends values under the current adjustCode.
                    updateAdjustCode(selectedType, position);
                    itemAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void setupAdapters() {
        indicatorSeekBar = findViewById(R.id.indicatorSeekBar);
        // Reacts to user drags only, so the setProgress calls made by the tap handlers never reach
        // the callback or overwrite item values.
        indicatorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // In percent mode the progress is converted to a value, which is shown, sent
                    // divided by 100 and stored. Otherwise the progress is the value: for example
                    // a drag to 36 sends 0.36 under adjustCode and stores 36 in the current item.
                    if (BeautyFilterSettingView.this.isPercentMode()) {
                        BeautyFilterSettingView.this.indicatorSeekBar.updateIndicator(BeautyValueUtil.progressToValue(progress));
                        BeautyFilterSettingView.this.dispatchBeautyValue(BeautyFilterSettingView.this.adjustCode, BeautyValueUtil.progressToValue(progress) / 100.0F);
                        BeautyFilterSettingView.this.itemListMap.get(BeautyFilterSettingView.this.typeKeyMap.get(BeautyFilterSettingView.this.selectedType)).get(BeautyFilterSettingView.this.selectedIndexMap.get(BeautyFilterSettingView.this.selectedType)).setValue(BeautyValueUtil.progressToValue(progress));
                    } else {
                        BeautyFilterSettingView.this.indicatorSeekBar.updateIndicator(progress);
                        BeautyFilterSettingView.this.dispatchBeautyValue(BeautyFilterSettingView.this.adjustCode, (float) progress / 100.0F);
                        BeautyFilterSettingView.this.itemListMap.get(BeautyFilterSettingView.this.typeKeyMap.get(BeautyFilterSettingView.this.selectedType)).get(BeautyFilterSettingView.this.selectedIndexMap.get(BeautyFilterSettingView.this.selectedType)).setValue(progress);
                    }

                    // Redraws only the current item, whose stored value just changed.
                    BeautyFilterSettingView.this.adapterMap.get(BeautyFilterSettingView.this.typeKeyMap.get(BeautyFilterSettingView.this.selectedType)).notifyItemChanged(BeautyFilterSettingView.this.selectedIndexMap.get(BeautyFilterSettingView.this.selectedType));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        itemRecycler = findViewById(R.id.componentRecycler);
        // Items scroll in one horizontal row, with 15 dp spacing between them.
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(context);
        itemLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRecycler.setLayoutManager(itemLayoutManager);
        itemRecycler.addItemDecoration(new SpaceItemDecoration(BeautyValueUtil.dpToPx(context, 15.0f)));
        // Base list of three items, seeded from slots 0-2. For example a stored 0.36 gives a value
        // of 36.
        ArrayList<BeautyItem> itemList = new ArrayList();
        itemList.add(new BeautyItem(context.getString(R.string.beauty_param_8), BitmapFactory.decodeResource(context.getResources(), R.drawable.whitening_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.whitening_orange)));
        itemList.add(new BeautyItem(context.getString(R.string.beauty_param_7), BitmapFactory.decodeResource(context.getResources(), R.drawable.grinding_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.grinding_orange)));
        itemList.add(new BeautyItem(context.getString(R.string.beauty_param_5), BitmapFactory.decodeResource(context.getResources(), R.drawable.thinface_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.thinface_orange)));
        itemList.get(0).setValue((int) (beautyValues[0] * 100));
        itemList.get(1).setValue((int) (beautyValues[1] * 100));
        itemList.get(2).setValue((int) (beautyValues[2] * 100));
        // The seek bar starts on base item 0, matching the initial category, item index and
        // adjustCode.
        indicatorSeekBar.getSeekBar().setProgress((int) (beautyValues[0] * 100));
        indicatorSeekBar.updateIndicator((int) (beautyValues[0] * 100));
        itemListMap.put("baseBeauty", itemList);
        baseAdapter = new BeautyItemAdapter(context, itemList);
        adapterMap.put("baseBeauty", baseAdapter);
        typeKeyMap.put (0, "baseBeauty");
        itemRecycler.setAdapter(baseAdapter);

        // Professional list of five items, seeded from slots 4-8 in the order they are added.
        ArrayList<BeautyItem> beautyItemList = new ArrayList();
        beautyItemList.add(new BeautyItem(context.getString(R.string.beauty_param_4), BitmapFactory.decodeResource(context.getResources(), R.drawable.fog_white_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.fog_white_orange)));
        beautyItemList.add(new BeautyItem(context.getString(R.string.beauty_param_3), BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_depth_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_depth_orange)));
        beautyItemList.add(new BeautyItem(context.getString(R.string.beauty_param_6), BitmapFactory.decodeResource(context.getResources(), R.drawable.puffy_eye_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.puffy_eyes_orange)));
        beautyItemList.add(new BeautyItem(context.getString(R.string.beauty_param_2), BitmapFactory.decodeResource(context.getResources(), R.drawable.local_dye_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.local_orange)));
        beautyItemList.add(new BeautyItem(context.getString(R.string.beauty_param_1), BitmapFactory.decodeResource(context.getResources(), R.drawable.lip_dye_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.lip_red_orange)));
        beautyItemList.get(0).setValue ((int) (beautyValues[4] * 100));
        beautyItemList.get(1).setValue((int) (beautyValues[5] * 100));
        beautyItemList.get(2).setValue((int) (beautyValues[6] * 100));
        beautyItemList.get(3).setValue((int) (beautyValues[7] * 100));
        beautyItemList.get(4).setValue((int) (beautyValues[8] * 100));

        itemListMap.put("professionalBeauty", beautyItemList);
        professionalAdapter = new BeautyItemAdapter(context, beautyItemList);
        adapterMap.put("professionalBeauty", professionalAdapter);
        typeKeyMap.put (1, "professionalBeauty");

        // Micro list of 17 items, seeded from defaultValues rather than from stored parameters.
        ArrayList<BeautyItem> microItemList = new ArrayList();
        microItemList.add(new BeautyItem("瘦脸型", BitmapFactory.decodeResource(context.getResources(), R.drawable.cheekbones_check_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.cheekbones_check_orange)));
        microItemList.add(new BeautyItem("下巴", BitmapFactory.decodeResource(context.getResources(), R.drawable.chin_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.chin_orange)));
        microItemList.add(new BeautyItem("额头", BitmapFactory.decodeResource(context.getResources(), R.drawable.forehead_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.forehead_orange)));
        microItemList.add(new BeautyItem("苹果肌", BitmapFactory.decodeResource(context.getResources(), R.drawable.apple_muscle_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.apple_muscle_orange)));
        microItemList.add(new BeautyItem("瘦鼻翼", BitmapFactory.decodeResource(context.getResources(), R.drawable.slim_nose_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.thin_nose_orange)));
        microItemList.add(new BeautyItem("长鼻", BitmapFactory.decodeResource(context.getResources(), R.drawable.long_nose_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.long_nose_orange)));
        microItemList.add(new BeautyItem("侧脸隆鼻", BitmapFactory.decodeResource(context.getResources(), R.drawable.side_face_nose), BitmapFactory.decodeResource(context.getResources(), R.drawable.the_side_of_the_face_NOSE_orange)));
        microItemList.add(new BeautyItem("嘴型", BitmapFactory.decodeResource(context.getResources(), R.drawable.mouth_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.mouth_orange)));
        microItemList.add(new BeautyItem("缩人中", BitmapFactory.decodeResource(context.getResources(), R.drawable.narrow_the_part_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.narrow_the_part_orange)));
        microItemList.add(new BeautyItem("眼距", BitmapFactory.decodeResource(context.getResources(), R.drawable.distance_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.distance_orange)));
        microItemList.add(new BeautyItem("眼睛角度", BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_perspective_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_perspective_orange)));
        microItemList.add(new BeautyItem("开眼角", BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_open_corner_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_open_corner_orange)));
        microItemList.add(new BeautyItem("亮眼", BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_light_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_light_orange)));
        microItemList.add(new BeautyItem("祛黑眼圈", BitmapFactory.decodeResource(context.getResources(), R.drawable.remove_dark_circles_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.get_rid_of_dark_circles_orange)));
        microItemList.add(new BeautyItem("祛法令纹", BitmapFactory.decodeResource(context.getResources(), R.drawable.law_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.law_orange)));
        microItemList.add(new BeautyItem("白牙", BitmapFactory.decodeResource(context.getResources(), R.drawable.white_teeth_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.white_teeth_orange)));
        microItemList.add(new BeautyItem("瘦颧骨", BitmapFactory.decodeResource(context.getResources(), R.drawable.cheekbone_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.cheekbone_orange)));

        // Items 0 to 15 read defaultValues 10 to 25; for example item 0 reads index 10. Item 16
        // reads index 28 below.
        for (int i = 0; i < 16; i++) {
            microItemList.get(i).setValue ((int) (defaultValues[i + 10] * 100));
        }

        microItemList.get(16).setValue((int) (defaultValues[28] * 100));

        itemListMap.put("microBeauty", microItemList);
        microAdapter = new BeautyItemAdapter(context, microItemList);
        adapterMap.put("microBeauty", microAdapter);
        typeKeyMap.put (2, "microBeauty");

        // Adjust list of three items, seeded from slots 9-11.
        ArrayList<BeautyItem> adjustItemList = new ArrayList();
        adjustItemList.add(new BeautyItem(context.getString(R.string.beauty_param_10), BitmapFactory.decodeResource(context.getResources(), R.drawable.bright_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.bright_orange)));
        adjustItemList.add(new BeautyItem(context.getString(R.string.beauty_param_11), BitmapFactory.decodeResource(context.getResources(), R.drawable.microexposure_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.microexposure_orange)));
        adjustItemList.add(new BeautyItem(context.getString(R.string.beauty_param_9), BitmapFactory.decodeResource(context.getResources(), R.drawable.reddish_original), BitmapFactory.decodeResource(context.getResources(), R.drawable.reddish_orange)));
        adjustItemList.get(0).setValue((int) (beautyValues[9] * 100));
        adjustItemList.get(1).setValue((int) (beautyValues[10] * 100));
        adjustItemList.get(2).setValue((int) (beautyValues[11] * 100));
        itemListMap.put("adjustBeauty", adjustItemList);
        adjustAdapter = new BeautyItemAdapter(context, adjustItemList);
        adapterMap.put("adjustBeauty", adjustAdapter);
        typeKeyMap.put (5, "adjustBeauty");
        // Every category in typeKeyMap starts on item 0. The tap and drag handlers unbox these
        // values, so each key must be present.
        selectedIndexMap.put(0, 0);
        selectedIndexMap.put(1, 0);
        selectedIndexMap.put(2, 0);
        selectedIndexMap.put(5, 0);
        filterRecycler = findViewById(R.id.filterRecyclerView);
        // Single-row horizontal grid; showFilterList replaces this layout manager each time the
        // filters open.
        filterRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL));
        filterRecycler.addItemDecoration(new SpaceItemDecoration(0));
        bottomLayout = findViewById(R.id.bottomLayout);

        optionsRecycler = findViewById(R.id.opetionsRecycler);
        optionsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL));
        optionsRecycler.addItemDecoration(new SpaceItemDecoration(0));

        // All six categories are built, but only positions 0, 1, 4 and 5 are shown. The remap in
        // the category tap handler depends on this exact order.
        options = new ArrayList();
        options.add(0, new BeautyOption(context.getString(R.string.beauty_category_0)));
        options.add(1, new BeautyOption(context.getString(R.string.beauty_category_1)));
        options.add(2, new BeautyOption("微整形"));
        options.add(3, new BeautyOption("美妆"));
        options.add(4, new BeautyOption(context.getString(R.string.beauty_category_2)));
        options.add(5, new BeautyOption(context.getString(R.string.beauty_category_3)));
        ArrayList<BeautyOption> optionList = new ArrayList();
        optionList.add(options.get(0));
        optionList.add(options.get(1));
        optionList.add(options.get(4));
        optionList.add(options.get(5));
        optionsAdapter = new BeautyOptionsAdapter(optionList, context);
        optionsRecycler.setAdapter(optionsAdapter);
        // Four filter groups are loaded, but every lookup in this view, including the one that
        // sets the filter row's adapter, uses "filter_portrait".
        filterListMap.put("filter_portrait", FilterRepository.loadFilters(context, "filter_portrait"));
        filterListMap.put("filter_scenery", FilterRepository.loadFilters(context, "filter_scenery"));
        filterListMap.put("filter_still_life", FilterRepository.loadFilters(context, "filter_still_life"));
        filterListMap.put("filter_food", FilterRepository.loadFilters(context, "filter_food"));
        filterAdapterMap.put("filter_portrait", new FilterAdapter(filterListMap.get("filter_portrait"), context));
        filterAdapterMap.put("filter_scenery", new FilterAdapter(filterListMap.get("filter_scenery"), context));
        filterAdapterMap.put("filter_still_life", new FilterAdapter(filterListMap.get("filter_still_life"), context));
        filterAdapterMap.put("filter_food", new FilterAdapter(filterListMap.get("filter_food"), context));
        filterPanel = findViewById(R.id.filterPanel);
        categoryLayout = findViewById(R.id.categoryLayout);
        blankLayout = findViewById(R.id.blankLayout);
        // An empty listener makes the blank area consume taps so they do not pass through.
        blankLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        backButton = findViewById(R.id.backButton);
        // Returns to the category row and closes both filter panels; selectedType and the filter
        // choice are left as they are.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BeautyFilterSettingView.this.categoryLayout.setVisibility(View.VISIBLE);
                BeautyFilterSettingView.this.filterPanel.setVisibility(View.INVISIBLE);
                BeautyFilterSettingView.this.strengthPanel.setVisibility(View.INVISIBLE);
            }
        });
        strengthLabel = findViewById(R.id.strengthLabel);
        strengthValueText = findViewById(R.id.strengthValue);
        strengthPanel = findViewById(R.id.strengthPanel);
        strengthSeekBar = findViewById(R.id.strengthSeekBar);
        // Seeded before the listener is attached, so this initial progress does not reach the
        // callback.
        strengthSeekBar.setProgress(filterValue);
        strengthValueText.setText(String.valueOf(filterValue));
        strengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards changes only while the filter category is active. For example progress
                // 65 sends a strength of 0.65 and shows "65".
                if (selectedType == 4) {
                    setFilterStrength((float)progress / 100);
                    strengthValueText.setText("" + progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        filterRecycler.setAdapter(filterAdapterMap.get("filter_portrait"));
    }

    // Picks the effect code sent to the callback for the chosen item of a category.
    private void updateAdjustCode(int selectedType, int accessoryIndex) {
        // The outer switch picks the category and the inner switch the item position. Any pair not
        // listed, such as category 4, leaves the previous adjustCode unchanged. For example micro
        // item 3 gives 25, and adjust item 2 gives 14.
        switch (selectedType) {
            case 0:
                switch (accessoryIndex) {
                    case 0:
                        adjustCode = 4;
                        break;
                    case 1:
                        adjustCode = 1;
                        break;
                    case 2:
                        adjustCode = 3;
                        break;
                    case 3:
                        adjustCode = 10;
                        break;
                }
                break;
            case 1:
                switch (accessoryIndex) {
                    case 0:
                        adjustCode = 6;
                        break;
                    case 1:
                        adjustCode = 5;
                        break;
                    case 2:
                        adjustCode = 7;
                        break;
                    case 3:
                        adjustCode = 11;
                        break;
                    case 4:
                        adjustCode = 12;
                        break;
                }
                break;
            case 2:
                switch (accessoryIndex) {
                    case 0:
                        adjustCode = 16;
                        break;
                    case 1:
                        adjustCode = 12;
                        break;
                    case 2:
                        adjustCode = 15;
                        break;
                    case 3:
                        adjustCode = 25;
                        break;
                    case 4:
                        adjustCode = 10;
                        break;
                    case 5:
                        adjustCode = 11;
                        break;
                    case 6:
                        adjustCode = 20;
                        break;
                    case 7:
                        adjustCode = 13;
                        break;
                    case 8:
                        adjustCode = 14;
                        break;
                    case 9:
                        adjustCode = 17;
                        break;
                    case 10:
                        adjustCode = 18;
                        break;
                    case 11:
                        adjustCode = 19;
                        break;
                    case 12:
                        adjustCode = 21;
                        break;
                    case 13:
                        adjustCode = 22;
                        break;
                    case 14:
                        adjustCode = 23;
                        break;
                    case 15:
                        adjustCode = 24;
                        break;
                    case 16:
                        adjustCode = 27;
                        break;
                }
                break;
            case 5:
                switch (accessoryIndex) {
                    case 0:
                        adjustCode = 8;
                        break;
                    case 1:
                        adjustCode = 9;
                        break;
                    case 2:
                        adjustCode = 14;
                        break;
                }
                break;
        }
    }

    private boolean isPercentMode() {
        // Unboxing requires selectedType to have an entry, which holds for 0, 1, 2 and 5 but not
        // for 4.
        int accessoryIndex = selectedIndexMap.get(selectedType);
        // Only micro positions 1, 2, 5, 7, 8, 9 and 10 pass this test. Because of the category
        // check below, items in every other category return false.
        boolean value = accessoryIndex != 0 && accessoryIndex != 4 && accessoryIndex != 6 && accessoryIndex != 11 && accessoryIndex != 12 && accessoryIndex != 13 && accessoryIndex != 14 && accessoryIndex != 15 && accessoryIndex != 3 && accessoryIndex != 16;
        if (value && 2 == selectedType) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the portrait filter row in place of the category row.
     */
    private void showFilterList() {
        categoryLayout.setVisibility(View.INVISIBLE);
        filterPanel.setVisibility(View.VISIBLE);
        // The strength panel appears only when a real portrait filter has been chosen or restored,
        // not for "original" or when nothing is chosen.
        if (filterMode == 0 && selectedFilterIndex != -1) {
            strengthPanel.setVisibility(View.VISIBLE);
        }
    
        filterRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL));
        filterRecycler.setAdapter(filterAdapterMap.get("filter_portrait"));
    
        // In the filter view the back button and the strength label are removed from the layout.
        backButton.setVisibility(View.GONE);
        strengthLabel.setVisibility(View.GONE);
    }

    /**
     * Changes are dropped while no callback is set; the same holds for applyFilter and
     * setFilterStrength.
     */
    private void dispatchBeautyValue(int code, float value) {
        if (beautyCallBack != null) {
            beautyCallBack.setBeautyValue(code, value);
        }
    }

    private void applyFilter(String name, String path) {
        if (beautyCallBack != null) {
            beautyCallBack.setFilter(name, path);
        }
    }

    private void setFilterStrength(float strength) {
        if (beautyCallBack != null) {
            beautyCallBack.setFilterStrength(strength);
        }
    }

    /**
     * Reopens the panel with the options row and item seek bar showing. If the filter category was
     * active, it shows the category row instead, with both filter panels and the item seek bar
     * hidden.
     */
    public void updatePanelVisibility() {
        optionsLayout.setVisibility(View.VISIBLE);
        indicatorSeekBar.setVisibility(View.VISIBLE);

        if (selectedType == 4) {
            optionsLayout.setVisibility(View.INVISIBLE);
            categoryLayout.setVisibility(View.VISIBLE);
            filterPanel.setVisibility(View.INVISIBLE);
            strengthPanel.setVisibility(View.INVISIBLE);
            indicatorSeekBar.setVisibility(View.INVISIBLE);
        }

        bottomLayout.setVisibility(VISIBLE);
    }

    /**
     * Re-runs the portrait filter lookup against the filterName read at construction; preferences
     * are not read again. This is the path that can reach a callback set after construction.
     */
    public void refreshFilterSelection() {
        resetFilterSelection();

        if (filterListMap.get("filter_portrait").size() > 0) {
            for (int i = 0; i < filterListMap.get("filter_portrait").size(); i++) {
                String itemName = filterListMap.get("filter_portrait").get(i).name;

                // Logs each portrait filter name under the tag "MDY" while scanning.
                Log.i("MDY","name="+itemName);


                // A null or empty stored name is matched against "original".
                String title = TextUtils.isEmpty(filterName) ? "original" : filterName;
                if (itemName.equals(title)) {
                    selectedFilterIndex = i;
                }
            }
            // A match on "original" goes through selectOriginalFilter, which resets the index to
            // -1 so the block below is skipped.
            if (selectedFilterIndex == 0) {
                selectOriginalFilter();
            }
            // For a real filter, the name and path are sent to the callback, and the item is
            // highlighted with the selected back icon.
            if (selectedFilterIndex >= 0) {
                filterMode = 0;
                filterAdapterMap.get("filter_portrait").setSelectedPosition(selectedFilterIndex);
                FilterItem item = filterListMap.get("filter_portrait").get(selectedFilterIndex);
                applyFilter(item.name,item.path);

                ((ImageView) findViewById(R.id.backImage)).setImageDrawable(getResources().getDrawable(R.drawable.back_orginal));
                ((TextView) findViewById(R.id.backTitle)).setTextColor(Color.parseColor("#c460e1"));
                filterAdapterMap.get("filter_portrait").notifyDataSetChanged();
            }
        }
    }

    /** A stored "original" acts as a tap on item 0: it is highlighted and applied, and selectedFilterIndex stays -1. */
    private void selectOriginalFilter() {
        filterMode = 0;
        filterAdapterMap.get("filter_portrait").setSelectedPosition(0);
        applyFilter("original", "");
        selectedFilterIndex = -1;
        filterAdapterMap.get("filter_portrait").notifyDataSetChanged();
    }

    /**
     * Restores the plain back icon and white title, clears the highlight with position -1 and
     * hides the strength panel. It leaves selectedFilterIndex and filterMode unchanged and needs
     * strengthPanel, so it runs only after setupAdapters.
     */
    private void resetFilterSelection() {
        ((ImageView) findViewById(R.id.backImage)).setImageDrawable(getResources().getDrawable(R.drawable.logo_back));
        ((TextView) findViewById(R.id.backTitle)).setTextColor(Color.parseColor("#ffffff"));
        filterAdapterMap.get("filter_portrait").setSelectedPosition(-1);
        filterAdapterMap.get("filter_portrait").notifyDataSetChanged();
        strengthPanel.setVisibility(View.INVISIBLE);
    }

    public void onClick(View v) {
        // Every id falls through to the empty default branch, so a click routed here has no
        // effect.
        switch (v.getId()) {
            default: {
                break;
            }
        }
    }
}
