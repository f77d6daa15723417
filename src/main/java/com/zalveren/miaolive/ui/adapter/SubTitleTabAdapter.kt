package com.zalveren.miaolive.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quatetor.mcat.R
import com.zalveren.miaolive.model.VideoConfig

/**
 * The subtitle tabs of the video lists, in a row: the tab whose isSelected is 1 shows in red. A tap hands the
 * view, the tab and its position to onTabClick, which marks the selection itself.
 */
class SubTitleTabAdapter(
    private val context: Context?,
    private val tabs: List<VideoConfig.SubtitleTab>,
    private val onTabClick: (View, VideoConfig.SubtitleTab, Int) -> Unit
) : RecyclerView.Adapter<SubTitleTabAdapter.TabHolder>() {

    class TabHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder =
        TabHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subtitle_tab, parent, false) as TextView)

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        val tab = tabs[position]
        holder.name.text = tab.tabName
        val color = if (tab.isSelected == 1) R.color.red else R.color.gray99
        holder.name.setTextColor(ContextCompat.getColor(holder.name.context, color))
        holder.name.setOnClickListener { onTabClick(it, tab, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = tabs.size
}
