/*
 * Lists room tag choices from a list of RoomTipImage. Each row shows the tag text in the tag's
 * colour plus an icon, and a click hands the row's item to the listener set through
 * setOnTipClickListener. The icon comes from a stored PNG named after the item's sortid when that
 * file exists, and otherwise from the item's icon URL.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.RoomTipImage;

import app.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 房间选择标签 适配器
 */
public class SelectTipAdapter extends
	RecyclerView.Adapter<SelectTipAdapter.TipViewHolder> {
    /**
     * Stays null until it is set, and clicks are ignored while it is null.
     */
    private OnTipClickListener listener;
    private List<RoomTipImage> tipImages;
    private Context context;

    public SelectTipAdapter(Context context, List<RoomTipImage> tipImages) {
	this.context = context;
	this.tipImages = tipImages;
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
	this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, final int position) {
	RoomTipImage tipImage = tipImages.get(position);
	// The first two characters of the stored colour are dropped and "#" is prefixed, e.g.
	// "0x66CCFF" becomes "#66CCFF", a form that Color.parseColor accepts.
	String color = "#" + tipImage.getIcon_color().substring(2);
	// If parsing fails, for example on a value that is not hex, the text falls back to white.
	try {
	    holder.text.setTextColor(Color.parseColor(color));
	} catch (Exception e) {
	    e.printStackTrace();
	    holder.text.setTextColor(Color.WHITE);
	}
	holder.text.setText(tipImage.getScontent());

	String filePath = FileUtils.getRoomTipImagePath(context) + "/" + tipImages.get(position).getSortid() + ".png";
	if (new File(filePath).exists()) {
	    holder.icon.setImageURI("file://" + filePath);
	} else {
	    holder.icon.setImageURI(Uri.parse(tipImage.getIcon_img()));
	}
	holder.layout.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		if (listener != null)
		    listener.onTipClick(tipImages.get(position));
	    }
	});
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	View view = View.inflate(context, R.layout.item_select_tip, null);
	TipViewHolder vh = new TipViewHolder(view);
	return vh;
    }

    @Override
    public int getItemCount() {
	// The count follows the list passed to the constructor.
	return tipImages.size();
    }

    class TipViewHolder extends RecyclerView.ViewHolder {

	RelativeLayout layout;
	TextView text;
	SimpleDraweeView icon;

	public TipViewHolder(View itemView) {
	    super(itemView);
	    layout = (RelativeLayout) itemView.findViewById(R.id.layout_select_tip);
	    icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_select_tip);
	    text = (TextView) itemView.findViewById(R.id.tv_select_tip);
	}
    }

    public interface OnTipClickListener {
	void onTipClick(RoomTipImage tipImage);
    }
}
