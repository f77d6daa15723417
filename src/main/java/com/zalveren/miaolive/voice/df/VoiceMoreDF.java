/*
 * Dialog shown at the bottom end of the screen with no dim, offering extra room actions: mute room
 * sound, share, open the game web page, post an event with the user's own id, and pass a
 * voice-filter tap to a listener. Data binding routes clicks to onClick, which writes VoiceRoom
 * LiveData or posts an event and then dismisses, except mute, which keeps the dialog open.
 * onViewCreated ties the mute button's selected state and the share button's visibility to
 * VoiceRoom LiveData. It also sets the game button's visibility from the configured games list.
 */
package com.zalveren.miaolive.voice.df;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.VoiceMoreFunctionBinding;
import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceBsOptEvent;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.config.ConfigManager;
import app.util.ChannelUtils;
import app.util.Navigator;

public class VoiceMoreDF extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onViewCreated and used only when opening the game web page.
     */
    private int roomId, anchorIdx;
    private VoiceMoreFunctionBinding mBinding;

    public static VoiceMoreDF getInstance(int roomId, int liveUid) {
        VoiceMoreDF df = new VoiceMoreDF();
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putInt("anchorIdx", liveUid);
        df.setArguments(bundle);
        return df;
    }

    @Override
    public void onClick(View v) {


        // Without an activity the click does nothing and the dialog stays open.
        if (getActivity() == null) return;

        switch (v.getId()) {
            case R.id.muteButton:
                // Writes the inverse of the button's current selection; the observer in
                // onViewCreated then updates the button, and returning skips the dismiss.
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(!v.isSelected());
                return;
            case R.id.shareButton:
                VoiceRoom.getInstance().getIsShareLiveData().setValue(true);
                break;
            case R.id.google_button:
                Navigator.openGameWeb(getActivity(), roomId, anchorIdx);
                break;
            case R.id.blockButton:
                VoiceBsOptEvent voiceBsOptEvent = new VoiceBsOptEvent();
                voiceBsOptEvent.setToIdx(User.get().getIdx());
                EventBus.getDefault().post(voiceBsOptEvent);
                break;
            case R.id.voiceFilter:
                // The listener receives the view id; if no listener is set, the dialog still
                // dismisses.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v.getId());
                }
                break;
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.voice_more_function, container, false);
        // The layout's click bindings call back into this fragment's onClick.
        mBinding.setOnClick(this);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        if (getActivity() == null) return;

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // Full width at the bottom end with dim 0, so the room behind is not shaded.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        window.setAttributes(params);
        window.setDimAmount(0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        VoiceRoom.getInstance().getMuteRoomVoiceLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null) {
                mBinding.muteButton.setSelected(aBoolean);
            }
        });

        List<Game> games = ConfigManager.getInstance().getGames();
        // Only the first game in the list is checked.
        boolean isGamesValid = games != null && games.size() > 0 && games.get(0).getShow() == 1;

        // GooglePlay 渠道按 isGoogle 决定，其他渠道按 show 决定
        boolean subBoolean = games != null && games.size() > 0 && ChannelUtils.isChannelIn("GooglePlay")
                ? games.get(0).getIsGoogle() != 1 : isGamesValid;

        mBinding.googleButton.setVisibility(subBoolean ? View.VISIBLE : View.GONE);

        Bundle bundle = getArguments();
        roomId = bundle.getInt("roomId");
        anchorIdx = bundle.getInt("anchorIdx");

        VoiceRoom.getInstance().getIsUpLiveData().observe(getViewLifecycleOwner(), integer -> {
            if (integer == null) return;

            // The share button is visible only for states 1 and 2; a null state leaves it
            // unchanged.
            if (integer == 1 || integer == 2) {
                mBinding.shareButton.setVisibility(View.VISIBLE);
            } else {
                mBinding.shareButton.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Set by the caller; only the voice-filter click uses it.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int item);
    }
}
