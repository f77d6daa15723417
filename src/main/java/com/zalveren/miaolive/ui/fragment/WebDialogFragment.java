/*
 * Shows a URL in a JavaScript-enabled WebView inside a dialog whose width is 80% of the screen and
 * whose height is that width divided by scale. onCreate reads url and web_type from the arguments.
 * onCreateView takes the url's "value" query parameter, Base64-decodes it and reads "scale" and
 * "type" fields from the "|"-separated text. When type is "3" or "4", onStart posts a task that
 * dismisses the dialog after five seconds; onStop and onDestroy remove that task.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quatetor.mcat.R;

import app.util.AndroidUtils;
import app.util.TextFormatter;

public class WebDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    /**
     * Width-to-height ratio of the dialog; 0.8 is used when nothing is parsed or the parsed value
     * is 0.
     */
    private float scale = 0.8f;
    private View rootView;
    private String url;
    /**
     * Pending auto-dismiss task; it is removed in onStop and onDestroy so it cannot fire after the
     * dialog has stopped.
     */
    private Runnable autoDismissTask;
    private boolean isFullScreemAD = false;
    private int webType;
    private Handler handler = new Handler();

    public static WebDialogFragment newInstance(String url, int webType) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("web_type", webType);
        WebDialogFragment fragment = new WebDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The close view gets this listener only when webType is 2.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        webType = bundle.getInt("web_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String base64Encode = TextFormatter.getQueryParam(url, "value");
        String base64Decode;
        String type = "1";
        try {
            base64Decode = new String(Base64.decode(base64Encode, Base64.NO_WRAP));
            String str = TextFormatter.findParamValue("\\|", "scale", base64Decode);
            type = TextFormatter.findParamValue("\\|", "type", base64Decode);
            scale = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        isFullScreemAD = type.equals("3") || type.equals("4");
        // A scale of 0 would make width / scale in onStart unbounded, so it falls back to 0.8.
        if (scale == 0) {
            scale = 0.8f;
        }

        Dialog dialog = getDialog();
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dialog_corner_bg));
        }
        rootView = inflater.inflate(R.layout.fragment_web_dialog, container, false);
        // Only web type 2 shows the title bar with its close button; other types rely on the
        // auto-dismiss or other dismissal.
        if(webType == 2) {
            rootView.findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.close).setOnClickListener(this);
        }
        WebView webView = rootView.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoDismissTask != null) {
            handler.removeCallbacks(autoDismissTask);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (autoDismissTask != null) {
            handler.removeCallbacks(autoDismissTask);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: on a 1080px-wide screen width is 864; with scale 0.8 the height is 1080, with
        // scale 1.6 it is 540.
        int width = (int) (AndroidUtils.getScreenWidthPx(getContext()) * 0.8);
        int height = (int) (width / scale);
        getDialog().getWindow().setLayout(width, height);
        // A fresh task is posted on every start, and the one from an earlier start was already
        // removed in onStop.
        if (isFullScreemAD) {
            autoDismissTask = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
            handler.postDelayed(autoDismissTask, 5000);
        }
    }
}
