/*
 * Builds the signed-in user's own profile screen. It inflates a data-bound layout, fills it from
 * the cached User and the config singletons, and sends every click through one onClick dispatcher
 * to activities or web pages. Data arrives by several paths: direct reads in onViewCreated and
 * onResume, HTTP callbacks that toggle rows and badges, main-thread EventBus events that push
 * cash, ticket and avatar changes, and an unread-message observer that drives the red-dot
 * animation. EventBus registration (onCreate/onDestroy) and the unread observer
 * (onViewCreated/onDestroyView) are added and removed in matched pairs. The scanner's camera
 * permission goes through EasyPermission with request code 107.
 */
package com.zalveren.miaolive.ui.fragment

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.google.zxing.activity.CaptureActivity
import com.quatetor.mcat.R
import com.quatetor.mcat.databinding.FragmentMeBinding
import com.zalveren.miaolive.model.Game
import com.zalveren.miaolive.model.GiftBoxList
import com.zalveren.miaolive.model.Guard
import com.zalveren.miaolive.model.Hot
import com.zalveren.miaolive.model.SwitchId
import com.zalveren.miaolive.model.User
import com.zalveren.miaolive.model.UserInfo
import com.zalveren.miaolive.model.event.EventChangeProfile
import com.zalveren.miaolive.model.event.EventLoginCash
import com.zalveren.miaolive.model.event.EventLoginTicket
import com.zalveren.miaolive.model.event.RedDot
import com.zalveren.miaolive.net.ApiClient
import com.zalveren.miaolive.net.BaseSocket
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.third.permission.PermissionHelper
import com.zalveren.miaolive.rongcloud.activity.MyConversationListActivity
import com.zalveren.miaolive.third.permission.EasyPermission
import com.zalveren.miaolive.ui.activity.EditProfileActivity
import com.zalveren.miaolive.ui.activity.GiftBoxActivity
import com.zalveren.miaolive.ui.activity.SettingManagerActivity
import com.zalveren.miaolive.ui.activity.MeFansActivity
import com.zalveren.miaolive.ui.activity.MeFollowActivity
import com.zalveren.miaolive.ui.activity.MyCompanyActivity
import com.zalveren.miaolive.ui.activity.MyContactActivity
import com.zalveren.miaolive.ui.activity.MySkinActivity
import com.zalveren.miaolive.ui.activity.MyTaskActivity
import com.zalveren.miaolive.ui.activity.OpinionActivity
import com.zalveren.miaolive.ui.activity.PaidRoomInviteListActivity
import com.zalveren.miaolive.ui.activity.SettingActivity
import com.zalveren.miaolive.ui.activity.ShopActivity
import com.zalveren.miaolive.ui.activity.WebActivity
import com.zalveren.miaolive.ui.view.ItemButtonView
import com.zalveren.miaolive.video.activity.AnchorVideoActivity
import com.zalveren.miaolive.video.activity.AnchorVideoBuffetListActivity
import com.zalveren.miaolive.video.activity.MyCollectVideoActivity
import com.zalveren.miaolive.video.activity.VideoExpensesDetailActivity
import com.zalveren.miaolive.video.activity.VideoIncomeDetailActivity
import com.alsadex.lib_network.HttpCallback
import com.alsadex.lib_network.HttpRequest
import app.config.AppConfigManager
import app.config.ConfigManager
import app.config.TaskManager
import app.config.UnreadCounter
import crypto.CipherUtil
import io.rong.imkit.manager.UnReadMessageManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import net.qiujuer.genius.blur.StackBlur
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AndroidUtils
import app.util.AnimationFactory
import app.util.ChannelUtils
import app.util.ImageLoader
import app.util.JsonUtils
import app.util.MediaUtil
import app.util.Navigator
import app.util.PrefsUtils
import app.util.TextFormatter
import app.util.ToastUtil
import app.util.UserBadgeRes

/**
 * 我的页面
 */
class MeFragment : Fragment(), EasyPermission.PermissionCallback {
    /**
     * Guards initGameEntries so entry views are added to infoRow only once per fragment instance;
     * onResume calls that method on every resume, so without this flag the row would gain a
     * duplicate set of buttons each time.
     */
    private var isDataLoaded = false
    // 游戏入口
    private var games: List<Game>? = null

    /**
     * Assigned in onCreateView; view setup, network callbacks and event handlers all read it, and
     * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMeBinding

    companion object {
        /**
         * Lives in the companion, so one reference is shared by every MeFragment instance rather
         * than held per instance; onViewCreated assigns it and onDestroyView unregisters and nulls
         * it.
         */
        private var unreadObserver: UnReadMessageManager.IUnReadMessageObserver? = null
    }

    /**
     * Filled in onResume from the MY_DIARY switch config and read by the icon1_action click, which
     * does nothing while this is null or empty; the else branch in onResume does not clear it.
     */
    private var diaryName: String? = null
    /**
     * Label passed with diaryName to Navigator.openWeb and shown in nameText; set together with
     * diaryName.
     */
    private var diaryLabel: String? = null
    /**
     * The AnimationDrawable currently on frameIcon2, captured by animateRedDot; onPause stops it,
     * and onDestroy stops it and drops the reference.
     */
    private var redDotAnimation: AnimationDrawable? = null
    /**
     * Set only by the cast in onAttach and cleared in onDetach; the rest of the fragment calls
     * getActivity() rather than reading this field.
     */
    private var activity: FragmentActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        activity = context as FragmentActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister at the end of onDestroy, so the five @Subscribe handlers
        // receive events for the whole fragment lifetime, including while the fragment is hidden.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        mInflater: LayoutInflater,
        mContainer: ViewGroup?,
        mSavedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(mInflater, R.layout.fragment_me, mContainer, false)

        // Every view that the layout binds to clickListener ends up in onClick, which dispatches
        // on the view id.
        binding.clickListener = View.OnClickListener { onClick(it) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //系统通知红点动画------------------------------------------------------------------------------
        val imageView = binding.frameIcon2
        // Adds the status bar height to the margin the layout already set, rather than replacing
        // it: a 10px margin with a 24px status bar becomes 34px, which places the icon below the
        // status bar.
        val constraintLayoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.topMargin += AndroidUtils.getStatusBarHeight()
        imageView.layoutParams = constraintLayoutParams

        // statusIcon12 is hidden once the TaskManager reports completion; setBannerVisible can
        // later change the same view.
        if (TaskManager.getInstance().isComplete) binding.statusIcon12.setVisibility(View.GONE)


        // If the cached user has no detail object, the star info is fetched asynchronously by
        // loadUserStarInfo. Otherwise it is applied here with the same rules as that callback,
        // plus the grade-level label, which the network path does not set.
        val userInfoDetail = User.get()?.userInfoDetail
        if (userInfoDetail == null) loadUserStarInfo(User.get().idx) else {

            val userOther = userInfoDetail.userOther
            User.get()?.starLevel = userOther.starLevel
            // label8 is hidden only when isSign is 0; any other value shows it.
            binding.label8.setVisibility(if (userOther.isSign == 0) View.GONE else View.VISIBLE)
            // A star level of 0 hides the badge; any other level gets its icon from UserBadgeRes.
            if (userOther.starLevel == 0) {
                binding.statusIcon10.setVisibility(View.GONE)
            } else {
                binding.statusIcon10.setVisibility(View.VISIBLE)
                binding.statusIcon10.setImageResource(
                    UserBadgeRes.getStarLevelIcon(
                        userOther.starLevel
                    )
                )
            }
            // label7 is filled only on this cached path, never from loadUserStarInfo.
            binding.label7.setText(Integer.toString(User.get().gradeLevel))
        }
        // Starts the asynchronous guard fetch; its callback fills the three avatar slots through
        // showGuardAvatars.
        loadGuards()

        // If appConfig is null, none of the three switches below run and the views keep the
        // visibility set in the layout.
        val appConfig = ConfigManager.getInstance().appConfig
        if (appConfig != null) {
            // Only the exact value "0" hides the skin shop entry; any other value, null included,
            // shows it.
            if (TextUtils.equals(appConfig.skinShop, "0")) {
                binding.statText3.setVisibility(View.GONE)
            } else {
                binding.statText3.setVisibility(View.VISIBLE)
            }

            // Same rule for the skin row: "0" hides it, anything else shows it.
            if (TextUtils.equals(appConfig.mySkin, "0")) {
                binding.rowLayout15.setVisibility(View.GONE)
            } else {
                binding.rowLayout15.setVisibility(View.VISIBLE)
            }

            // The value "2" hides the ticket row and makes the ticket icon, count and panel
            // INVISIBLE so they keep their space, and it shows dividerView in their place; every
            // other value reverses all five.
            if (TextUtils.equals(appConfig.ticketV2Switch, "2")) {
                binding.rowLayout17.setVisibility(View.GONE)
                binding.statusIcon13.setVisibility(View.INVISIBLE)
                binding.label11.setVisibility(View.INVISIBLE)
                binding.panelLayout8.setVisibility(View.INVISIBLE)
                binding.dividerView.setVisibility(View.VISIBLE)
            } else {
                binding.rowLayout17.setVisibility(View.VISIBLE)
                binding.statusIcon13.setVisibility(View.VISIBLE)
                binding.label11.setVisibility(View.VISIBLE)
                binding.panelLayout8.setVisibility(View.VISIBLE)
                binding.dividerView.setVisibility(View.GONE)
            }
        }

        // isVdo equal to 1 shows both video rows. The flag is reused below for the buffet row.
        val isVdo = User.get().isVdo === 1
        if (isVdo) {
            binding.rowLayout9.setVisibility(View.VISIBLE)
            binding.rowLayout19.setVisibility(View.VISIBLE)
        } else {
            binding.rowLayout9.setVisibility(View.GONE)
            binding.rowLayout19.setVisibility(View.GONE)
        }

        // Only liveSwitch "1" hides bottomRow2; any other value, or a null manager, shows it.
        if (ConfigManager.getInstance()?.liveSwitch == "1") {
            binding.bottomRow2.setVisibility(View.GONE)
        } else {
            binding.bottomRow2.setVisibility(View.VISIBLE)
        }

        // The gift-box request sets footerIcon from the server's read flag.
        loadGiftBoxMessages()

        val videoConfig = AppConfigManager.getInstance().videoConfig
        // The buffet row needs both the isVdo flag and buffetSystemShow "1".
        if (isVdo && videoConfig.buffetSystemShow.equals("1")) {
            binding.rowLayout10.setVisibility(View.VISIBLE)
        } else {
            binding.rowLayout10.setVisibility(View.GONE)
        }

        // mclip 开关
        val mclip = User.get().isMclip === 1
        val mclipConfig = AppConfigManager.getInstance().mclipConfig

        // rowLayout11 needs both the user's isMclip flag equal to 1 and personalCenterMclipVdo
        // "1".
        if (mclip && mclipConfig.personalCenterMclipVdo.equals("1")) binding.rowLayout11.setVisibility(View.VISIBLE) else binding.rowLayout11.setVisibility(
            View.GONE
        )


        // bottomRow1 is hidden only when both rowLayout10 and rowLayout11 are GONE, so this check
        // must run after both of their visibilities are decided above.
        if (binding.rowLayout11.getVisibility() === View.GONE && binding.rowLayout10.getVisibility() === View.GONE) {
            binding.bottomRow1.setVisibility(View.GONE)
        } else {
            binding.bottomRow1.setVisibility(View.VISIBLE)
        }

        // The count passed in is the number of unread messages in the observed conversation types.
        // Any positive count starts the red-dot animation; 0 stops it and shows the static icon.
        unreadObserver =
            UnReadMessageManager.IUnReadMessageObserver { left ->
                // 有未读消息 显示红点
                if (left > 0) {
                    animateRedDot()
                } else {
                    stopRedDotAnimation()
                }
            }
        // Only PRIVATE conversations are observed here, while onResume checks the total unread
        // count plus three pref flags, so the two paths can reach different red-dot states.
        UnReadMessageManager.getInstance().addObserver(
            arrayOf(Conversation.ConversationType.PRIVATE),
            unreadObserver
        )
    }

    /**
     * show/hide does not trigger onResume, so this path repeats part of onResume when the fragment
     * is shown again; becoming hidden does nothing, and nothing is refreshed without a cached
     * user.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            return
        }

        if (User.get() == null) return

        refreshUserInfo()
        refreshGiftBoxBadge()
        loadInviteStatus()
    }

    /**
     * Fetches the ticket invite list for the current user and uses it only to set rowLayout12.
     * Code 100 with a non-empty body shows the row when the decrypted, parsed list has items and
     * hides it otherwise; code 106 hides it; any other code leaves it as it was.
     */
    fun loadInviteStatus() {
        val user = User.get()
        val req = HttpRequest("https://api.example/Room/GetUserAddTicketinviteList")
        // Without a cached user the request is sent without the useridx parameter.
        if (user != null) {
            req.addParam("useridx", user.idx)
        }
        RequestHelper.get(req, object : HttpCallback<String>() {
            override fun onSuccess(code: Int, rawBody: String) {
                if (code == 100 && !TextUtils.isEmpty(rawBody)) {
                    // The body is encrypted with CipherUtil's key and IV; if decryption yields
                    // null or an empty string, the row is left unchanged.
                    val content = CipherUtil.decrypt(rawBody, CipherUtil.KEY, CipherUtil.IV)
                    if (content == null || "" == content) return
                    val result =
                        JsonUtils.fromJson2<Hot>(content, Hot::class.java)
                    val data = result.list

                    // rowLayout12 stays visible only when the Hot result has at least one list
                    // entry.
                    if (MediaUtil.isEmpty(data))
                        binding.rowLayout12.setVisibility(View.GONE)
                    else
                        binding.rowLayout12.setVisibility(View.VISIBLE)
                } else if (code == 106) {
                    binding.rowLayout12.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * Copies counters and profile fields from the cached User into the views; it does nothing when
     * there is no user. Both onResume and onHiddenChanged call it.
     */
    private fun refreshUserInfo() {
        val user = User.get() ?: return

        // The unread count comes from UnreadCounter rather than User and is shortened by
        // formatCount once it reaches 100000.
        binding.label4.setText(formatCount(UnreadCounter.getInstance().count))
        binding.label2.setText(user.fansNum.toString())
        binding.label1.setText(user.cash.toString())
        binding.label11.setText(user.ticketCount.toString())

        val imgUrl = user.bigPic
        // loadBigPic ignores an empty URL, so an empty avatar leaves the previous images in place.
        loadBigPic(imgUrl)

        binding.label6.setText("IDX:" + user.idx)

        binding.label12.setText(user.nickname)
        // Only an exactly empty sign shows the placeholder string resource.
        if ("" == user.sign) {
            binding.label9.setText(R.string.MeFragment_personalSign)
        } else {
            binding.label9.setText(user.sign)
        }

        // The medal depends only on level, while gradeLevelView is given both level and
        // gradeLevel.
        val medalResId = UserBadgeRes.getMedalIcon(user.level)
        binding.statusIcon17.setImageResource(medalResId)
        binding.gradeLevelView.setGradeIcons(user.level, user.gradeLevel)

        // A sex of 1 picks the boy icon; any other value picks the girl icon.
        binding.extraIcon3.setImageResource(if (user.sex == 1) R.drawable.icn_boy_cirle else R.drawable.icn_girl_cirle)
    }

    override fun onPause() {
        super.onPause()
        // Only stops the animation and keeps the reference, so the next onResume unread check can
        // restart it or swap in the static icon.
        if (redDotAnimation != null) {
            redDotAnimation!!.stop()
        }
    }

    override fun onDestroyView() {
        // Removed before super so the unread callback, which touches binding, stops firing once
        // the view is gone.
        if (unreadObserver != null) {
            UnReadMessageManager.getInstance().removeObserver(unreadObserver)
            unreadObserver = null
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Forwards the result to EasyPermission, which calls back onPermissionGranted or
        // onPermissionDenied on this fragment as its PermissionCallback.
        EasyPermission.handleResult(this, requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        // Stops the animation and drops the drawable before the fragment is destroyed; the
        // EventBus unregister comes after super.
        if (redDotAnimation != null) {
            redDotAnimation!!.stop()
            redDotAnimation = null
        }

        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPermissionGranted(requestCode: Int, perms: MutableList<String>) {
        // 107 is the request code used by openScanner; results for other codes are ignored.
        if (requestCode == 107) openScanner()
    }

    override fun onPermissionDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 107) {

            // A denial shows a rationale dialog through PermissionHelper instead of asking again
            // directly.
            requestCameraPermission(R.string.rationale_camera)
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips all refresh work here; onHiddenChanged does the refresh when the
        // fragment is shown.
        if (isHidden) return
        BaseSocket.getInstance().updateCash4Charge()

        // Builds the entry row only on the first visible resume, because isDataLoaded is then set.
        initGameEntries()

        RongIMClient.getInstance()
            .getTotalUnreadCount(object : RongIMClient.ResultCallback<Int>() {
                override fun onSuccess(integer: Int?) {
                    // A null count leaves the red dot in whatever state it is already in.
                    if (integer != null) {
                        // The dot animates if the total unread count is above 0 or any of
                        // system_reddot, follow_reddot or praise_reddot is set. For example, 0
                        // unread with follow_reddot true still animates; it stops only when all
                        // four are clear.
                        if (integer > 0 || PrefsUtils.getBoolean(
                                "system_reddot",
                                false
                            ) || PrefsUtils.getBoolean("follow_reddot", false) || PrefsUtils.getBoolean(
                                "praise_reddot",
                                false
                            )
                        ) animateRedDot() else stopRedDotAnimation()
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    // 系统通知 有未读取的消息 显示红点
                    if (PrefsUtils.getBoolean("system_reddot", false) || PrefsUtils.getBoolean(
                            "follow_reddot",
                            false
                        ) || PrefsUtils.getBoolean("praise_reddot", false)
                    ) animateRedDot() else stopRedDotAnimation()
                }
            })

        refreshUserInfo()


        // The diary row is shown only when the MY_DIARY switch config exists and has a non-empty
        // name; that name becomes the diary target for the icon1_action click.
        val baseConfig =
            ConfigManager.getInstance().getSwitchConfig(SwitchId.MY_DIARY)

        if (baseConfig != null && !baseConfig.name.isNullOrEmpty()) {
            diaryLabel = getString(R.string.MeFragment_myDiary)
            diaryName = baseConfig.name

            binding.nameText.setText(diaryLabel)
            binding.rowLayout4.setVisibility(View.VISIBLE)
        } else {
            binding.rowLayout4.setVisibility(View.GONE)
        }

        // Together with the next call, this repeats what onHiddenChanged does on show, so both
        // entry paths keep the badge and invite row up to date.
        refreshGiftBoxBadge()
        loadInviteStatus()
    }

    /**
     * The flag is inverted: true hides statusIcon12 and false shows it. This is the same view that
     * onViewCreated hides when tasks are complete.
     */
    fun setBannerVisible(visible: Boolean) {
        binding.statusIcon12.setVisibility(if (visible) View.GONE else View.VISIBLE)
    }

    fun refreshGiftBoxBadge() {
        val footerIcon = binding.footerIcon

        // The cached User flag is the only input; the bell click clears it, and the gift-box
        // request or event can show the badge again.
        if (User.get().isShowGiftBox) {
            footerIcon.visibility = View.VISIBLE
        } else {
            footerIcon.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventLoginCash: EventLoginCash) {
        // The cash is written into the cached User first, so a later refreshUserInfo shows the
        // same value as label1.
        User.get().cash = eventLoginCash.cash
        binding.label1.setText("" + User.get().cash)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventLoginTicket: EventLoginTicket) {
        // Same pattern for tickets: User.ticketCount is updated, then label11.
        User.get().ticketCount = eventLoginTicket.ticketCount
        binding.label11.setText("" + User.get().ticketCount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(redDot: RedDot?) {
        // Any RedDot event starts the animation; no event here stops it, only the unread checks
        // do.
        animateRedDot()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(giftBoxList: GiftBoxList?) {
        // Any GiftBoxList event shows the badge, whatever its contents.
        binding.footerIcon.setVisibility(View.VISIBLE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventChangeProfile: EventChangeProfile) {
        val imgUrl = eventChangeProfile.profileUrl
        // Only a non-null profileUrl is passed on, and loadBigPic then skips an empty one.
        if (imgUrl != null) loadBigPic(imgUrl)
    }

    /**
     * Filled by the loadGuards callback and set to null when the request fails or returns no body;
     * only showGuardAvatars reads it.
     */
    private var guards: List<Guard>? = null

    fun onClick(v: View) {
        // Ids with no branch below fall through and do nothing.
        when (v.id) {
            R.id.top_bell -> {
                // The badge and the User flag are both cleared before GiftBoxActivity opens, so
                // refreshGiftBoxBadge keeps the badge hidden until an event or the gift-box
                // request shows it again.
                binding.footerIcon.setVisibility(View.GONE)
                User.get().setShowGiftBox(false)
                startActivity(Intent(getActivity(), GiftBoxActivity::class.java))
            }

            R.id.top_message -> startActivity(
                Intent(
                    getActivity(),
                    MyConversationListActivity::class.java
                )
            )

            R.id.top_action_one -> startActivity(
                Intent(
                    getActivity(),
                    MeFollowActivity::class.java
                )
            )

            R.id.top_action_two -> startActivity(
                Intent(
                    getActivity(),
                    MeFansActivity::class.java
                )
            )

            R.id.profile_edit_button -> startActivity(
                Intent(
                    getActivity(),
                    EditProfileActivity::class.java
                )
            )

            R.id.top_action_three -> startActivity(Intent(getActivity(), PaidRoomInviteListActivity::class.java))

            R.id.nes_ridersingglayout -> startActivity(
                Intent(
                    getActivity(),
                    MyCompanyActivity::class.java
                )
            )

            // The user's own idx is passed as the roomId extra.
            R.id.me_ll_live_manage -> startActivity(
                Intent(
                    getActivity(),
                    SettingManagerActivity::class.java
                ).putExtra("roomId", User.get().idx)
            )

            R.id.top_info_action -> {
                // Copies the user's idx as text; the toast appears only when the copy reports
                // success.
                val content = AndroidUtils.copyToClipboard(
                    getActivity(),
                    User.get().idx.toString()
                )
                if (content) ToastUtil.showText(getString(R.string.NewUserInfoJinKeLiDialog_idxCopy))
            }

            R.id.top_shop_action -> startActivity(Intent(getActivity(), ShopActivity::class.java))

            R.id.menu_quest -> startActivity(Intent(getActivity(), MyTaskActivity::class.java))

            R.id.menu_wishlist -> startActivity(
                Intent(
                    getActivity(),
                    MySkinActivity::class.java
                )
            )

            // Opens the user's own center with the entry source "normalenter".
            R.id.menu_my_icon -> Navigator.openUserCenter(
                getActivity(),
                User.get().idx,
                "normalenter"
            )

            // Navigator.openWeb takes a page key string; the title and URL are null here, as in
            // the other key-only entries below.
            R.id.menu_purchase -> Navigator.openWeb(
                getActivity(), "web_me_ticket",
                null, null
            )

            R.id.menu_service_center -> Navigator.openWeb(
                getActivity(), "web_level",
                null, null
            )

            R.id.menu_help_center -> openHelpCenter()

            R.id.menu_video_income -> startActivity(Intent(getActivity(), VideoIncomeDetailActivity::class.java))

            R.id.menu_video_top_up -> startActivity(
                Intent(
                    getActivity(),
                    VideoExpensesDetailActivity::class.java
                )
            )

            R.id.menu_video_buffet_top_up -> Navigator.openWeb(
                getActivity(),
                "web_mpack",
                null,
                null
            )

            R.id.menu_my_video -> {
                // The same AnimatorVideoActivity serves two menus; the isMclip extra of 0 here and
                // 1 under menu_my_mclip selects which list it shows.
                val intent = Intent(getActivity(), AnchorVideoActivity::class.java)
                intent.putExtra("isMclip", 0)
                startActivity(intent)
            }

            R.id.menu_my_video_buffet -> startActivity(
                Intent(
                    getActivity(),
                    AnchorVideoBuffetListActivity::class.java
                )
            )

            R.id.menu_my_mclip -> {
                val intentM = Intent(getActivity(), AnchorVideoActivity::class.java)
                intentM.putExtra("isMclip", 1)
                startActivity(intentM)
            }

            R.id.menu_my_favorite -> startActivity(
                Intent(
                    getActivity(),
                    MyCollectVideoActivity::class.java
                )
            )

            R.id.menu_my_zone -> Navigator.openWeb(
                getActivity(), "web_grade", null,
                null
            )

            R.id.icon2_action -> {
                // Opens WebActivity directly rather than through Navigator, passing show_type 1
                // and the page key as extras.
                val intent = Intent(getActivity(), WebActivity::class.java)
                intent.putExtra("show_type", 1)
                intent.putExtra("web_type", "web_iron_fans")
                startActivity(intent)
            }

            R.id.icon1_action -> {
                // Does nothing until onResume has stored a diary name from the switch config.
                if (diaryName.isNullOrEmpty()) return
                Navigator.openWeb(getActivity(), "web_dairy", diaryLabel, diaryName)
            }

            // Opens the scanner immediately if the camera permission is granted; otherwise it
            // requests the permission first.
            R.id.icon4_action -> openScanner()

            R.id.menu_setting -> startActivity(Intent(getActivity(), SettingActivity::class.java))

            R.id.menu_suggest -> startActivity(Intent(getActivity(), OpinionActivity::class.java))

            R.id.menu_contact -> startActivity(Intent(getActivity(), MyContactActivity::class.java))
        }
    }

    /**
     * 游戏事件
     */
    private fun openGameAd() {
        // Builds the web URL for the first configured game only and opens it through Navigator.
        // For idx 123 and loginType 7, the URL is games[0].url followed by
        // "?curuseridx=123&logintype=fb&devtype=android&version=" and the fixed version string.
        val user = User.get()
        // Without a user, the safe call makes this the string "null".
        val userId = (user?.idx).toString()
        // A loginType outside the five listed values maps to null, which string concatenation
        // writes as the text "null".
        val userType = when (User.get()?.loginType) {
            0 -> "local"
            7 -> "fb"
            8 -> "tw"
            9 -> "gg"
            10 -> "show"
            else -> null
        }
        // With no games, or an empty list, the click does nothing.
        if (games != null && games!!.size > 0) {
            val url = games!![0].url + "?curuseridx=" + userId + "&logintype=" + userType +
                    "&devtype=android&version=2.1.6"
            Navigator.openWeb(getContext(), "web_ad", games!![0].gameName, url)
        }
    }

    private fun loadGuards() {
        val user = User.get()
        if (user != null) {
            // The callback always ends in showGuardAvatars, so on failure the slots reset to the
            // default head image instead of keeping stale avatars.
            ApiClient.getInstance().getMyWard(user.idx.toString(), object : HttpCallback<String>() {
                override fun onSuccess(code: Int, msg: String?) {
                    // Guards are parsed only for code 100 with a non-empty body; every other
                    // result clears the list to null.
                    guards = if (code == 100 && !TextUtils.isEmpty(msg)) {
                        val guardList = JsonUtils
                            .fromJsonList(msg, Array<Guard>::class.java)
                        guardList
                    } else {
                        null
                    }
                    showGuardAvatars()
                }
            })
        }
    }

    /**
     * 加载头像及模糊背景
     */
    private fun loadBigPic(imgUrl: String) {
        // Sets the round avatar directly, then prefetches the same image as a bitmap to build the
        // blurred backdrop in frameIcon1.
        if (TextUtils.isEmpty(imgUrl)) return
        binding.profileImage.setImage(imgUrl)
        ImageLoader.prefetchImage(getActivity(), imgUrl, object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // The callback can arrive after the fragment has detached; returning here avoids
                // touching the host.
                if(getActivity()==null) return
                if (bitmap == null || bitmap.isRecycled) return
                // contentDescription marks which URL the backdrop already shows, so the same URL
                // is not blurred again.
                if (imgUrl == binding.frameIcon1.contentDescription) return
                // The subscriber's bitmap is only guaranteed valid inside this callback, so a copy
                // is blurred and kept; blur radius 50.
                val copy = bitmap.copy(bitmap.config!!, false)
                StackBlur.blur(copy, 50, true)
                // The callback may run off the main thread, so the views are updated on the UI
                // thread. The marker is set along with the image.
                getActivity()?.runOnUiThread {
                    binding.frameIcon1.setImageBitmap(copy)
                    binding.frameIcon1.contentDescription = imgUrl
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                TODO("Not yet implemented")
            }
        })
    }

    /**
     * 展示守护头像
     */
    private fun showGuardAvatars() {
        // The slots fill in order avatarView, bannerView, coverView from guards 0, 1, 2, and
        // guards past the third are ignored. With two guards, coverView gets an empty URL, which
        // loadAvatar turns into the default head.
        if (guards != null && guards!!.size > 0) {
            when (guards!!.size) {
                1 -> {
                    loadAvatar(binding.avatarView, guards!![0].smallPic)
                    loadAvatar(binding.bannerView, "")
                    loadAvatar(binding.coverView, "")
                }

                2 -> {
                    loadAvatar(binding.avatarView, guards!![0].smallPic)
                    loadAvatar(binding.bannerView, guards!![1].smallPic)
                    loadAvatar(binding.coverView, "")
                }

                else -> {
                    loadAvatar(binding.avatarView, guards!![0].smallPic)
                    loadAvatar(binding.bannerView, guards!![1].smallPic)
                    loadAvatar(binding.coverView, guards!![2].smallPic)
                }
            }
        } else {
            loadAvatar(binding.avatarView, "")
            loadAvatar(binding.bannerView, "")
            loadAvatar(binding.coverView, "")
        }

        // All three slots are shown whether or not any guards loaded.
        binding.coverView.visibility = View.VISIBLE
        binding.bannerView.visibility = View.VISIBLE
        binding.avatarView.visibility = View.VISIBLE

        // The fade-ins are staggered with indices 0, 1, 2 starting from coverView, the reverse of
        // the fill order.
        binding.coverView.startAnimation(AnimationFactory.createStaggeredFadeIn(0))
        binding.bannerView.startAnimation(AnimationFactory.createStaggeredFadeIn(1))
        binding.avatarView.startAnimation(AnimationFactory.createStaggeredFadeIn(2))
    }

    /**
     * 加载守护头像框
     */
    private fun loadAvatar(imageview: SimpleDraweeView, url: String?) {
        if (url.isNullOrEmpty()) {
            imageview.setImageURI(Uri.parse(("res:///${R.drawable.bg_my_default_head}")))
            return
        }
        imageview.setImageURI(Uri.parse(url))
    }

    /**
     * 加载明星等级
     */
    fun loadUserStarInfo(userId: Int) {
        // Applies the same star and sign rules as the cached path in onViewCreated, and also
        // writes starLevel back into the cached User. A non-100 code or a null body leaves the
        // views unchanged.
        ApiClient.getInstance()
            .getUserInfo(userId, object : HttpCallback<UserInfo>() {
                override fun onSuccess(code: Int, userInfo: UserInfo?) {
                    if (code == 100 && userInfo != null) {
                        val userOther = userInfo.userOther
                        User.get()?.starLevel = userOther.starLevel
                        binding.label8.setVisibility(if (userOther.isSign == 0) View.GONE else View.VISIBLE)
                        if (userOther.starLevel == 0) {
                            binding.statusIcon10.setVisibility(View.GONE)
                        } else {
                            binding.statusIcon10.setVisibility(View.VISIBLE)
                            binding.statusIcon10.setImageResource(
                                UserBadgeRes.getStarLevelIcon(
                                    userOther.starLevel
                                )
                            )
                        }
                    }
                }
            })
    }

    /**
     * 加载礼物盒消息
     */
    private fun loadGiftBoxMessages() {
        // Requests the first page of 20 gift-box messages. Only the isRead flag is used: 1 hides
        // footerIcon and any other value shows it.
        val user = User.get()
        val req = HttpRequest("https://api.example/Room/GetGiftBoxMsgList")
        req.addParam("useridx", user.idx)
        req.addParam("page", 1)
        req.addParam("pagesize", 20)
        RequestHelper.get(req, object : HttpCallback<GiftBoxList>() {
            override fun onSuccess(code: Int, giftBoxList: GiftBoxList?) {
                if (code == 100 && giftBoxList != null) {
                    if (giftBoxList.isRead == 1) {
                        binding.footerIcon.setVisibility(View.GONE)
                    } else {
                        binding.footerIcon.setVisibility(View.VISIBLE)
                    }
                }
            }
        })
    }

    private fun animateRedDot() {
        // The animated drawable is set again on every call, so the static icon that
        // stopRedDotAnimation set is replaced.
        binding.frameIcon2.setImageResource(R.drawable.anim_tip)
        redDotAnimation = binding.frameIcon2.drawable as? AnimationDrawable
        // AnimationDrawable.start does nothing while the animation is running, so it is stopped
        // first to make the start take effect.
        if (redDotAnimation?.isRunning as Boolean) redDotAnimation?.stop()
        redDotAnimation?.start()
    }

    private fun stopRedDotAnimation() {
        // Stops the running animation before swapping in the static icon, which ends the red-dot
        // state.
        redDotAnimation?.stop()
        binding.frameIcon2.setImageResource(R.drawable.tips_three)
    }

    private fun formatCount(count: Int): String {
        // Counts of 100000 or more are divided by 10000 and formatted with one decimal by
        // TextFormatter, so 123456 becomes about 12.3; 99999 and below are shown as plain
        // integers. No unit suffix is added here.
        return if (count >= 100000) TextFormatter.formatOneDecimal(
            count / 10000f
        ) else count.toString()
    }

    /**
     * 加载游戏入口
     */
    private fun initGameEntries() {
        if (isDataLoaded) return

        // The game list is kept in games for createEntryView and openGameAd; only element 0 is
        // ever used.
        games = ConfigManager.getInstance().games

        val entrance = ConfigManager.getInstance().isSwitchEnabled(SwitchId.EARN)
        val game = ConfigManager.getInstance().isSwitchEnabled(SwitchId.FINANCIAL)
        val service = ConfigManager.getInstance().isSwitchEnabled(SwitchId.CONTRIBUTION)
        val lucky = ConfigManager.getInstance().isSwitchEnabled(SwitchId.LUCKY_CLICK)

        // The game entry is shown when the first game has show 1. On the GooglePlay channel,
        // isGoogle decides instead and overrides show: show 0 with isGoogle 0 is still shown, and
        // isGoogle 1 hides it.
        var isVal: Boolean = games != null && games!!.size > 0 &&
                games!![0].show == 1
        if (games != null && games!!.size > 0 && ChannelUtils.isChannelIn("GooglePlay")) {
            isVal = games!![0].isGoogle != 1
        }
        // The row is visible if at least one of the five entries is enabled.
        if (entrance || isVal || game || service || lucky) binding.infoRow.setVisibility(View.VISIBLE) else binding.infoRow.setVisibility(
            View.GONE
        )

        // Holds entry type codes 0 to 4 in a fixed order; FINANCIAL maps to 2, and createEntryView
        // switches on the same codes.
        val display: MutableList<Int> = ArrayList<Int>()
        display.clear()
        if (entrance) display.add(0)
        if (isVal) display.add(1)
        if (game) display.add(2)
        if (service) display.add(3)
        if (lucky) display.add(4)

        // Views are appended to infoRow in the list's order, so the on-screen order is always
        // earn, game, financial, contribution, lucky among the enabled ones.
        for (i in display.indices) {
            binding.infoRow.addView(createEntryView(display[i]))
        }
        // Set only after the views are added, so the row is built once.
        isDataLoaded = true
    }

    /**
     * 创建入口
     */
    private fun createEntryView(type: Int): ItemButtonView {
        // Each type code gets its own icon, name and click handler. The handlers go through
        // private methods so the game entry can clear its own event badge.
        val item = ItemButtonView(getActivity())
        when (type) {
            0 -> {
                item.setItemIcon(R.drawable.icn_earn)
                item.setItemName(R.string.app_zalveren_entrance)
                item.setListener { this.onEarnClick() }
            }

            1 -> {
                item.setItemIcon(R.drawable.icon_gen10)
                if (games != null && games!!.size > 0) {
                    // A first game named "gamecenter" shows a string resource instead of its raw
                    // name.
                    if (games!![0].gameName == "gamecenter") {
                        item.setItemName(R.string.wifiname)
                    } else {
                        item.setItemName(games!![0].gameName)
                    }
                }
                item.setListener { this.onGameEventClick(item) }
                // The event name and icon appear only while the show_game_event pref is set and
                // the first game has show 1; the first click clears the pref.
                if (PrefsUtils.getBoolean("show_game_event", false) && games!![0].show == 1) {
                    if (games != null && games!!.size > 0) {
                        item.setItemEventName(games!![0].eventName)
                        item.setItemEventIcon(games!![0].eventPic)
                    }
                }
            }

            2 -> {}
            3 -> {
                item.setItemIcon(R.drawable.icn_my_service)
                item.setItemName(R.string.app_zalveren_contribution)
                item.setListener { this.onContributionClick() }
            }

            4 -> {
                item.setItemIcon(R.drawable.icn_click)
                item.setItemName(R.string.app_zalveren_luckyclick)
                item.setListener { this.onLuckyClick() }
            }
        }

        return item
    }

    /**
     * 赚取收入
     */
    private fun onEarnClick() {
        Navigator.openWeb(getActivity(), "web_earn", null, null)
    }

    /**
     * 游戏入口点击
     */
    private fun onGameEventClick(item: ItemButtonView) {
        // Clears the badge on the view and in the pref so later rebuilds of the row do not show it
        // again, then opens the game page.
        item.clearEventName()
        item.hideEventIcon()
        PrefsUtils.putBoolean("show_game_event", false)
        openGameAd()
    }

    /**
     * 我的贡献
     */
    private fun onContributionClick() {
        Navigator.openWeb(getActivity(), "web_contribution", null, null)
    }

    /**
     * 幸运点击
     */
    private fun onLuckyClick() {
        // The lucky-click entry opens live through Navigator rather than a web page.
        Navigator.openLive(getActivity())
    }

    private fun openScanner() {
        if (EasyPermission.hasPermissions(
                getActivity(),
                Manifest.permission.CAMERA
            )
        ) startActivity(Intent(getActivity(), CaptureActivity::class.java)) else {
            // Requests the camera permission with code 107 and a rationale string; the result
            // returns through onRequestPermissionsResult to onPermissionGranted or
            // onPermissionDenied.
            EasyPermission.with(this)
                .requestCode(107)
                .permissions(Manifest.permission.CAMERA)
                .rationale(getString(R.string.rationale_camera))
                .request()
        }
    }

    private fun requestCameraPermission(msg: Int) {
        // Shows the rationale dialog with a settings button and a cancel button; the listener
        // passed here only dismisses the dialog.
        PermissionHelper.showRationaleDialog(
            this,
            msg,
            R.string.dialog_setting,
            R.string.cancel,
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                this.dismissDialog(
                    dialog,
                    which
                )
            })
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun openHelpCenter() {
        // The help-center menu item opens the screen that Navigator.openTopUp provides.
        Navigator.openTopUp(getActivity())
    }

}
