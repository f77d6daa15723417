/*
 * Lists discovery activities page by page from the server, and opens rank pages or a game page in
 * a web view from the header buttons. page holds the next page to request: lazyData and load-more
 * fetch it, a successful parse advances it, and pull-to-refresh resets it to 1, which also clears
 * the list. activities is the same list object handed to the adapter in onViewCreated, so
 * fetchActivities changes it in place and then only calls notifyDataSetChanged. Pull-to-refresh is
 * enabled only while the list is scrolled to its very top.
 */
package com.zalveren.miaolive.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.JsonUtils
import app.util.Navigator
import app.util.ToastUtil
import com.app.ui.view.StickyLayout
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentDiscoveryBinding
import com.zalveren.miaolive.model.ActiveData
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.ui.adapter.DiscoveryAdapter
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import org.json.JSONException
import org.json.JSONObject

class DisCoveryFragment : LazyFragment() {

    private var activities: MutableList<ActiveData> = mutableListOf()
    private lateinit var binding: FragmentDiscoveryBinding
    private var adapter: DiscoveryAdapter? = null
    private var page = 1
    private var totalPage = 1

    private fun nextPage() {
        page++
    }

    override fun lazyData() {
        Log.e("zed", "discoverlazyData: ")

        fetchActivities(page)
    }

    /**
     * The page argument shadows the field; the result for page 1 replaces the list, and later
     * pages are appended.
     */
    private fun fetchActivities(page: Int) {
        val request = HttpRequest("https://service.example/living/Active")
        request.putInt("page", page)

        RequestHelper.get(request, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, result: String?) {
                if (activity == null) return

                when {
                    code == 100 && !result.isNullOrEmpty() -> {
                        try {
                            if (page == 1) {
                                activities.clear()
                            }

                            val jsonObject = JSONObject(result)
                            // totalPage caps load-more; e.g. with totalPage 3, once pages 1 to 3
                            // have succeeded page is 4, and the next load-more shows a toast
                            // instead of fetching.
                            totalPage = jsonObject.getInt("totalPage")

                            val activeItems =
                                JsonUtils.getObjects(jsonObject.getString("activeList"), Array<ActiveData>::class.java)

                            activities.addAll(activeItems)
                            adapter?.notifyDataSetChanged()

                            binding.emptyView.visibility = View.VISIBLE
                            nextPage()
                        } catch (e: JSONException) {
                            adapter?.notifyDataSetChanged()
                            e.printStackTrace()
                        }
                    }

                    code == 106 -> {
                        binding.emptyView.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                    }
                }

                // Reached for any reply while the fragment has an activity, whatever the code, so
                // the refresh spinner is stopped in every such case.
                binding.refreshLayout.isRefreshing = false
            }
        })
    }

    /**
     * rankType 0 picks the gift star rank path and sends no ranktype; 1, 2 and 3 share the total
     * rank path and are told apart only by the ranktype parameter.
     */
    private fun openRank(rankType: Int, title: String) {
        var url = "https://service.example"
        url += if (rankType == 0) {
            "/Rank/giftStarRank"
        } else {
            "/Rank/totalRank"
        }

        val request = HttpRequest(url)
        request.putInt("useridx", User.get().idx)
        request.putString("photo", User.get().photo)

        if (rankType != 0) {
            request.putInt("ranktype", rankType)
        }

        Navigator.openWeb(activity, "web_ad", title, request.buildUrl())
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.discovery_rank_anchor -> openRank(2, getString(R.string.discovery_rank_anchor))
            R.id.discovery_rank_consume -> openRank(1, getString(R.string.discovery_rank_consume))
            R.id.discovery_rank_family -> openRank(3, getString(R.string.discovery_rank_family))
            R.id.discovery_rank_star -> openRank(0, getString(R.string.discovery_rank_star))
            R.id.discovery_game -> Navigator.openGameWeb(activity, 0, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery, container, false)
        // The layout's click handler variable routes the header button clicks to onClick.
        binding.setOnClickListener(this::onClick)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh list is created here and given to the adapter; reassigning activities anywhere
        // else would leave the adapter showing the old list.
        activities = mutableListOf()
        adapter = DiscoveryAdapter(activity, activities)

        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            binding.refreshLayout.isRefreshing = true
            fetchActivities(page)
        }

        binding.recyclerView.setOnLoadMoreListener {
            if (page > totalPage) {
                ToastUtil.showText(getString(R.string.load_more_no))
                return@setOnLoadMoreListener
            }

            fetchActivities(page)
        }

        binding.stickyLayout.setOnScrollListener(object : StickyLayout.OnScrollListener {
            override fun onScrolled(recyclerView: RecyclerView, dy: Int) {
                // True only when a child exists, the first visible position is 0 and that child's
                // top is not above the list's top; a layout manager that is not a
                // LinearLayoutManager gives null here, which disables refresh.
                val isEnabled = recyclerView.childCount > 0 &&
                        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0 &&
                        recyclerView.getChildAt(0).top >= 0

                binding.refreshLayout.isEnabled = isEnabled
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }


}
