/*
 * Presents a bottom sheet of actions for a chat partner whose id comes from the arguments, falling
 * back to "0" when there are none. Clicks open the partner's user center, replace this sheet with
 * FreeChatPriceSetFragment for the same id, block the partner through a server request, or open
 * ReportActivity. Any other view just dismisses. The vipLayout row is shown only when the current
 * user has a star level above 0 or their user info has a sign flag of 1.
 */
package com.zalveren.miaolive.rongcloud.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ImMoreFunctionBinding;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Navigator;
import app.util.ToastUtil;

/**
 * Implements OnClickListener itself, so onCreateView passes this directly to the binding.
 */
public class ImMoreDF extends BaseDialogFragment implements View.OnClickListener {


    private ImMoreFunctionBinding binding;
    private String targetId;

    public static ImMoreDF newInstance(String targetId) {
        ImMoreDF df = new ImMoreDF();
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        df.setArguments(args);
        return df;
    }

    /**
     * Sends the current user's idx, the parsed targetId and mtype 0. Only a parseable body whose
     * code is 200 shows the success toast. A failed call, a non-100 outer code, an empty body or
     * an unparseable body shows pay_fail, while a parsed body with any other code shows nothing.
     * The sheet is dismissed in every case.
     */
    public void blockUser() {
        User user = User.get();
        HttpRequest request = new HttpRequest("https://api.example/Vdo/EditRyBlock");
        request.addParam("useridx", user.getIdx());
        request.addParam("blackUserIdx", Integer.parseInt(targetId));
        request.addParam("mtype", 0);

        RequestHelper.postEncrypted(request, new HttpCallback<String>() {

            @Override
            protected void onFailed(String errorMsg, Exception e) {
                super.onFailed(errorMsg, e);
                ToastUtil.showResource(R.string.pay_fail);
                dismiss();
            }

            @Override
            protected void onSuccess(int code, String result) {
                if (code == 100 && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt returns 0 when the key is missing, so that case counts as not 200
                        // and shows no toast.
                        int resultCode = object.optInt("code");
                        if (resultCode == 200) {
                            ToastUtil.showResource(R.string.pay_success);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON shows the failure toast and still dismisses.
                        ToastUtil.showResource(R.string.pay_fail);
                    }
                } else {
                    ToastUtil.showResource(R.string.pay_fail);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_user_home:
                // With the "0" fallback this opens user center 0.
                Navigator.openUserCenter(getActivity(), Integer.parseInt(targetId), "normalenter");
                dismiss();
                break;
            case R.id.layout_token:
                // This sheet is dismissed before the free-chat dialog is shown through this
                // fragment's manager with the same targetId.
                this.dismiss();

                FreeChatPriceSetFragment.newInstance(targetId)
                        .show(getFragmentManager());
                break;
            case R.id.block_layout:
                // The sheet stays open until the block request returns, because blockUser
                // dismisses it in its callbacks.
                blockUser();
                break;
            case R.id.tv_write_brand:
                // ReportActivity starts without extras, then the sheet is dismissed.
                startActivity(new Intent(getActivity(), ReportActivity.class));
                this.dismiss();
                break;
            default:
                this.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.im_more_function, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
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
        if (getActivity() == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Full width at the bottom end with no dimming, matching FreeChatPriceSetFragment.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.BOTTOM | Gravity.END;
        window.setAttributes(windowParams);
        window.setDimAmount(0f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // targetId is set here after the view exists, and every click branch that parses it runs
        // after this.
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getString("targetId");
        } else {
            targetId = "0";
        }

        User user = User.get();
        UserInfo userInfo = user.getUserInfoDetail();
        boolean isStar = user.getStarLevel() > 0;
        boolean isSign = userInfo != null && userInfo.getUserOther().getIsSign() == 1;
        // Either condition is enough; a null userInfo counts as unsigned.
        boolean isAgent = isStar || isSign;
        binding.vipLayout.setVisibility(isAgent ? View.VISIBLE : View.GONE);
    }
}
