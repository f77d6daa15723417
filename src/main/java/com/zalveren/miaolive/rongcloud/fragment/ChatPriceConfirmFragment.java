/*
 * Shows a centred confirmation dialog for a paid chat action, reading price, second price, target
 * id and type from its arguments. For types 1 to 3 it builds an HTML string from two string
 * resources around an inline coin image tag and the price. It renders that string with
 * Html.fromHtml and an ImageGetter that turns each tag source back into a sized Drawable through
 * loadDrawable. Type 4 formats both prices into a single string resource instead. A checkbox,
 * checked by default, writes its state to the "impaycoinconfirm" preference on each change and
 * again on dismiss. Dismissing with type 3 or 4 also posts an EventPicOrVideo event.
 */
package com.zalveren.miaolive.rongcloud.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ChatPriceConfirmLayoutBinding;
import com.zalveren.miaolive.model.event.EventPicOrVideo;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.PrefsUtils;

public class ChatPriceConfirmFragment extends BaseDialogFragment {
    private ChatPriceConfirmLayoutBinding binding;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private int price;
    private int secondPrice;
    private String targetId;
    private int type;
    /**
     * Shared by every buildImgTag call, which empties it first, so callers get only the String
     * returned by toString, never the builder.
     */
    private StringBuilder imgTagBuilder = new StringBuilder();
    {
        // The instance initializer assigns the getter, and the later imageGetter declaration has
        // no initializer, so this value stays. Html.fromHtml calls it once for each img tag it
        // parses.
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadDrawable(source);
            }
        };
    }
    private Html.ImageGetter imageGetter;

    /**
     * The src is the string form of the argument, so a resource int becomes its decimal id.
     * loadDrawable parses that id back because it contains no dot. Height and width are 50 dp
     * converted to pixels.
     */
    private String buildImgTag(Object drawable){
        int size = AndroidUtils.dpToPxWithContext(getActivity(), 50);
        // Clears the previous tag so repeated calls do not concatenate.
        imgTagBuilder.delete(0, imgTagBuilder.length());
        imgTagBuilder.append("<img src = '").append(drawable).append("' ")
                .append("height = '").append(size).append("' ")
                .append("width = '").append(size).append("'")
                .append("/>");
        return imgTagBuilder.toString();
    }
    /**
     * The button argument is ignored, and the new checked state goes under the same key that
     * onDismiss writes.
     */
    private static void saveCoinConfirmState(CompoundButton v, boolean checked) {
        PrefsUtils.putBoolean("impaycoinconfirm", checked);
    }

    /**
     * Called from onViewCreated, after onCreateView has set binding. Without arguments the fields
     * keep their defaults of 0 and null, and type 0 matches no branch, so the price text stays as
     * the layout defines it.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            price = bundle.getInt("price");
            secondPrice = bundle.getInt("price2");
            targetId = bundle.getString("targetId");
            type = bundle.getInt("type");
        }

        // The box is checked before the listener is attached, so this initial check writes nothing
        // to preferences.
        binding.checkBox.setChecked(true);
        binding.checkBox.setOnCheckedChangeListener((v, checked) -> {
            saveCoinConfirmState(v, checked);
        });

        // Types 1 to 3 show the coin price with an inline coin icon, type 4 the two-price hint
        if (type == 1 || type == 2 || type == 3) {

            // The order is first string resource, coin img tag, price, second string resource. For
            // example, a price of 30 puts "30" directly after the coin image.
            StringBuffer coinImgSb = new StringBuffer();
            coinImgSb.append(getActivity().getString(2131886263));
            coinImgSb.append(buildImgTag(R.drawable.chat_price_coin));
            coinImgSb.append(price);
            coinImgSb.append(getActivity().getString(2131886264));

            // For the coin tag the getter goes through loadDrawable, which draws that resource at
            // 1.5 times its intrinsic size. The null tag handler means unknown tags get no custom
            // handling.
            Spanned priceStr = Html.fromHtml(coinImgSb.toString(), imageGetter, null);

            if (priceStr != null) {
                binding.priceTextView.setText(priceStr);
            }
        } else if (type == 4) {
            // price fills the first placeholder of the resource and secondPrice the second.
            binding.priceTextView.setText(getString(R.string.set_chat_type_title_tip_5, price, secondPrice));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stores the final checkbox state whatever the listener last wrote.
        PrefsUtils.putBoolean("impaycoinconfirm", binding.checkBox.isChecked());

        // Type 4 posts event value 2 and type 3 posts 3. Types 1 and 2 post nothing.
        if (type == 4 || type == 3) {
            EventBus.getDefault().post(new EventPicOrVideo(type == 4 ? 2 : 3));
        }
    }

    /**
     * Bound as the layout's click listener. It returns early while ClickThrottle reports a rapid
     * click, and otherwise any clicked view dismisses the dialog.
     */
    public void onClick(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            default:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chat_price_confirm_layout, container, false);
        binding.setClickListener(this::onClick);
        return binding.getRoot();
    }

    /**
     * A source containing a dot is loaded as a file path. Any other non-empty source must parse as
     * an int resource id, and parseInt sits outside the try blocks, which catch only
     * OutOfMemoryError.
     */
    private Drawable loadDrawable(String source) {
        Drawable drawable = null;

        if (TextUtils.isEmpty(source)) {
            return null;
        } else if (source.contains(".")) {
            drawable = Drawable.createFromPath(source);
            if (drawable == null) {
                return null;
            }
            int height = AndroidUtils.dpToPxWithContext(getActivity(), 20);

            // createFromPath leaves the bounds empty, so without this call the image would take up
            // no space in the text.
            drawable.setBounds(0, 0, height, height);
        } else {
            int drawableRes = Integer.parseInt(source);
            try {
                if (drawableRes == 272) {
                    // transparent spacer
                    drawable = new ColorDrawable(0x00000000);
                    // Returns at once with bounds of 40 by 15 dp, so the scaling step below is
                    // skipped.
                    drawable.setBounds(0, 0, AndroidUtils.dpToPxWithContext(getActivity(), 40), AndroidUtils.dpToPxWithContext(getActivity(), 15));
                    return drawable;
                } else if (drawableRes != 0) {
                    drawable = getActivity().getResources().getDrawable(drawableRes);
                } else {
                    // An id of 0 names no resource, so no image is produced.
                    return null;
                }
            } catch (OutOfMemoryError e) {
                // A collection is requested and drawable is returned as it stands, which is null
                // if getDrawable had not returned.
                System.gc();
                return drawable;
            }

            if (drawable == null) {
                return null;
            }
            try {
                // the coin icon is drawn larger than other icons
                if (drawableRes == R.drawable.chat_price_coin) {
                    // For example, a 40 by 40 px coin becomes 60 by 60. Another icon scaled by 0.6
                    // becomes 24 by 24, and the int cast truncates any fraction.
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.5), (int) (drawable.getIntrinsicHeight() * 1.5));
                } else {
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                }

            } catch (OutOfMemoryError e) {
                System.gc();
                return drawable;
            }

        }

        return drawable;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The arguments and the price text are set only once the view and binding exist.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // Centres the window, wraps its height and makes it the screen width less 40 dp as
        // converted by AndroidUtils.dpToPx. This leaves half that margin on each side.
        windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = AndroidUtils.getScreenWidthPx(getActivity()) - AndroidUtils.dpToPx(40);
        window.setAttributes(windowParams);

    }
}
