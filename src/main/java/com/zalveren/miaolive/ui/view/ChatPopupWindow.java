/*
 * Shows a one-to-one chat with a room user as a popup covering the lower half of the screen. The
 * constructor marks that user's unread messages as read, loads the stored history into a
 * ChatAdapter and builds the views. It then fires two requests: one decides whether inputLayout
 * stays visible from the follow state, the other puts the chat price into the input hint. Outgoing
 * text goes straight to BaseSocket and is not added to the list here, so messages appear only when
 * the owner calls addChat. The owner must also call unregisterScreenReceiver once the popup is
 * finished with, because the constructor registers a receiver on the passed context.
 */
package com.zalveren.miaolive.ui.view;

import app.storage.LocalStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.ImChatPriceInfo;
import com.zalveren.miaolive.model.Response;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.JsonResponseParser;
import com.zalveren.miaolive.net.ParsedHttpCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.ChatAdapter;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.UnreadCounter;
import app.util.KeyboardUtils;
import app.util.TextFormatter;

import java.util.List;

public class ChatPopupWindow extends PopupWindow implements View.OnClickListener, ChatAdapter.ChatUserClickListener, ChatAdapter.ChatItemListener {

    private int screenHeight;
    private View rootView;
    private ListView listView;
    private ChatAdapter chatAdapter;

    /**
     * Loaded from LocalStore in the constructor before initView, so it is already filled when the
     * adapter is built; addChat appends to it later.
     */
    private List<Chat> chatList = null;
    private EditText inputEdit;
    private Button sendButton;
    private Context context;
    private View anchorView;
    private RoomUser roomUser;
    private RelativeLayout inputLayout;
    private ImageView followImage;

    /**
     * Optional; every callback site checks it for null, so the popup works without a listener.
     */
    private ChatListener listener;

    /**
     * Set only by loadChatPrice, and here used only to build the input hint.
     */
    private int chatPrice;

    /**
     * Restores the input field's focusability when the screen turns back on, because show() makes
     * it non-focusable.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

            }
        }
    };

    public ChatPopupWindow(Context context, View anchorView, RoomUser roomUser) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.roomUser = roomUser;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered on the passed context, so the owner must call unregisterScreenReceiver before
        // that context goes away.
        context.registerReceiver(screenReceiver, filter);

        // Marking as read happens before the history is read, and only when the user has unread
        // messages.
        if (roomUser.getUnreadCount() > 0) {
            LocalStore.getInstance(context).markChatRead(roomUser.getIdx());
        }
        chatList = LocalStore.getInstance(context).getChatHistory(roomUser, User.get());
        initView();
    }

    /**
     * Check if the current user has already followed the user in this room
     */
    private void loadFollowState() {
        // The request sends the current user as fuserIdx and the room user as userIdx.
        HttpRequest request = new HttpRequest("https://api.host.example/Fans/IsFollow");
        request.addParam("fuserIdx", User.get().getIdx());
        request.addParam("userIdx", roomUser.getIdx());

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int code, String bodyJson) {

                // Any other code or an empty body leaves inputLayout as the layout inflated it.
                if (code == 100 && !TextUtils.isEmpty(bodyJson)) {
                    // Room user idx 0 (the system-notice chat, see the title in initView) or a
                    // body of "1" hides inputLayout; anything else shows it.
                    if (roomUser.getIdx() == 0 || bodyJson.equals("1")) {
                        inputLayout.setVisibility(View.GONE);
                    } else {
                        inputLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    private void followUser() {
        User user = User.get();
        // No request is sent without a logged-in user with a nonzero idx.
        if (user == null || user.getIdx() == 0) {
            return;
        }

        ApiClient.getInstance().setFollowing(user.getIdx(), roomUser.getIdx(),
                1, new ParsedHttpCallback<Response>(new JsonResponseParser()) {

                    @Override
                    public void onSuccess(final Response response) {
                        // Only a response code of 100 triggers the socket notice, the counter
                        // increment, hiding inputLayout and onFollowSuccess, in that order.
                        if (response != null && response.getCode() == 100) {
                            BaseSocket.getInstance().attentionUser(roomUser.getIdx(), true);
                            UnreadCounter.getInstance().increment();

                            inputLayout.setVisibility(View.GONE);
                            if (listener != null) {
                                listener.onFollowSuccess();
                            }
                        }
                    }

                });
    }

    private void loadChatPrice() {
        // User.get() is not null-checked here, unlike in followUser.
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.host.example/Vdo/GetChatPrice");
        request.addParam("fromuseridx", user.getIdx());
        request.addParam("touseridx", roomUser.getIdx());
        request.addParam("mtype", 1);
        RequestHelper.postEncrypted(request, new HttpCallback<ImChatPriceInfo>() {

            @Override
            protected void onSuccess(int code, ImChatPriceInfo imChatPriceInfo) {
                // The hint is left unchanged for a failed response or a price of 0 or less.
                if (code == 100 && imChatPriceInfo != null) {
                    chatPrice = imChatPriceInfo.getImchatPrice();
                    if (chatPrice > 0) {
                        inputEdit.setHint(context.getString(R.string.chatPopHint, chatPrice));
                    }
                }
            }

            @Override
            protected void onFailed(String message, Exception e) {
                super.onFailed(message, e);
            }
        });

    }

    private void initView() {
        // The soft keyboard starts hidden, and ADJUST_RESIZE shrinks the popup's content instead
        // of letting the keyboard cover the input.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        rootView = View.inflate(context, R.layout.popup_chat, null);
        inputEdit = (EditText) rootView.findViewById(R.id.inputEdit);
        listView = (ListView) rootView.findViewById(R.id.listView);
        inputLayout = (RelativeLayout) rootView.findViewById(R.id.rl_input);
        followImage = (ImageView) rootView.findViewById(R.id.iv_follow);

        chatAdapter = new ChatAdapter(context, chatList);
        chatAdapter.setUserClickListener(this);
        chatAdapter.setItemListener(this);

        TextView titleText = (TextView) rootView.findViewById(R.id.tv_return_title);
        ImageView backImage = (ImageView) rootView.findViewById(R.id.iv_return);
        ImageView closeImage = (ImageView) rootView.findViewById(R.id.iv_close_pop);
        sendButton = (Button) rootView.findViewById(R.id.sendButton);

        listView.setAdapter(chatAdapter);
        // Scrolls to the newest message when the popup opens.
        listView.setSelection(chatList.size() - 1);
        // idx 0 gets the system-notice title instead of a nickname.
        if (roomUser.getIdx() == 0) {
            titleText.setText(context.getString(R.string.sys_notice));
        } else {
            titleText.setText(roomUser.getNickname());
        }
        closeImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        // The input field and the send button share one listener, which tells them apart by view
        // id.
        inputEdit.setOnClickListener(sendClickListener);
        sendButton.setOnClickListener(sendClickListener);

        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Integer arithmetic rounds down, so a 1921-pixel screen gives a 960-pixel popup.
        setHeight(screenHeight * 1 / 2);// 弹窗高度为屏幕的一半
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Tapping the popup background or a message hides the keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(inputEdit);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardUtils.hideKeyboard(inputEdit);
            }
        });

        // Returns false so the EditText still handles the touch itself; showing the keyboard 100
        // ms later gives the restored focus time to apply.
        inputEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
                return false;
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action goes through sendButton.performClick, so it follows
                // the same path as tapping the button.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendButton.performClick();
                }
                return false;
            }
        });
        followImage.setOnClickListener(this);

        loadFollowState();
        loadChatPrice();
    }

    private View.OnClickListener sendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sendButton:
                    String text = inputEdit.getText().toString().trim();
                    // The field is cleared before the empty check, so whitespace-only input is
                    // wiped and nothing is sent.
                    inputEdit.setText("");
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }

                    String stripContent = TextFormatter.stripSpecialMarks(text);
                    // getBytes() without an argument encodes with the platform's default charset.
                    byte[] msgByte = stripContent.getBytes();
                    // The message goes only to the socket, with the room user's idx and type 1,
                    // and the local list is not updated here.
                    BaseSocket.getInstance().chat(roomUser.getIdx(), 1, msgByte);
                    break;

                case R.id.inputEdit:
                    inputEdit.setFocusable(true);
                    inputEdit.setFocusableInTouchMode(true);
                    KeyboardUtils.showKeyboardDelayed(inputEdit, 100);
                    break;
                default:
                    break;
            }
        }
    };


    public void unregisterScreenReceiver() {
        // The field is always non-null, so this always unregisters, and a second call would
        // unregister a receiver that is no longer registered.
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
    }

    @Override
    public void onUserClick(int useridx) {
        // Clicks on user idx 0 are ignored.
        if (useridx == 0) {
            return;
        }
        KeyboardUtils.hideKeyboard(inputEdit);
        if (listener != null) {
            listener.onItemSelected(useridx);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back only dismisses, while close also notifies the listener through onChatClosed.
            case R.id.iv_return:
                KeyboardUtils.hideKeyboard(inputEdit);
                dismiss();
                break;
            case R.id.iv_close_pop:
                KeyboardUtils.hideKeyboard(inputEdit);

                dismiss();
                if (listener != null) {
                    listener.onChatClosed();
                }

                break;
            case R.id.iv_follow:
                followUser();
                break;
            default:
                break;
        }
    }

    public RoomUser getRoomUser() {
        return roomUser;
    }

    /**
     * Appends a message from outside (for example one received on the socket) and asks the adapter
     * to redraw.
     */
    public void addChat(Chat chat) {
        chatList.add(chat);
        chatAdapter.notifyDataSetChanged();
    }

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    public interface ChatListener {
        void onItemSelected(int useridx);

        void onChatClosed();

        void onFollowSuccess();
    }

    /**
     * Calling show() while the popup is already open does nothing; the animation is started on the
     * content before it is attached.
     */
    public void show() {
        if (!isShowing()) {
            rootView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in));
            showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Making the field non-focusable on open keeps the keyboard from appearing until the
            // user touches or clicks it.
            inputEdit.setFocusable(false);
        }
    }
}
