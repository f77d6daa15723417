/*
 * Shows the user's tasks in a bottom popup, with a strip of tabs (one per TaskType) above a
 * horizontal list, or a placeholder view when TaskManager reports no tasks. The constructor
 * registers with EventBus and builds the tabs. It also fills the single shared `tasks` list from
 * `tasksByTitle` for the first tab. Tab clicks and updateTasks clear and refill that same list,
 * append the luxury bonus entry when it is configured, and refresh the adapter. Timer events
 * update the displayed time for type-4 tabs. Tapping an item opens a dialog, and closing the
 * reward dialog dismisses the popup, which unregisters from EventBus.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VideoConfig;
import com.zalveren.miaolive.model.event.EventTimerTimeChange;
import com.zalveren.miaolive.model.mytask.MyTask;
import com.zalveren.miaolive.model.mytask.MyTask.EveryDayTask;
import com.zalveren.miaolive.model.mytask.TaskType;
import com.zalveren.miaolive.ui.fragment.TaskActiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.TaskRewardDialogFragment;

import app.config.AppConfigManager;
import app.config.TaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.MediaUtil;
import app.util.AndroidUtils;

public class TaskPopup extends PopupWindow implements View.OnClickListener, TaskRewardDialogFragment.OnCloseListener {

    /**
     * Title of the highlighted tab, matched against tab tags. It stays empty in placeholder mode.
     */
    private String selectedTitle = "";
    private LinearLayout tabContainer;
    private TaskAdapter adapter;
    private List<TaskType> taskTypes;
    private FragmentActivity activity;
    /**
     * timerId and currentTime hold the last EventTimerTimeChange values. They are written by
     * timerChange and read by onBindViewHolder to show a live time on one task.
     */
    private int timerId;
    /**
     * Type of the selected tab. The value 4 switches binding to timer titles and fixed watch
     * icons.
     */
    private int taskType;
    private int currentTime;
    private TaskRewardDialogFragment.OnTaskActionListener listener;
    /**
     * The adapter's only data source. It is cleared and refilled in place on every tab change, so
     * the adapter never needs replacing.
     */
    private List<EveryDayTask> tasks = new ArrayList<>();
    /**
     * Task lists keyed by TaskType title. Lookups always use a tab title, either from the first
     * TaskType or from a tab's tag.
     */
    private HashMap<String, List<EveryDayTask>> tasksByTitle;
    /**
     * Created lazily on the first non-bonus item tap and reused for later taps.
     */
    private TaskRewardDialogFragment taskDialog;
    private View contentView;
    private View anchorView;

    public TaskPopup(FragmentActivity activity, View anchorView) {
        super(activity);
        this.anchorView = anchorView;

        // Registration happens at construction, before show2, so timer events are received right
        // away. dismiss is the matching unregister.
        EventBus.getDefault().register(this);

        boolean haveTask = TaskManager.getInstance().haveTask();
        this.activity = activity;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fixed 150dp height, converted to pixels for the current density.
        setHeight(AndroidUtils.dpToPxWithContext(activity, 150));
        setFocusable(true);
        setOutsideTouchable(true);

        // Color 0 is a fully transparent ColorDrawable. It gives the window a background without
        // drawing anything.
        setBackgroundDrawable(new ColorDrawable(0));

        if (haveTask) {
            tasksByTitle = TaskManager.getInstance().getTaskMap();
            taskTypes = new ArrayList<>();
            taskTypes.addAll(TaskManager.getInstance().getMyTask().getTaskType());

            // Type-4 tabs are kept only when the camera is off and loginType is 2. For example,
            // loginType 1 with the camera off still drops them.
            int loginType = User.get().getLoginType();
            if (AppHolder.getInstance().getCameraOn() || loginType != 2) {
                // Removal goes through the iterator, so the list can be modified while it is being
                // walked.
                for (Iterator iterator = taskTypes.iterator(); iterator.hasNext(); ) {
                    TaskType taskType = (TaskType) iterator.next();
                    if (taskType.getType() == 4) {
                        iterator.remove();
                    }
                }
            }
            initViews(activity);
        } else {
            initPlaceholderView(activity);
        }
    }

    /**
     * Appends a synthetic task with id 9 when the video config switch equals "1". Callers clear
     * `tasks` first, so each refill gets at most one bonus entry, and it is always placed last.
     * The name is stored as bytes because binding and the dialog read `name` back through new
     * String.
     */
    private void addLuxuryBonusTask(){
        VideoConfig wsVideoConfig = AppConfigManager.getInstance().getVideoConfig();
        if(wsVideoConfig != null && wsVideoConfig.getLuxuryBonusCoinSwitch().equals("1")){
            MyTask.EveryDayTask luxuryBonusTask = new MyTask.EveryDayTask();
            luxuryBonusTask.setName(AppHolder.getInstance().getString(R.string.txt_task_luxury).getBytes());
            luxuryBonusTask.setId(9);
            tasks.add(luxuryBonusTask);
        }
    }

    /**
     * Builds one tab per remaining TaskType, in list order, and makes the first one the selection.
     * That sets taskType, selectedTitle and the initial task list before the adapter is attached.
     */
    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.rv_my_task, null);
        tabContainer = contentView.findViewById(R.id.task_tab_layout);
        if (taskTypes != null && taskTypes.size() > 0) {
            tasks.clear();
            boolean multiTask = taskTypes.size() > 1;
            for (int i = 0; i < taskTypes.size(); i++) {
                TaskType taskType = taskTypes.get(i);
                String title = taskType.getTitle();
                LinearLayout linearLayout = createTabView(title);
                tabContainer.addView(linearLayout);

                if (i == 0) {
                    this.taskType = taskType.getType();
                    selectedTitle = title;
                    tasks.addAll(tasksByTitle.get(title));
                    addLuxuryBonusTask();
                    // The first tab is highlighted only when there are two or more tabs. A single
                    // tab keeps the default color and a hidden underline.
                    if (multiTask) {
                        ((TextView) linearLayout.getChildAt(0)).setTextColor(activity.getResources().getColor(R.color.pink));
                        linearLayout.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The list scrolls horizontally. The adapter reads `tasks` directly, so the data loaded
        // above shows on the first layout pass.
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
    }

    /**
     * Placeholder used when there are no tasks. `adapter`, `tabContainer` and `taskTypes` stay
     * null in this mode, and updateTasks returns early because of that.
     */
    private void initPlaceholderView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.task_holder, null);
        contentView.setBackgroundColor(context.getResources().getColor(R.color.transparent_60));
        ((TextView) contentView.findViewById(R.id.txt_task)).setTextColor(Color.WHITE);
        ImageView ivTask = contentView.findViewById(R.id.iv_task);
        ivTask.setImageResource(R.drawable.icon_task_holder);
        setContentView(contentView);
    }

    @Override
    public void onClose() {
        dismiss();
    }

    /**
     * super.dismiss runs first and then the EventBus registration from the constructor is removed.
     * After this call, timer events no longer reach this popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tag is the tab title set in createTabView. Tapping the already selected tab returns
     * before any restyling or reload.
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (selectedTitle.equals(tag)) {
            return;
        }
        selectedTitle = tag;

        // The selected type comes from matching titles. If several TaskTypes shared a title, the
        // last match would win.
        for (TaskType taskType : taskTypes) {
            if (taskType.getTitle().equals(selectedTitle)) {
                this.taskType = taskType.getType();
            }
        }

        // Restyles every tab. Child 0 is the title and child 1 the underline, following the order
        // in createTabView. Non-LinearLayout children are skipped.
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = tabContainer.getChildAt(i);
            if (!(childAt instanceof LinearLayout)) {
                continue;
            }
            LinearLayout tabLayout = (LinearLayout) childAt;
            TextView tabTitle = (TextView) tabLayout.getChildAt(0);
            if (tabLayout == v) {
                tabTitle.setTextColor(Color.WHITE);
                tabLayout.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                tabTitle.setTextColor(activity.getResources().getColor(R.color.white_90));
                tabLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        // Reloads the list for the new tab, re-adds the bonus entry, and redraws all items.
        tasks.clear();
        tasks.addAll(tasksByTitle.get(tag));
        addLuxuryBonusTask();
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches the five views from item_my_task so binding does not have to look them up again.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView icon;
        private ImageView progressIcon;
        private ImageView badgeIcon;
        private TextView hintText;
        private TextView titleText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_logo);
            progressIcon = itemView.findViewById(R.id.progress_icon);
            badgeIcon = itemView.findViewById(R.id.badge);
            hintText = itemView.findViewById(R.id.txtHint);
            titleText = itemView.findViewById(R.id.txtTittle);
        }
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskViewHolder> {

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            final EveryDayTask task = tasks.get(position);

            if (taskType == 4) {
                if (timerId == task.getId()) {
                    // currentTime is in seconds and formatSeconds takes milliseconds, e.g. 90
                    // becomes 90000. Only the task whose id matches the latest timer event shows
                    // the live time.
                    holder.titleText.setText(MediaUtil.formatSeconds(currentTime * 1000));
                } else {
                    holder.titleText.setText(new String(task.title).trim());
                }
            } else {
                holder.titleText.setText(new String(task.name).trim());
            }

            // In type 4, only ids 13, 14 and 15 get watch icons, with the "done" variant at status
            // 2. For example, id 14 at status 2 shows icon_watch60mins_done.
            if (taskType == 4) {
                if (task.getId() == 13) {
                    holder.icon.setImageResource(task.task_status == 2 ?
                            R.drawable.icon_watch45mins_done : R.drawable.icon_watch45mins);
                } else if (task.getId() == 14) {
                    holder.icon.setImageResource(task.task_status == 2 ?
                            R.drawable.icon_watch60mins_done : R.drawable.icon_watch60mins);
                } else if (task.getId() == 15) {
                    holder.icon.setImageResource(task.task_status == 2 ?
                            R.drawable.icon_watch30mins_done : R.drawable.icon_watch30mins);
                }
            } else {
                Uri uri;
                if (task.task_status == 2) {
                    uri = Uri.parse("res:///" + R.drawable.new_user_default);
                } else {
                    uri = Uri.parse(new String(task.picUrl).trim());
                }
                // Ids 3, 6 and 9 override the chosen image with fixed drawables whatever their
                // status is. Id 9 is the luxury bonus entry.
                if (task.id == 3) {
                    holder.icon.setImageURI(Uri.parse("res:///" + R.drawable.default_task_push));
                } else if (task.id == 6) {
                    holder.icon.setImageURI(Uri.parse("res:///" + R.drawable.default_task_complete));
                } else if (task.id == 9) {
                    holder.icon.setImageURI(Uri.parse("res:///" + R.drawable.default_open_che));
                } else {
                    holder.icon.setImageURI(uri);
                }
            }

            // Applies a transparent color filter, leaving the image visually untinted.
            holder.icon.setColorFilter(0);
            // Status 0 and 2 hide the badge, hint and progress views. Status 1 shows the hint and
            // starts the progress frame animation, which needs progress_icon's drawable to be an
            // AnimationDrawable. Any other status leaves visibility as the holder last had it.
            if (task.task_status == 0) {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.hintText.setVisibility(View.GONE);
                holder.progressIcon.setVisibility(View.GONE);
            } else if (task.task_status == 1) {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.hintText.setVisibility(View.VISIBLE);
                holder.progressIcon.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.progressIcon.getDrawable();
                animationDrawable.start();
            } else if (task.task_status == 2) {
                holder.badgeIcon.setVisibility(View.GONE);
                holder.hintText.setVisibility(View.GONE);
                holder.progressIcon.setVisibility(View.GONE);
            }

            // The final local `task` captures this position's item for the click handler.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTaskDetail(task);
                }
            });
        }

        /**
         * Id 9 opens a new TaskActiveDialogFragment on each tap. Other ids go to the shared reward
         * dialog, and a tap is ignored while that dialog is already shown.
         */
        private void showTaskDetail(EveryDayTask task) {
            if (task == null) {
                return;
            }

            if (task.getId() == 9){
                new TaskActiveDialogFragment().show(activity.getSupportFragmentManager());
                return;
            }

            if (taskDialog == null) {
                taskDialog = new TaskRewardDialogFragment();
            }
            if (taskDialog.isShown()) {
                return;
            }

            // Dialog arguments: "reward" carries the task's `title` bytes, the same text that
            // non-timer type-4 items display.
            Bundle args = new Bundle();
            args.putString("title", new String(task.name).trim());
            args.putString("content", new String(task.content).trim());
            args.putString("reward", new String(task.title).trim());
            args.putInt("state", task.task_status);
            args.putInt("taskId", task.id);
            args.putInt("type", task.type);
            taskDialog.setArguments(args);
            taskDialog.showDialog(activity);

            if (null != taskDialog) {
                // The close listener is this popup, so closing the reward dialog calls onClose,
                // which dismisses the popup.
                taskDialog.setListener(listener);
                taskDialog.setCloseListener(TaskPopup.this);
            }
        }

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_my_task, parent, false);
            return new TaskViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }

    /**
     * Each tab has width 0 and weight 1, so all tabs split the strip equally. Child 0 is the
     * centered title. Child 1 is a 70dp by 3px underline, hidden until selection. The tag holds
     * the title that onClick compares.
     */
    public LinearLayout createTabView(String title) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setTag(title);
        linearLayout.setOnClickListener(this);

        TextView textView = new TextView(activity);
        textView.setTextSize(15);
        textView.setText(title);
        textView.setTextColor(activity.getResources().getColor(R.color.white_90));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        layoutParams1.gravity = Gravity.CENTER;
        layoutParams1.weight = 1;
        textView.setLayoutParams(layoutParams1);

        View view = new View(activity);
        view.setVisibility(View.INVISIBLE);
        view.setBackgroundResource(R.drawable.shape_rect_circle);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(AndroidUtils.dpToPxWithContext(activity, 70), 3);
        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.bottomMargin = AndroidUtils.dpToPxWithContext(activity, 1);
        view.setLayoutParams(layoutParams2);

        linearLayout.addView(textView);
        linearLayout.addView(view);

        return linearLayout;
    }

    /**
     * Stores the event values, then posts the refresh to the UI thread, because the adapter must
     * be notified there. The refresh only happens while a type-4 tab is selected.
     */
    @Subscribe
    public void timerChange(EventTimerTimeChange eventTimerTimeChange) {
        timerId = eventTimerTimeChange.getId();
        currentTime = eventTimerTimeChange.getCurrentTime();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (taskType == 4) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Refills the list from the given title's tasks, without changing selectedTitle, taskType or
     * tab styling. It does nothing in placeholder mode, where the adapter is null.
     */
    public void updateTasks(String title) {
        if (adapter == null) {
            return;
        }
        tasks.clear();
        tasks.addAll(tasksByTitle.get(title));
        addLuxuryBonusTask();
        adapter.notifyDataSetChanged();
    }

    public void setListener(TaskRewardDialogFragment.OnTaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the slide-in animation and shows the popup at the bottom center of the anchor's
     * window. The call is skipped while the popup is already showing, so repeated calls do not
     * restart the animation.
     */
    public void show2() {
        if (!this.isShowing()){
            contentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.dialog_tran_in));
            this.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
