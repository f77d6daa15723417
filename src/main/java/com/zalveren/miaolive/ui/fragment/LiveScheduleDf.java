/*
 * Shows a bottom-sheet dialog that lists one anchor's live schedule and, for that anchor, lets
 * them add or delete entries. The anchor id comes in as an argument. onViewCreated builds the
 * list, the time picker and the click handlers, then calls loadData to fill the shared list from
 * the server. Adding and deleting both go through editSchedule. After a success it reloads the
 * list and clears the input fields. The picker writes the chosen time into the time field, and
 * onSubmitClick reads it back from there.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.LiveScheduleDfBinding;
import com.zalveren.miaolive.model.LiveScheduleInfo;
import com.zalveren.miaolive.model.LiveScheduleList;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.LiveScheduleAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.ScreenMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import com.alibaba.fastjson.JSON;

import app.util.JsonUtils;
import app.util.ToastUtil;

public class LiveScheduleDf extends BaseDialogFragment {

    private LiveScheduleDfBinding binding;
    private LiveScheduleAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so loadData changes it in place with clear
     * and addAll and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<LiveScheduleInfo> scheduleList;
    /**
     * Read from the arguments in onCreate; it stays 0 if the fragment was built without
     * newInstance.
     */
    private int anchorIdx;
    /**
     * Built once in onViewCreated; onPickerClick depends on it already existing.
     */
    private TimePickerView pickerView;


    /**
     * Sends one edit request for the current user. The schedule id is 0 when adding and the
     * entry's own id when deleting. The change counts as done only when the code is 100 and the
     * data field is exactly "1"; every other outcome shows the network error toast.
     */
    private void editSchedule(final int type, String time, String info, int sceduleId) {
        HttpRequest request = new HttpRequest("https://home.streamapp.example/Vdo/EditSchedule");

        request.putInt("useridx", User.get().getIdx());

        request.putInt("sid", sceduleId);
        request.putString("info", info);
        request.putString("starDate", time);
        request.putInt("stype", type);// 1:新增，3:删除

        RequestHelper.submit(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String res) {

                if (code == 100) {
                    String result = JSON.parseObject(res).getString("data");

                    if (!TextUtils.isEmpty(result) && result.equals("1")) {
                        ToastUtil.showResource(R.string.schedule_edit_success);
                        // Reloads the list so the new or removed entry shows, then resets both
                        // inputs so the same entry is not sent twice.
                        loadData();

                        binding.cancelText.setHint(R.string.schedule_time);
                        binding.cancelText.setText("");
                        binding.searchInput.setHint(R.string.schedule_show);
                        binding.searchInput.setText("");

                    } else {
                        ToastUtil.showResource(R.string.net_error);
                    }

                } else {
                    ToastUtil.showResource(R.string.net_error);
                }
            }
        });
    }

    /**
     * Stores the anchor id in the argument bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static LiveScheduleDf newInstance(int anchorIdx) {
        LiveScheduleDf instance = new LiveScheduleDf();
        Bundle bundle = new Bundle();
        bundle.putInt("anchorIdx", anchorIdx);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            anchorIdx = args.getInt("anchorIdx");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.live_schedule_df, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (null == dialog) {
            return;
        }

        Window window = dialog.getWindow();

        if (null == window) {
            return;
        }

        // The layout is applied in onStart because the dialog window only exists by then. It is
        // pinned to the bottom, spans the full width and is 65% of the screen tall, so a 2000 px
        // screen gives a 1300 px dialog.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.share_dialog_anim;
        params.height = (int) (ScreenMetrics.getScreenHeight() * .65);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }

    /**
     * Uses the same pattern that compareDateTime parses, so picked times can be compared without
     * conversion.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 比较时间大小
     */
    public static int compareDateTime(String startTime, String endTime) {
        // Returns 1 when the end time is before the start, 2 when they are equal and 3 when it is
        // after. The result stays 0 when either string fails to parse.
        int result = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = df.parse(startTime);
            Date endDate = df.parse(endTime);
            if (endDate.getTime() < startDate.getTime()) {
                result = 1;
            } else if (endDate.getTime() == startDate.getTime()) {
                result = 2;//startTime等于結束时间
            } else if (endDate.getTime() > startDate.getTime()) {
                result = 3;
            }

        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    private void showTimePicker() {

        // All six columns are enabled, from year to second, to match the seconds-precision format
        // used for the text field.
        pickerView = new TimePickerBuilder(getActivity(),
                (date, v) -> {//选中事件回调
                    updateDateText(date,v);
                }).setTimeSelectChangeListener(date -> {
                    onTimeChanged(date);
        }).setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();

        // With isDialog(true) the picker runs in its own dialog window. Here it is restyled to sit
        // full-width at the bottom with a light dim behind it.
        Dialog mDialog = pickerView.getDialog();
        if (null != mDialog) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(layoutParams);

            Window window = mDialog.getWindow();
            if (null != window) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3f);


            }
        }

    }

    /**
     * Only the text field is updated; nothing is sent until the confirm button is pressed.
     */
    private void updateDateText(Date date,View v) {
        binding.cancelText.setText(formatDate(date));
    }

    private static void onTimeChanged(Date date) {
        Log.i("pvTime", "onTimeSelectChanged");
    }

    /**
     * Fetches the anchor's schedule. Code 100 shows the list and replaces its contents; an empty
     * body leaves the list cleared. Code 106 clears the list. The refresh spinner and the list's
     * loading flag are reset whatever code comes back.
     */
    private void loadData() {

        HttpRequest request = new HttpRequest("https://home.streamapp.example/Vdo/GetUserScheduleList");
        request.putInt("anchoridx", anchorIdx);

        RequestHelper.fetch(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String res) {
                if (code == 100) {
                    // 关闭空页面
                    binding.emptyLayout.setVisibility(View.GONE);
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(res)) {
                        LiveScheduleList liveScheduleList = JsonUtils.fromJson2(res, LiveScheduleList.class);
                        scheduleList.clear();
                        if (liveScheduleList.getData().size() != 0) {
                            scheduleList.addAll(liveScheduleList.getData());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (code == 106) {
                    // The old entries are removed for every viewer, so a deleted last entry does
                    // not stay on screen.
                    scheduleList.clear();
                    // Only someone else's empty schedule shows the empty page; her own keeps its add bar.
                    if (User.get().getIdx() != anchorIdx) {
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        binding.refreshLayout.setVisibility(View.GONE);
                        binding.filterLayout.setVisibility(View.GONE);

                    }
                    adapter.notifyDataSetChanged();
                }
                binding.refreshLayout.setRefreshing(false);
                binding.scheduleList.setLoading(false);
            }
        });
    }

    /**
     * Deletion resends the entry's own time and info with type 3, along with its id.
     */
    private void deleteSchedule(LiveScheduleInfo liveScheduleInfo, DialogInterface dialogInterface, int i) {
        editSchedule(3, liveScheduleInfo.getStarDate(), liveScheduleInfo.getInfo(), liveScheduleInfo.getId());

    }

    /**
     * The negative button has no listener, so it only closes the dialog.
     */
    private void showDeleteDialog(LiveScheduleInfo liveScheduleInfo) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.delete_confirm))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.string_confirm, (dialog1, which) -> deleteSchedule(liveScheduleInfo, dialog1, which))
                .create();
        // Touching outside does not close the dialog, so only a button can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and adapter must exist before loadData runs, because its callback clears and
        // fills them.
        scheduleList = new ArrayList<>();
        adapter = new LiveScheduleAdapter(getActivity(), scheduleList);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        binding.scheduleList.setLayoutManager(manager);
        binding.scheduleList.setHasFixedSize(true);
        binding.scheduleList.setAdapter(adapter);

        adapter.setOnScheduleClickListener(liveScheduleInfo -> {
            showDeleteDialog(liveScheduleInfo);
        });
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);
        binding.refreshLayout.setOnRefreshListener(this::refreshList);

        binding.closeImage.setOnClickListener(this::onCloseClick);

        // The add toolbar shows only when the viewer owns this schedule and also has a star level
        // above 0 or is marked signed.
        User user = User.get();
        UserInfo userInfo = user.getUserInfoDetail();
        boolean isStar = user.getStarLevel() > 0;
        boolean isSign = userInfo != null && userInfo.getUserOther().getIsSign() == 1;
        boolean isMySchedule = isStar || isSign;

        if (anchorIdx == User.get().getIdx() && isMySchedule) {
            binding.toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            binding.toolbarLayout.setVisibility(View.GONE);
        }
        binding.bottomLayout.setOnClickListener(this::onPickerClick);
        binding.confirmText.setOnClickListener(this::onSubmitClick);

        // The picker is built before the first load so the time field can open it at once.
        showTimePicker();
        loadData();
    }

    /**
     * Turns the spinner on itself because it is also called outside a swipe gesture; loadData
     * turns it off.
     */
    private void refreshList() {
        binding.refreshLayout.setRefreshing(true);
        loadData();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onPickerClick(View view){
        pickerView.show(view);
    }

    /**
     * Does nothing when either field is empty.
     */
    private void onSubmitClick(View view) {
        String schedulerTime = binding.cancelText.getText().toString();
        String info = binding.searchInput.getText().toString();

        if (TextUtils.isEmpty(schedulerTime) || TextUtils.isEmpty(info)) {
            return;
        }
        // The current time is formatted with the same pattern as the picked time, so both parse
        // the same way.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        int isTimeRight = compareDateTime(currentTime, schedulerTime);
        // A result of 1 means the picked time is earlier than now, so it is refused. Any other
        // result is submitted as an add with id 0, including 0 from an unparsable string.
        if (isTimeRight == 1) {
            ToastUtil.showText(getString(R.string.future_time));

        } else {
            editSchedule(1, schedulerTime, info, 0);
        }
    }
}
