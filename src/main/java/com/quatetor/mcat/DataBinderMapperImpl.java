/*
 * Builds the typed binding object for each of 223 layouts in this app, and answers two side
 * lookups: a view tag string to its layout resource id, and a small integer id to a bound property
 * name. A layout resource id is first turned by layoutIdsByResId into a local id from 1 to 223.
 * The local id picks one of five switch methods that each cover fifty ids, and the matching case
 * checks the root view's tag before it constructs the binding. All three lookup tables are filled
 * once during class initialization and only read after that.
 */
package com.quatetor.mcat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatetor.mcat.databinding.ActivityAccountDeleteBindingImpl;
import com.quatetor.mcat.databinding.ActivityAnchorChooseVideoBuffetBindingImpl;
import com.quatetor.mcat.databinding.ActivityAnchorVideoBindingImpl;
import com.quatetor.mcat.databinding.ActivityAnchorVideoBuffetListBindingImpl;
import com.quatetor.mcat.databinding.ActivityBuffetBindingImpl;
import com.quatetor.mcat.databinding.ActivityChooseVideoBindingImpl;
import com.quatetor.mcat.databinding.ActivityContactBindingImpl;
import com.quatetor.mcat.databinding.ActivityEffectBindingImpl;
import com.quatetor.mcat.databinding.ActivityGiftBoxBindingImpl;
import com.quatetor.mcat.databinding.ActivityGiftBoxDetailBindingImpl;
import com.quatetor.mcat.databinding.ActivityHomeAllTabBindingImpl;
import com.quatetor.mcat.databinding.ActivityHomeBindingImpl;
import com.quatetor.mcat.databinding.ActivityLiveRoomManagerBindingImpl;
import com.quatetor.mcat.databinding.ActivityLoginBindingImpl;
import com.quatetor.mcat.databinding.ActivityMainVideoBindingImpl;
import com.quatetor.mcat.databinding.ActivityMeFansBindingImpl;
import com.quatetor.mcat.databinding.ActivityMeFollowBindingImpl;
import com.quatetor.mcat.databinding.ActivityMliveLoginBindingImpl;
import com.quatetor.mcat.databinding.ActivityMliveRegisterBindingImpl;
import com.quatetor.mcat.databinding.ActivityMyCollectVideoBindingImpl;
import com.quatetor.mcat.databinding.ActivityMyConversationBindingImpl;
import com.quatetor.mcat.databinding.ActivityMyConversationListBindingImpl;
import com.quatetor.mcat.databinding.ActivityMySkinBindingImpl;
import com.quatetor.mcat.databinding.ActivityOpinionBindingImpl;
import com.quatetor.mcat.databinding.ActivityPaidRoomInviteListBindingImpl;
import com.quatetor.mcat.databinding.ActivityPayLiveLogBindingImpl;
import com.quatetor.mcat.databinding.ActivityPayVideoLogBindingImpl;
import com.quatetor.mcat.databinding.ActivityPropGiveBindingImpl;
import com.quatetor.mcat.databinding.ActivityRoomSettingBindingImpl;
import com.quatetor.mcat.databinding.ActivitySearchVideoBindingImpl;
import com.quatetor.mcat.databinding.ActivitySetVideoTitleBindingImpl;
import com.quatetor.mcat.databinding.ActivitySettingBindingImpl;
import com.quatetor.mcat.databinding.ActivitySettingManagerBindingImpl;
import com.quatetor.mcat.databinding.ActivityShopBindingImpl;
import com.quatetor.mcat.databinding.ActivityTopUpBindingImpl;
import com.quatetor.mcat.databinding.ActivityUploadVideoBindingImpl;
import com.quatetor.mcat.databinding.ActivityVideoDetailBindingImpl;
import com.quatetor.mcat.databinding.ActivityVideoExpensesDetailBindingImpl;
import com.quatetor.mcat.databinding.ActivityVideoIncomeDetailBindingImpl;
import com.quatetor.mcat.databinding.ActivityVideoTrimBindingImpl;
import com.quatetor.mcat.databinding.ActivityVisitLogBindingImpl;
import com.quatetor.mcat.databinding.ActivityVoiceBindingImpl;
import com.quatetor.mcat.databinding.AnchorLaunchGameFragmentBindingImpl;
import com.quatetor.mcat.databinding.AnchorNoPublishVideoFragmentBindingImpl;
import com.quatetor.mcat.databinding.AnchorPublishVideoFragmentBindingImpl;
import com.quatetor.mcat.databinding.BeautyLayoutBindingImpl;
import com.quatetor.mcat.databinding.BuffetFragmentBindingImpl;
import com.quatetor.mcat.databinding.ChatPriceConfirmLayoutBindingImpl;
import com.quatetor.mcat.databinding.ChatPriceIntroLayoutBindingImpl;
import com.quatetor.mcat.databinding.ChatPriceNoticeTipLayoutBindingImpl;
import com.quatetor.mcat.databinding.ChooseTopupSuggestionDfBindingImpl;
import com.quatetor.mcat.databinding.DfLuckyBagBindingImpl;
import com.quatetor.mcat.databinding.DfLuckyBagCashBindingImpl;
import com.quatetor.mcat.databinding.DfLuckyBagLevelBindingImpl;
import com.quatetor.mcat.databinding.DfOpenPlayBindingImpl;
import com.quatetor.mcat.databinding.EditMedalNameBindingImpl;
import com.quatetor.mcat.databinding.EmptyFragmentBindingImpl;
import com.quatetor.mcat.databinding.EmptyLayoutBindingImpl;
import com.quatetor.mcat.databinding.FollowAnchorFragmentBindingImpl;
import com.quatetor.mcat.databinding.FollowPopupWindowBindingImpl;
import com.quatetor.mcat.databinding.FragmentChatLevelBindingImpl;
import com.quatetor.mcat.databinding.FragmentDiscoveryBindingImpl;
import com.quatetor.mcat.databinding.FragmentEditNickBindingImpl;
import com.quatetor.mcat.databinding.FragmentEditProfileBindingImpl;
import com.quatetor.mcat.databinding.FragmentEndLiveBindingImpl;
import com.quatetor.mcat.databinding.FragmentHomeWebBindingImpl;
import com.quatetor.mcat.databinding.FragmentHotUserAgreeBindingImpl;
import com.quatetor.mcat.databinding.FragmentLaunchGameInviteBindingImpl;
import com.quatetor.mcat.databinding.FragmentLaunchGameResultBindingImpl;
import com.quatetor.mcat.databinding.FragmentLiveBindingImpl;
import com.quatetor.mcat.databinding.FragmentLivePreviewBindingImpl;
import com.quatetor.mcat.databinding.FragmentLockInfoBindingImpl;
import com.quatetor.mcat.databinding.FragmentMainBindingImpl;
import com.quatetor.mcat.databinding.FragmentMeBindingImpl;
import com.quatetor.mcat.databinding.FragmentMyInfoBindingImpl;
import com.quatetor.mcat.databinding.FragmentMySkinUseDfBindingImpl;
import com.quatetor.mcat.databinding.FragmentNoRealAnchorBindingImpl;
import com.quatetor.mcat.databinding.FragmentPkHomeBindingImpl;
import com.quatetor.mcat.databinding.FragmentPremiumBindingImpl;
import com.quatetor.mcat.databinding.FragmentPropGiveSuccessDfBindingImpl;
import com.quatetor.mcat.databinding.FragmentRoomMoreBindingImpl;
import com.quatetor.mcat.databinding.FragmentRoomSettingBindingImpl;
import com.quatetor.mcat.databinding.FragmentRoomSettingNotifyBindingImpl;
import com.quatetor.mcat.databinding.FragmentRoomSettingNotifyNameBindingImpl;
import com.quatetor.mcat.databinding.FragmentSelectLockRoomWayBindingImpl;
import com.quatetor.mcat.databinding.FragmentSelectLuckyTableBindingImpl;
import com.quatetor.mcat.databinding.FragmentShopBindingImpl;
import com.quatetor.mcat.databinding.FragmentShopPurchaseDfBindingImpl;
import com.quatetor.mcat.databinding.FragmentShopPurchaseSuccessDfBindingImpl;
import com.quatetor.mcat.databinding.FragmentSplashUserAgreeBindingImpl;
import com.quatetor.mcat.databinding.FragmentSuggestFollowBindingImpl;
import com.quatetor.mcat.databinding.FragmentTaskActiveBindingImpl;
import com.quatetor.mcat.databinding.FragmentToppingGiftEditBindingImpl;
import com.quatetor.mcat.databinding.FragmentToppingGiftSendBindingImpl;
import com.quatetor.mcat.databinding.FragmentToppingMsgBindingImpl;
import com.quatetor.mcat.databinding.FragmentUserCenterBuffetBindingImpl;
import com.quatetor.mcat.databinding.FragmentUserCenterMclipBindingImpl;
import com.quatetor.mcat.databinding.FragmentUserCenterVideoBindingImpl;
import com.quatetor.mcat.databinding.FragmentUserContributionBindingImpl;
import com.quatetor.mcat.databinding.FragmentVideoLockInfoBindingImpl;
import com.quatetor.mcat.databinding.FragmentVideoPlayBindingImpl;
import com.quatetor.mcat.databinding.FragmentVjStarBindingImpl;
import com.quatetor.mcat.databinding.FragmentVoiceListBindingImpl;
import com.quatetor.mcat.databinding.FragmentVoiceMainBindingImpl;
import com.quatetor.mcat.databinding.FragmentVoicePrepareBindingImpl;
import com.quatetor.mcat.databinding.FragmentVoiceTalkBindingImpl;
import com.quatetor.mcat.databinding.FreeChatPriceSetLayoutBindingImpl;
import com.quatetor.mcat.databinding.GiftDrawLayoutBindingImpl;
import com.quatetor.mcat.databinding.GiftListItemBindingImpl;
import com.quatetor.mcat.databinding.GiftReceiverDfBindingImpl;
import com.quatetor.mcat.databinding.GiftReceiverItemBindingImpl;
import com.quatetor.mcat.databinding.GuardRankDfBindingImpl;
import com.quatetor.mcat.databinding.HomeCommonFragmentBindingImpl;
import com.quatetor.mcat.databinding.HomeFragmentBindingImpl;
import com.quatetor.mcat.databinding.HomeHotFragmentNew1BindingImpl;
import com.quatetor.mcat.databinding.HomeLatestListItemAdapterBindingImpl;
import com.quatetor.mcat.databinding.HomeLatestVoiceItemBindingImpl;
import com.quatetor.mcat.databinding.HomePopFragmentLayoutBindingImpl;
import com.quatetor.mcat.databinding.HomePopupMsgLayoutBindingImpl;
import com.quatetor.mcat.databinding.HomeRecommendGiftPanelViewBindingImpl;
import com.quatetor.mcat.databinding.HomeTabListFragmentBindingImpl;
import com.quatetor.mcat.databinding.HomeTwAnchorFragmentBindingImpl;
import com.quatetor.mcat.databinding.HotRecAnchorViewBindingImpl;
import com.quatetor.mcat.databinding.ImGiftPanelViewBindingImpl;
import com.quatetor.mcat.databinding.ImMoreFunctionBindingImpl;
import com.quatetor.mcat.databinding.ItemAdAnchorLargeBindingImpl;
import com.quatetor.mcat.databinding.ItemAdAnchorSmallBindingImpl;
import com.quatetor.mcat.databinding.ItemAnchorHomeLargeVideoBindingImpl;
import com.quatetor.mcat.databinding.ItemAnchorHomeSmallVideoBindingImpl;
import com.quatetor.mcat.databinding.ItemBannerBindingImpl;
import com.quatetor.mcat.databinding.ItemCompanyBindingImpl;
import com.quatetor.mcat.databinding.ItemGgListAdLargeBindingImpl;
import com.quatetor.mcat.databinding.ItemGgListAdSmallBindingImpl;
import com.quatetor.mcat.databinding.ItemGiftPackageBindingImpl;
import com.quatetor.mcat.databinding.ItemGuardTopBindingImpl;
import com.quatetor.mcat.databinding.ItemLeftGuardBindingImpl;
import com.quatetor.mcat.databinding.ItemMeGuardBindingImpl;
import com.quatetor.mcat.databinding.ItemMySkinListInfoBindingImpl;
import com.quatetor.mcat.databinding.ItemMyTicketListInfoBindingImpl;
import com.quatetor.mcat.databinding.ItemPkContriBindingImpl;
import com.quatetor.mcat.databinding.ItemPremiumListInfoBindingImpl;
import com.quatetor.mcat.databinding.ItemPropGivePriceListInfoBindingImpl;
import com.quatetor.mcat.databinding.ItemPropGiveUserListInfoBindingImpl;
import com.quatetor.mcat.databinding.ItemSetVideoGiftNumViewBindingImpl;
import com.quatetor.mcat.databinding.ItemShopListInfoBindingImpl;
import com.quatetor.mcat.databinding.ItemShopPurchaseListInfoBindingImpl;
import com.quatetor.mcat.databinding.ItemSuggestFollowBindingImpl;
import com.quatetor.mcat.databinding.ItemTabLargeBindingImpl;
import com.quatetor.mcat.databinding.ItemTabSmallBindingImpl;
import com.quatetor.mcat.databinding.ItemTaskAcitveBindingImpl;
import com.quatetor.mcat.databinding.ItemTicketNumViewBindingImpl;
import com.quatetor.mcat.databinding.ItemVideoAnchorViewBindingImpl;
import com.quatetor.mcat.databinding.ItemVjStarListInfoBindingImpl;
import com.quatetor.mcat.databinding.ItemVoiceQueueBindingImpl;
import com.quatetor.mcat.databinding.ItemVoiceRoomBindingImpl;
import com.quatetor.mcat.databinding.ItemVoiceSmallRoomBindingImpl;
import com.quatetor.mcat.databinding.LiveRoomManager1BindingImpl;
import com.quatetor.mcat.databinding.LiveRoomManager2BindingImpl;
import com.quatetor.mcat.databinding.LiveRoomManager3BindingImpl;
import com.quatetor.mcat.databinding.LiveScheduleDfBindingImpl;
import com.quatetor.mcat.databinding.MainCollectVideoFragmentBindingImpl;
import com.quatetor.mcat.databinding.MountsDfBindingImpl;
import com.quatetor.mcat.databinding.MovieFragmentBindingImpl;
import com.quatetor.mcat.databinding.MyCollectVideoFragmentBindingImpl;
import com.quatetor.mcat.databinding.MyCompanyItemBindingImpl;
import com.quatetor.mcat.databinding.MyCompanyLayoutBindingImpl;
import com.quatetor.mcat.databinding.MyPurchaseVideoFragmentBindingImpl;
import com.quatetor.mcat.databinding.MyTicketLayoutBindingImpl;
import com.quatetor.mcat.databinding.NewUserCenterActivityBindingImpl;
import com.quatetor.mcat.databinding.NewVideoFragmentBindingImpl;
import com.quatetor.mcat.databinding.PackageViewpagerBindingImpl;
import com.quatetor.mcat.databinding.PaidAlbumSetPriceLayoutBindingImpl;
import com.quatetor.mcat.databinding.PkChooseTimeItemLayoutBindingImpl;
import com.quatetor.mcat.databinding.PkChooseTimeLayoutBindingImpl;
import com.quatetor.mcat.databinding.PkFollowAnchorItemLayoutBindingImpl;
import com.quatetor.mcat.databinding.PkFollowAnchorLayoutBindingImpl;
import com.quatetor.mcat.databinding.PkFollowDfLayoutBindingImpl;
import com.quatetor.mcat.databinding.PkInviteBindingImpl;
import com.quatetor.mcat.databinding.PkPunishBindingImpl;
import com.quatetor.mcat.databinding.PkRandomAnchorLayoutBindingImpl;
import com.quatetor.mcat.databinding.PkResultBindingImpl;
import com.quatetor.mcat.databinding.PkUserContributionActivityBindingImpl;
import com.quatetor.mcat.databinding.PopupWindowVjControlBindingImpl;
import com.quatetor.mcat.databinding.RecommendAnchorItemAdapterBindingImpl;
import com.quatetor.mcat.databinding.RecommendFragmentBindingImpl;
import com.quatetor.mcat.databinding.RoomInviteResponseDfBindingImpl;
import com.quatetor.mcat.databinding.RoomInviteSetPriceLayoutBindingImpl;
import com.quatetor.mcat.databinding.RoomInviteUserLayoutBindingImpl;
import com.quatetor.mcat.databinding.RoomInviteUserListLayoutBindingImpl;
import com.quatetor.mcat.databinding.RvGuestLayoutBindingImpl;
import com.quatetor.mcat.databinding.RvManagerLayoutBindingImpl;
import com.quatetor.mcat.databinding.SetChatPriceLayoutBindingImpl;
import com.quatetor.mcat.databinding.ShopVideoViewDfBindingImpl;
import com.quatetor.mcat.databinding.StickerDfLayoutBindingImpl;
import com.quatetor.mcat.databinding.SubtitleVideoFragmentBindingImpl;
import com.quatetor.mcat.databinding.SuspendVideoLayoutBindingImpl;
import com.quatetor.mcat.databinding.SvgaAnimFragmentBindingImpl;
import com.quatetor.mcat.databinding.SvgaAnimFragmentVoiceBindingImpl;
import com.quatetor.mcat.databinding.SvgaMp4AnimFragmentBindingImpl;
import com.quatetor.mcat.databinding.UserCenterActivityBindingImpl;
import com.quatetor.mcat.databinding.UserInfoLayoutBindingImpl;
import com.quatetor.mcat.databinding.VideoBuffetChooseTimeLayoutBindingImpl;
import com.quatetor.mcat.databinding.VideoCommentDfBindingImpl;
import com.quatetor.mcat.databinding.VideoWatchLogDfBindingImpl;
import com.quatetor.mcat.databinding.ViewChallengeLayoutBindingImpl;
import com.quatetor.mcat.databinding.ViewControllerBindingImpl;
import com.quatetor.mcat.databinding.ViewControllerRecommendBindingImpl;
import com.quatetor.mcat.databinding.ViewDeviceLogoutBindingImpl;
import com.quatetor.mcat.databinding.ViewLaunchGameBeginLayoutBindingImpl;
import com.quatetor.mcat.databinding.ViewLuckyBagLayoutBindingImpl;
import com.quatetor.mcat.databinding.ViewMainAnchorBindingImpl;
import com.quatetor.mcat.databinding.ViewSupertubeKitBindingImpl;
import com.quatetor.mcat.databinding.ViewUserInfoMoreBindingImpl;
import com.quatetor.mcat.databinding.VoiceBsItemLayoutBindingImpl;
import com.quatetor.mcat.databinding.VoiceBsLayoutBindingImpl;
import com.quatetor.mcat.databinding.VoiceEmptyBindingImpl;
import com.quatetor.mcat.databinding.VoiceManagerBindingImpl;
import com.quatetor.mcat.databinding.VoiceMoreFunctionBindingImpl;
import com.quatetor.mcat.databinding.VoiceTalkBindingImpl;
import com.quatetor.mcat.databinding.VoiceTalkQueueBindingImpl;
import com.quatetor.mcat.databinding.VoiceTopicBindingImpl;
import com.quatetor.mcat.databinding.WatchEndFragmentBindingImpl;
import com.quatetor.mcat.databinding.WindowSelectGiftLockRoomBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper contract for this module's layouts. Each public method
 * answers from static tables, so an instance has no state of its own and any number of instances
 * behave alike. The five private createGroup methods are reached only through the single-view
 * getDataBinder, which picks among them by arithmetic on the local id. Their case labels must
 * therefore stay inside the fifty-id window that each method covers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout ids run from 1 to 223 with no gaps, in the alphabetical order of the layout
   * names. Zero is never assigned because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not a layout of this mapper". Each value also fixes which
   * createGroup method handles it. Inserting a layout in the middle shifts every later id by one
   * and can push ids across a fifty-id boundary into the next group method.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTDELETE = 1;
  private static final int LAYOUT_ACTIVITYANCHORCHOOSEVIDEOBUFFET = 2;
  private static final int LAYOUT_ACTIVITYANCHORVIDEO = 3;
  private static final int LAYOUT_ACTIVITYANCHORVIDEOBUFFETLIST = 4;
  private static final int LAYOUT_ACTIVITYBUFFET = 5;
  private static final int LAYOUT_ACTIVITYCHOOSEVIDEO = 6;
  private static final int LAYOUT_ACTIVITYCONTACT = 7;
  private static final int LAYOUT_ACTIVITYEFFECT = 8;
  private static final int LAYOUT_ACTIVITYGIFTBOX = 9;
  private static final int LAYOUT_ACTIVITYGIFTBOXDETAIL = 10;
  private static final int LAYOUT_ACTIVITYHOME = 11;
  private static final int LAYOUT_ACTIVITYHOMEALLTAB = 12;
  private static final int LAYOUT_ACTIVITYLIVEROOMMANAGER = 13;
  private static final int LAYOUT_ACTIVITYLOGIN = 14;
  private static final int LAYOUT_ACTIVITYMAINVIDEO = 15;
  private static final int LAYOUT_ACTIVITYMEFANS = 16;
  private static final int LAYOUT_ACTIVITYMEFOLLOW = 17;
  private static final int LAYOUT_ACTIVITYMLIVELOGIN = 18;
  private static final int LAYOUT_ACTIVITYMLIVEREGISTER = 19;
  private static final int LAYOUT_ACTIVITYMYCOLLECTVIDEO = 20;
  private static final int LAYOUT_ACTIVITYMYCONVERSATION = 21;
  private static final int LAYOUT_ACTIVITYMYCONVERSATIONLIST = 22;
  private static final int LAYOUT_ACTIVITYMYSKIN = 23;
  private static final int LAYOUT_ACTIVITYOPINION = 24;
  private static final int LAYOUT_ACTIVITYPAIDROOMINVITELIST = 25;
  private static final int LAYOUT_ACTIVITYPAYLIVELOG = 26;
  private static final int LAYOUT_ACTIVITYPAYVIDEOLOG = 27;
  private static final int LAYOUT_ACTIVITYPROPGIVE = 28;
  private static final int LAYOUT_ACTIVITYROOMSETTING = 29;
  private static final int LAYOUT_ACTIVITYSEARCHVIDEO = 30;
  private static final int LAYOUT_ACTIVITYSETVIDEOTITLE = 31;
  private static final int LAYOUT_ACTIVITYSETTING = 32;
  private static final int LAYOUT_ACTIVITYSETTINGMANAGER = 33;
  private static final int LAYOUT_ACTIVITYSHOP = 34;
  private static final int LAYOUT_ACTIVITYTOPUP = 35;
  private static final int LAYOUT_ACTIVITYUPLOADVIDEO = 36;
  private static final int LAYOUT_ACTIVITYVIDEODETAIL = 37;
  private static final int LAYOUT_ACTIVITYVIDEOEXPENSESDETAIL = 38;
  private static final int LAYOUT_ACTIVITYVIDEOINCOMEDETAIL = 39;
  private static final int LAYOUT_ACTIVITYVIDEOTRIM = 40;
  private static final int LAYOUT_ACTIVITYVISITLOG = 41;
  private static final int LAYOUT_ACTIVITYVOICE = 42;
  private static final int LAYOUT_ANCHORLAUNCHGAMEFRAGMENT = 43;
  private static final int LAYOUT_ANCHORNOPUBLISHVIDEOFRAGMENT = 44;
  private static final int LAYOUT_ANCHORPUBLISHVIDEOFRAGMENT = 45;
  private static final int LAYOUT_BEAUTYLAYOUT = 46;
  private static final int LAYOUT_BUFFETFRAGMENT = 47;
  private static final int LAYOUT_CHATPRICECONFIRMLAYOUT = 48;
  private static final int LAYOUT_CHATPRICEINTROLAYOUT = 49;
  /**
   * Value 50 is the last id of the first window: (50 - 1) / 50 = 0, so getDataBinder sends it to
   * createGroupOneBinding, whose switch ends with this case.
   */
  private static final int LAYOUT_CHATPRICENOTICETIPLAYOUT = 50;
  /**
   * Value 51 opens the second window: (51 - 1) / 50 = 1 selects createGroupTwoBinding. This
   * constant must therefore be a case there; as a case in createGroupOneBinding it would never be
   * reached.
   */
  private static final int LAYOUT_CHOOSETOPUPSUGGESTIONDF = 51;
  private static final int LAYOUT_DFLUCKYBAG = 52;
  private static final int LAYOUT_DFLUCKYBAGCASH = 53;
  private static final int LAYOUT_DFLUCKYBAGLEVEL = 54;
  private static final int LAYOUT_DFOPENPLAY = 55;
  private static final int LAYOUT_EDITMEDALNAME = 56;
  private static final int LAYOUT_EMPTYFRAGMENT = 57;
  private static final int LAYOUT_EMPTYLAYOUT = 58;
  private static final int LAYOUT_FOLLOWANCHORFRAGMENT = 59;
  private static final int LAYOUT_FOLLOWPOPUPWINDOW = 60;
  private static final int LAYOUT_FRAGMENTCHATLEVEL = 61;
  private static final int LAYOUT_FRAGMENTDISCOVERY = 62;
  private static final int LAYOUT_FRAGMENTEDITNICK = 63;
  private static final int LAYOUT_FRAGMENTEDITPROFILE = 64;
  private static final int LAYOUT_FRAGMENTENDLIVE = 65;
  private static final int LAYOUT_FRAGMENTHOMEWEB = 66;
  private static final int LAYOUT_FRAGMENTHOTUSERAGREE = 67;
  private static final int LAYOUT_FRAGMENTLAUNCHGAMEINVITE = 68;
  private static final int LAYOUT_FRAGMENTLAUNCHGAMERESULT = 69;
  private static final int LAYOUT_FRAGMENTLIVE = 70;
  private static final int LAYOUT_FRAGMENTLIVEPREVIEW = 71;
  private static final int LAYOUT_FRAGMENTLOCKINFO = 72;
  private static final int LAYOUT_FRAGMENTMAIN = 73;
  private static final int LAYOUT_FRAGMENTME = 74;
  private static final int LAYOUT_FRAGMENTMYINFO = 75;
  private static final int LAYOUT_FRAGMENTMYSKINUSEDF = 76;
  private static final int LAYOUT_FRAGMENTNOREALANCHOR = 77;
  private static final int LAYOUT_FRAGMENTPKHOME = 78;
  private static final int LAYOUT_FRAGMENTPREMIUM = 79;
  private static final int LAYOUT_FRAGMENTPROPGIVESUCCESSDF = 80;
  private static final int LAYOUT_FRAGMENTROOMMORE = 81;
  private static final int LAYOUT_FRAGMENTROOMSETTING = 82;
  private static final int LAYOUT_FRAGMENTROOMSETTINGNOTIFY = 83;
  private static final int LAYOUT_FRAGMENTROOMSETTINGNOTIFYNAME = 84;
  private static final int LAYOUT_FRAGMENTSELECTLOCKROOMWAY = 85;
  private static final int LAYOUT_FRAGMENTSELECTLUCKYTABLE = 86;
  private static final int LAYOUT_FRAGMENTSHOP = 87;
  private static final int LAYOUT_FRAGMENTSHOPPURCHASEDF = 88;
  private static final int LAYOUT_FRAGMENTSHOPPURCHASESUCCESSDF = 89;
  private static final int LAYOUT_FRAGMENTSPLASHUSERAGREE = 90;
  private static final int LAYOUT_FRAGMENTSUGGESTFOLLOW = 91;
  private static final int LAYOUT_FRAGMENTTASKACTIVE = 92;
  private static final int LAYOUT_FRAGMENTTOPPINGGIFTEDIT = 93;
  private static final int LAYOUT_FRAGMENTTOPPINGGIFTSEND = 94;
  private static final int LAYOUT_FRAGMENTTOPPINGMSG = 95;
  private static final int LAYOUT_FRAGMENTUSERCENTERBUFFET = 96;
  private static final int LAYOUT_FRAGMENTUSERCENTERMCLIP = 97;
  private static final int LAYOUT_FRAGMENTUSERCENTERVIDEO = 98;
  private static final int LAYOUT_FRAGMENTUSERCONTRIBUTION = 99;
  /**
   * Value 100 closes the second window, because (100 - 1) / 50 = 1 still selects
   * createGroupTwoBinding; its case is the last one in that method.
   */
  private static final int LAYOUT_FRAGMENTVIDEOLOCKINFO = 100;
  /**
   * Value 101 starts the third window: (101 - 1) / 50 = 2 routes it to createGroupThreeBinding,
   * whose first case it is.
   */
  private static final int LAYOUT_FRAGMENTVIDEOPLAY = 101;
  private static final int LAYOUT_FRAGMENTVJSTAR = 102;
  private static final int LAYOUT_FRAGMENTVOICELIST = 103;
  private static final int LAYOUT_FRAGMENTVOICEMAIN = 104;
  private static final int LAYOUT_FRAGMENTVOICEPREPARE = 105;
  private static final int LAYOUT_FRAGMENTVOICETALK = 106;
  private static final int LAYOUT_FREECHATPRICESETLAYOUT = 107;
  private static final int LAYOUT_GIFTDRAWLAYOUT = 108;
  private static final int LAYOUT_GIFTLISTITEM = 109;
  private static final int LAYOUT_GIFTRECEIVERDF = 110;
  private static final int LAYOUT_GIFTRECEIVERITEM = 111;
  private static final int LAYOUT_GUARDRANKDF = 112;
  private static final int LAYOUT_HOMECOMMONFRAGMENT = 113;
  private static final int LAYOUT_HOMEFRAGMENT = 114;
  private static final int LAYOUT_HOMEHOTFRAGMENTNEW1 = 115;
  private static final int LAYOUT_HOMELATESTLISTITEMADAPTER = 116;
  private static final int LAYOUT_HOMELATESTVOICEITEM = 117;
  private static final int LAYOUT_HOMEPOPFRAGMENTLAYOUT = 118;
  private static final int LAYOUT_HOMEPOPUPMSGLAYOUT = 119;
  private static final int LAYOUT_HOMERECOMMENDGIFTPANELVIEW = 120;
  private static final int LAYOUT_HOMETABLISTFRAGMENT = 121;
  private static final int LAYOUT_HOMETWANCHORFRAGMENT = 122;
  private static final int LAYOUT_HOTRECANCHORVIEW = 123;
  private static final int LAYOUT_IMGIFTPANELVIEW = 124;
  private static final int LAYOUT_IMMOREFUNCTION = 125;
  private static final int LAYOUT_ITEMADANCHORLARGE = 126;
  private static final int LAYOUT_ITEMADANCHORSMALL = 127;
  private static final int LAYOUT_ITEMANCHORHOMELARGEVIDEO = 128;
  private static final int LAYOUT_ITEMANCHORHOMESMALLVIDEO = 129;
  private static final int LAYOUT_ITEMBANNER = 130;
  private static final int LAYOUT_ITEMCOMPANY = 131;
  private static final int LAYOUT_ITEMGGLISTADLARGE = 132;
  private static final int LAYOUT_ITEMGGLISTADSMALL = 133;
  private static final int LAYOUT_ITEMGIFTPACKAGE = 134;
  private static final int LAYOUT_ITEMGUARDTOP = 135;
  private static final int LAYOUT_ITEMLEFTGUARD = 136;
  private static final int LAYOUT_ITEMMEGUARD = 137;
  private static final int LAYOUT_ITEMMYSKINLISTINFO = 138;
  private static final int LAYOUT_ITEMMYTICKETLISTINFO = 139;
  private static final int LAYOUT_ITEMPKCONTRI = 140;
  private static final int LAYOUT_ITEMPREMIUMLISTINFO = 141;
  private static final int LAYOUT_ITEMPROPGIVEPRICELISTINFO = 142;
  private static final int LAYOUT_ITEMPROPGIVEUSERLISTINFO = 143;
  private static final int LAYOUT_ITEMSETVIDEOGIFTNUMVIEW = 144;
  private static final int LAYOUT_ITEMSHOPLISTINFO = 145;
  private static final int LAYOUT_ITEMSHOPPURCHASELISTINFO = 146;
  private static final int LAYOUT_ITEMSUGGESTFOLLOW = 147;
  private static final int LAYOUT_ITEMTABLARGE = 148;
  private static final int LAYOUT_ITEMTABSMALL = 149;
  /**
   * Value 150 is the last id that createGroupThreeBinding receives, since (150 - 1) / 50 = 2 while
   * 151 already gives 3.
   */
  private static final int LAYOUT_ITEMTASKACITVE = 150;
  /**
   * Value 151 begins the fourth window: (151 - 1) / 50 = 3 routes it to createGroupFourBinding.
   */
  private static final int LAYOUT_ITEMTICKETNUMVIEW = 151;
  private static final int LAYOUT_ITEMVIDEOANCHORVIEW = 152;
  private static final int LAYOUT_ITEMVJSTARLISTINFO = 153;
  private static final int LAYOUT_ITEMVOICEQUEUE = 154;
  private static final int LAYOUT_ITEMVOICEROOM = 155;
  private static final int LAYOUT_ITEMVOICESMALLROOM = 156;
  /**
   * The three live_room_manager constants name three separate layouts with ids 157, 158 and 159.
   * Each has its own binding class and its own tag string; the trailing digit belongs to the
   * layout name and is not used as an index anywhere in this class.
   */
  private static final int LAYOUT_LIVEROOMMANAGER1 = 157;
  private static final int LAYOUT_LIVEROOMMANAGER2 = 158;
  private static final int LAYOUT_LIVEROOMMANAGER3 = 159;
  private static final int LAYOUT_LIVESCHEDULEDF = 160;
  private static final int LAYOUT_MAINCOLLECTVIDEOFRAGMENT = 161;
  private static final int LAYOUT_MOUNTSDF = 162;
  private static final int LAYOUT_MOVIEFRAGMENT = 163;
  private static final int LAYOUT_MYCOLLECTVIDEOFRAGMENT = 164;
  private static final int LAYOUT_MYCOMPANYITEM = 165;
  private static final int LAYOUT_MYCOMPANYLAYOUT = 166;
  private static final int LAYOUT_MYPURCHASEVIDEOFRAGMENT = 167;
  private static final int LAYOUT_MYTICKETLAYOUT = 168;
  private static final int LAYOUT_NEWUSERCENTERACTIVITY = 169;
  private static final int LAYOUT_NEWVIDEOFRAGMENT = 170;
  /**
   * Value 171 is the only local id that both getDataBinder overloads can serve. In the single-view
   * path, (171 - 1) / 50 = 3 sends it to createGroupFourBinding. The array path matches it
   * directly in its own one-case switch.
   */
  private static final int LAYOUT_PACKAGEVIEWPAGER = 171;
  private static final int LAYOUT_PAIDALBUMSETPRICELAYOUT = 172;
  private static final int LAYOUT_PKCHOOSETIMEITEMLAYOUT = 173;
  private static final int LAYOUT_PKCHOOSETIMELAYOUT = 174;
  private static final int LAYOUT_PKFOLLOWANCHORITEMLAYOUT = 175;
  private static final int LAYOUT_PKFOLLOWANCHORLAYOUT = 176;
  private static final int LAYOUT_PKFOLLOWDFLAYOUT = 177;
  private static final int LAYOUT_PKINVITE = 178;
  private static final int LAYOUT_PKPUNISH = 179;
  private static final int LAYOUT_PKRANDOMANCHORLAYOUT = 180;
  private static final int LAYOUT_PKRESULT = 181;
  private static final int LAYOUT_PKUSERCONTRIBUTIONACTIVITY = 182;
  private static final int LAYOUT_POPUPWINDOWVJCONTROL = 183;
  private static final int LAYOUT_RECOMMENDANCHORITEMADAPTER = 184;
  private static final int LAYOUT_RECOMMENDFRAGMENT = 185;
  private static final int LAYOUT_ROOMINVITERESPONSEDF = 186;
  private static final int LAYOUT_ROOMINVITESETPRICELAYOUT = 187;
  private static final int LAYOUT_ROOMINVITEUSERLAYOUT = 188;
  private static final int LAYOUT_ROOMINVITEUSERLISTLAYOUT = 189;
  private static final int LAYOUT_RVGUESTLAYOUT = 190;
  private static final int LAYOUT_RVMANAGERLAYOUT = 191;
  private static final int LAYOUT_SETCHATPRICELAYOUT = 192;
  private static final int LAYOUT_SHOPVIDEOVIEWDF = 193;
  private static final int LAYOUT_STICKERDFLAYOUT = 194;
  private static final int LAYOUT_SUBTITLEVIDEOFRAGMENT = 195;
  private static final int LAYOUT_SUSPENDVIDEOLAYOUT = 196;
  private static final int LAYOUT_SVGAANIMFRAGMENT = 197;
  private static final int LAYOUT_SVGAANIMFRAGMENTVOICE = 198;
  private static final int LAYOUT_SVGAMP4ANIMFRAGMENT = 199;
  /**
   * Value 200 is the last case of createGroupFourBinding: (200 - 1) / 50 = 3, while 201 gives 4.
   */
  private static final int LAYOUT_USERCENTERACTIVITY = 200;
  /**
   * Value 201 opens the fifth and last window: (201 - 1) / 50 = 4 selects createGroupFiveBinding.
   */
  private static final int LAYOUT_USERINFOLAYOUT = 201;
  private static final int LAYOUT_VIDEOBUFFETCHOOSETIMELAYOUT = 202;
  private static final int LAYOUT_VIDEOCOMMENTDF = 203;
  private static final int LAYOUT_VIDEOWATCHLOGDF = 204;
  private static final int LAYOUT_VIEWCHALLENGELAYOUT = 205;
  private static final int LAYOUT_VIEWCONTROLLER = 206;
  private static final int LAYOUT_VIEWCONTROLLERRECOMMEND = 207;
  private static final int LAYOUT_VIEWDEVICELOGOUT = 208;
  private static final int LAYOUT_VIEWLAUNCHGAMEBEGINLAYOUT = 209;
  private static final int LAYOUT_VIEWLUCKYBAGLAYOUT = 210;
  private static final int LAYOUT_VIEWMAINANCHOR = 211;
  private static final int LAYOUT_VIEWSUPERTUBEKIT = 212;
  private static final int LAYOUT_VIEWUSERINFOMORE = 213;
  private static final int LAYOUT_VOICEBSITEMLAYOUT = 214;
  private static final int LAYOUT_VOICEBSLAYOUT = 215;
  private static final int LAYOUT_VOICEEMPTY = 216;
  private static final int LAYOUT_VOICEMANAGER = 217;
  private static final int LAYOUT_VOICEMOREFUNCTION = 218;
  private static final int LAYOUT_VOICETALK = 219;
  private static final int LAYOUT_VOICETALKQUEUE = 220;
  private static final int LAYOUT_VOICETOPIC = 221;
  private static final int LAYOUT_WATCHENDFRAGMENT = 222;
  /**
   * Value 223 is the highest local id and the last case of createGroupFiveBinding. That method's
   * window reaches up to 250, so ids 224 to 250 would still route there. An id of 251 gives (251 -
   * 1) / 50 = 5, which has no branch in getDataBinder, so it would return null even though the
   * lookup had succeeded.
   */
  private static final int LAYOUT_WINDOWSELECTGIFTLOCKROOM = 223;

  /**
   * Translates an R.layout resource id, a large build-assigned int, into the dense local id used
   * by the switch statements. The capacity of 223 matches the number of puts below, so filling the
   * table does not grow it. SparseIntArray keeps its keys sorted and finds them by binary search.
   * A key that was never put returns 0, which getDataBinder treats as an unknown layout.
   */
  private static final SparseIntArray layoutIdsByResId = new SparseIntArray(223);

  static {
    // This static block runs once, when the class is initialized, so the table is complete before
    // any method can read it. Each put pairs one layout resource with its LAYOUT_ constant; the
    // first pair gives local id 1, the first case of createGroupOneBinding.
    layoutIdsByResId.put(R.layout.activity_account_delete, LAYOUT_ACTIVITYACCOUNTDELETE);
    layoutIdsByResId.put(R.layout.activity_anchor_choose_video_buffet, LAYOUT_ACTIVITYANCHORCHOOSEVIDEOBUFFET);
    layoutIdsByResId.put(R.layout.activity_anchor_video, LAYOUT_ACTIVITYANCHORVIDEO);
    layoutIdsByResId.put(R.layout.activity_anchor_video_buffet_list, LAYOUT_ACTIVITYANCHORVIDEOBUFFETLIST);
    layoutIdsByResId.put(R.layout.activity_buffet, LAYOUT_ACTIVITYBUFFET);
    layoutIdsByResId.put(R.layout.activity_choose_video, LAYOUT_ACTIVITYCHOOSEVIDEO);
    layoutIdsByResId.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    layoutIdsByResId.put(R.layout.activity_effect, LAYOUT_ACTIVITYEFFECT);
    layoutIdsByResId.put(R.layout.activity_gift_box, LAYOUT_ACTIVITYGIFTBOX);
    layoutIdsByResId.put(R.layout.activity_gift_box_detail, LAYOUT_ACTIVITYGIFTBOXDETAIL);
    layoutIdsByResId.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIdsByResId.put(R.layout.activity_home_all_tab, LAYOUT_ACTIVITYHOMEALLTAB);
    layoutIdsByResId.put(R.layout.activity_live_room_manager, LAYOUT_ACTIVITYLIVEROOMMANAGER);
    layoutIdsByResId.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIdsByResId.put(R.layout.activity_main_video, LAYOUT_ACTIVITYMAINVIDEO);
    layoutIdsByResId.put(R.layout.activity_me_fans, LAYOUT_ACTIVITYMEFANS);
    layoutIdsByResId.put(R.layout.activity_me_follow, LAYOUT_ACTIVITYMEFOLLOW);
    layoutIdsByResId.put(R.layout.activity_mlive_login, LAYOUT_ACTIVITYMLIVELOGIN);
    layoutIdsByResId.put(R.layout.activity_mlive_register, LAYOUT_ACTIVITYMLIVEREGISTER);
    layoutIdsByResId.put(R.layout.activity_my_collect_video, LAYOUT_ACTIVITYMYCOLLECTVIDEO);
    layoutIdsByResId.put(R.layout.activity_my_conversation, LAYOUT_ACTIVITYMYCONVERSATION);
    layoutIdsByResId.put(R.layout.activity_my_conversation_list, LAYOUT_ACTIVITYMYCONVERSATIONLIST);
    layoutIdsByResId.put(R.layout.activity_my_skin, LAYOUT_ACTIVITYMYSKIN);
    layoutIdsByResId.put(R.layout.activity_opinion, LAYOUT_ACTIVITYOPINION);
    layoutIdsByResId.put(R.layout.activity_paid_room_invite_list, LAYOUT_ACTIVITYPAIDROOMINVITELIST);
    layoutIdsByResId.put(R.layout.activity_pay_live_log, LAYOUT_ACTIVITYPAYLIVELOG);
    layoutIdsByResId.put(R.layout.activity_pay_video_log, LAYOUT_ACTIVITYPAYVIDEOLOG);
    layoutIdsByResId.put(R.layout.activity_prop_give, LAYOUT_ACTIVITYPROPGIVE);
    layoutIdsByResId.put(R.layout.activity_room_setting, LAYOUT_ACTIVITYROOMSETTING);
    layoutIdsByResId.put(R.layout.activity_search_video, LAYOUT_ACTIVITYSEARCHVIDEO);
    layoutIdsByResId.put(R.layout.activity_set_video_title, LAYOUT_ACTIVITYSETVIDEOTITLE);
    layoutIdsByResId.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    layoutIdsByResId.put(R.layout.activity_setting_manager, LAYOUT_ACTIVITYSETTINGMANAGER);
    layoutIdsByResId.put(R.layout.activity_shop, LAYOUT_ACTIVITYSHOP);
    layoutIdsByResId.put(R.layout.activity_top_up, LAYOUT_ACTIVITYTOPUP);
    layoutIdsByResId.put(R.layout.activity_upload_video, LAYOUT_ACTIVITYUPLOADVIDEO);
    layoutIdsByResId.put(R.layout.activity_video_detail, LAYOUT_ACTIVITYVIDEODETAIL);
    layoutIdsByResId.put(R.layout.activity_video_expenses_detail, LAYOUT_ACTIVITYVIDEOEXPENSESDETAIL);
    layoutIdsByResId.put(R.layout.activity_video_income_detail, LAYOUT_ACTIVITYVIDEOINCOMEDETAIL);
    layoutIdsByResId.put(R.layout.activity_video_trim, LAYOUT_ACTIVITYVIDEOTRIM);
    layoutIdsByResId.put(R.layout.activity_visit_log, LAYOUT_ACTIVITYVISITLOG);
    layoutIdsByResId.put(R.layout.activity_voice, LAYOUT_ACTIVITYVOICE);
    layoutIdsByResId.put(R.layout.anchor_launch_game_fragment, LAYOUT_ANCHORLAUNCHGAMEFRAGMENT);
    layoutIdsByResId.put(R.layout.anchor_no_publish_video_fragment, LAYOUT_ANCHORNOPUBLISHVIDEOFRAGMENT);
    layoutIdsByResId.put(R.layout.anchor_publish_video_fragment, LAYOUT_ANCHORPUBLISHVIDEOFRAGMENT);
    layoutIdsByResId.put(R.layout.beauty_layout, LAYOUT_BEAUTYLAYOUT);
    layoutIdsByResId.put(R.layout.buffet_fragment, LAYOUT_BUFFETFRAGMENT);
    layoutIdsByResId.put(R.layout.chat_price_confirm_layout, LAYOUT_CHATPRICECONFIRMLAYOUT);
    layoutIdsByResId.put(R.layout.chat_price_intro_layout, LAYOUT_CHATPRICEINTROLAYOUT);
    // This is the fiftieth entry; every entry from here up to the top of the block feeds
    // createGroupOneBinding.
    layoutIdsByResId.put(R.layout.chat_price_notice_tip_layout, LAYOUT_CHATPRICENOTICETIPLAYOUT);
    // From this entry on, local ids fall in 51 to 100 and are built by createGroupTwoBinding.
    layoutIdsByResId.put(R.layout.choose_topup_suggestion_df, LAYOUT_CHOOSETOPUPSUGGESTIONDF);
    layoutIdsByResId.put(R.layout.df_lucky_bag, LAYOUT_DFLUCKYBAG);
    layoutIdsByResId.put(R.layout.df_lucky_bag_cash, LAYOUT_DFLUCKYBAGCASH);
    layoutIdsByResId.put(R.layout.df_lucky_bag_level, LAYOUT_DFLUCKYBAGLEVEL);
    layoutIdsByResId.put(R.layout.df_open_play, LAYOUT_DFOPENPLAY);
    layoutIdsByResId.put(R.layout.edit_medal_name, LAYOUT_EDITMEDALNAME);
    layoutIdsByResId.put(R.layout.empty_fragment, LAYOUT_EMPTYFRAGMENT);
    layoutIdsByResId.put(R.layout.empty_layout, LAYOUT_EMPTYLAYOUT);
    layoutIdsByResId.put(R.layout.follow_anchor_fragment, LAYOUT_FOLLOWANCHORFRAGMENT);
    layoutIdsByResId.put(R.layout.follow_popup_window, LAYOUT_FOLLOWPOPUPWINDOW);
    layoutIdsByResId.put(R.layout.fragment_chat_level, LAYOUT_FRAGMENTCHATLEVEL);
    layoutIdsByResId.put(R.layout.fragment_discovery, LAYOUT_FRAGMENTDISCOVERY);
    layoutIdsByResId.put(R.layout.fragment_edit_nick, LAYOUT_FRAGMENTEDITNICK);
    layoutIdsByResId.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    layoutIdsByResId.put(R.layout.fragment_end_live, LAYOUT_FRAGMENTENDLIVE);
    layoutIdsByResId.put(R.layout.fragment_home_web, LAYOUT_FRAGMENTHOMEWEB);
    layoutIdsByResId.put(R.layout.fragment_hot_user_agree, LAYOUT_FRAGMENTHOTUSERAGREE);
    layoutIdsByResId.put(R.layout.fragment_launch_game_invite, LAYOUT_FRAGMENTLAUNCHGAMEINVITE);
    layoutIdsByResId.put(R.layout.fragment_launch_game_result, LAYOUT_FRAGMENTLAUNCHGAMERESULT);
    layoutIdsByResId.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    layoutIdsByResId.put(R.layout.fragment_live_preview, LAYOUT_FRAGMENTLIVEPREVIEW);
    layoutIdsByResId.put(R.layout.fragment_lock_info, LAYOUT_FRAGMENTLOCKINFO);
    layoutIdsByResId.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    layoutIdsByResId.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    layoutIdsByResId.put(R.layout.fragment_my_info, LAYOUT_FRAGMENTMYINFO);
    layoutIdsByResId.put(R.layout.fragment_my_skin_use_df, LAYOUT_FRAGMENTMYSKINUSEDF);
    layoutIdsByResId.put(R.layout.fragment_no_real_anchor, LAYOUT_FRAGMENTNOREALANCHOR);
    layoutIdsByResId.put(R.layout.fragment_pk_home, LAYOUT_FRAGMENTPKHOME);
    layoutIdsByResId.put(R.layout.fragment_premium, LAYOUT_FRAGMENTPREMIUM);
    layoutIdsByResId.put(R.layout.fragment_prop_give_success_df, LAYOUT_FRAGMENTPROPGIVESUCCESSDF);
    layoutIdsByResId.put(R.layout.fragment_room_more, LAYOUT_FRAGMENTROOMMORE);
    layoutIdsByResId.put(R.layout.fragment_room_setting, LAYOUT_FRAGMENTROOMSETTING);
    layoutIdsByResId.put(R.layout.fragment_room_setting_notify, LAYOUT_FRAGMENTROOMSETTINGNOTIFY);
    layoutIdsByResId.put(R.layout.fragment_room_setting_notify_name, LAYOUT_FRAGMENTROOMSETTINGNOTIFYNAME);
    layoutIdsByResId.put(R.layout.fragment_select_lock_room_way, LAYOUT_FRAGMENTSELECTLOCKROOMWAY);
    layoutIdsByResId.put(R.layout.fragment_select_lucky_table, LAYOUT_FRAGMENTSELECTLUCKYTABLE);
    layoutIdsByResId.put(R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    layoutIdsByResId.put(R.layout.fragment_shop_purchase_df, LAYOUT_FRAGMENTSHOPPURCHASEDF);
    layoutIdsByResId.put(R.layout.fragment_shop_purchase_success_df, LAYOUT_FRAGMENTSHOPPURCHASESUCCESSDF);
    layoutIdsByResId.put(R.layout.fragment_splash_user_agree, LAYOUT_FRAGMENTSPLASHUSERAGREE);
    layoutIdsByResId.put(R.layout.fragment_suggest_follow, LAYOUT_FRAGMENTSUGGESTFOLLOW);
    layoutIdsByResId.put(R.layout.fragment_task_active, LAYOUT_FRAGMENTTASKACTIVE);
    layoutIdsByResId.put(R.layout.fragment_topping_gift_edit, LAYOUT_FRAGMENTTOPPINGGIFTEDIT);
    layoutIdsByResId.put(R.layout.fragment_topping_gift_send, LAYOUT_FRAGMENTTOPPINGGIFTSEND);
    layoutIdsByResId.put(R.layout.fragment_topping_msg, LAYOUT_FRAGMENTTOPPINGMSG);
    layoutIdsByResId.put(R.layout.fragment_user_center_buffet, LAYOUT_FRAGMENTUSERCENTERBUFFET);
    layoutIdsByResId.put(R.layout.fragment_user_center_mclip, LAYOUT_FRAGMENTUSERCENTERMCLIP);
    layoutIdsByResId.put(R.layout.fragment_user_center_video, LAYOUT_FRAGMENTUSERCENTERVIDEO);
    layoutIdsByResId.put(R.layout.fragment_user_contribution, LAYOUT_FRAGMENTUSERCONTRIBUTION);
    // This is the hundredth entry, and the end of the ids that reach createGroupTwoBinding.
    layoutIdsByResId.put(R.layout.fragment_video_lock_info, LAYOUT_FRAGMENTVIDEOLOCKINFO);
    // Entries from here up to local id 150 belong to createGroupThreeBinding.
    layoutIdsByResId.put(R.layout.fragment_video_play, LAYOUT_FRAGMENTVIDEOPLAY);
    layoutIdsByResId.put(R.layout.fragment_vj_star, LAYOUT_FRAGMENTVJSTAR);
    layoutIdsByResId.put(R.layout.fragment_voice_list, LAYOUT_FRAGMENTVOICELIST);
    layoutIdsByResId.put(R.layout.fragment_voice_main, LAYOUT_FRAGMENTVOICEMAIN);
    layoutIdsByResId.put(R.layout.fragment_voice_prepare, LAYOUT_FRAGMENTVOICEPREPARE);
    layoutIdsByResId.put(R.layout.fragment_voice_talk, LAYOUT_FRAGMENTVOICETALK);
    layoutIdsByResId.put(R.layout.free_chat_price_set_layout, LAYOUT_FREECHATPRICESETLAYOUT);
    layoutIdsByResId.put(R.layout.gift_draw_layout, LAYOUT_GIFTDRAWLAYOUT);
    layoutIdsByResId.put(R.layout.gift_list_item, LAYOUT_GIFTLISTITEM);
    layoutIdsByResId.put(R.layout.gift_receiver_df, LAYOUT_GIFTRECEIVERDF);
    layoutIdsByResId.put(R.layout.gift_receiver_item, LAYOUT_GIFTRECEIVERITEM);
    layoutIdsByResId.put(R.layout.guard_rank_df, LAYOUT_GUARDRANKDF);
    layoutIdsByResId.put(R.layout.home_common_fragment, LAYOUT_HOMECOMMONFRAGMENT);
    layoutIdsByResId.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    layoutIdsByResId.put(R.layout.home_hot_fragment_new1, LAYOUT_HOMEHOTFRAGMENTNEW1);
    layoutIdsByResId.put(R.layout.home_latest_list_item_adapter, LAYOUT_HOMELATESTLISTITEMADAPTER);
    layoutIdsByResId.put(R.layout.home_latest_voice_item, LAYOUT_HOMELATESTVOICEITEM);
    layoutIdsByResId.put(R.layout.home_pop_fragment_layout, LAYOUT_HOMEPOPFRAGMENTLAYOUT);
    layoutIdsByResId.put(R.layout.home_popup_msg_layout, LAYOUT_HOMEPOPUPMSGLAYOUT);
    layoutIdsByResId.put(R.layout.home_recommend_gift_panel_view, LAYOUT_HOMERECOMMENDGIFTPANELVIEW);
    layoutIdsByResId.put(R.layout.home_tab_list_fragment, LAYOUT_HOMETABLISTFRAGMENT);
    layoutIdsByResId.put(R.layout.home_tw_anchor_fragment, LAYOUT_HOMETWANCHORFRAGMENT);
    layoutIdsByResId.put(R.layout.hot_rec_anchor_view, LAYOUT_HOTRECANCHORVIEW);
    layoutIdsByResId.put(R.layout.im_gift_panel_view, LAYOUT_IMGIFTPANELVIEW);
    layoutIdsByResId.put(R.layout.im_more_function, LAYOUT_IMMOREFUNCTION);
    layoutIdsByResId.put(R.layout.item_ad_anchor_large, LAYOUT_ITEMADANCHORLARGE);
    layoutIdsByResId.put(R.layout.item_ad_anchor_small, LAYOUT_ITEMADANCHORSMALL);
    layoutIdsByResId.put(R.layout.item_anchor_home_large_video, LAYOUT_ITEMANCHORHOMELARGEVIDEO);
    layoutIdsByResId.put(R.layout.item_anchor_home_small_video, LAYOUT_ITEMANCHORHOMESMALLVIDEO);
    layoutIdsByResId.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    layoutIdsByResId.put(R.layout.item_company, LAYOUT_ITEMCOMPANY);
    layoutIdsByResId.put(R.layout.item_gg_list_ad_large, LAYOUT_ITEMGGLISTADLARGE);
    layoutIdsByResId.put(R.layout.item_gg_list_ad_small, LAYOUT_ITEMGGLISTADSMALL);
    layoutIdsByResId.put(R.layout.item_gift_package, LAYOUT_ITEMGIFTPACKAGE);
    layoutIdsByResId.put(R.layout.item_guard_top, LAYOUT_ITEMGUARDTOP);
    layoutIdsByResId.put(R.layout.item_left_guard, LAYOUT_ITEMLEFTGUARD);
    layoutIdsByResId.put(R.layout.item_me_guard, LAYOUT_ITEMMEGUARD);
    layoutIdsByResId.put(R.layout.item_my_skin_list_info, LAYOUT_ITEMMYSKINLISTINFO);
    layoutIdsByResId.put(R.layout.item_my_ticket_list_info, LAYOUT_ITEMMYTICKETLISTINFO);
    layoutIdsByResId.put(R.layout.item_pk_contri, LAYOUT_ITEMPKCONTRI);
    layoutIdsByResId.put(R.layout.item_premium_list_info, LAYOUT_ITEMPREMIUMLISTINFO);
    layoutIdsByResId.put(R.layout.item_prop_give_price_list_info, LAYOUT_ITEMPROPGIVEPRICELISTINFO);
    layoutIdsByResId.put(R.layout.item_prop_give_user_list_info, LAYOUT_ITEMPROPGIVEUSERLISTINFO);
    layoutIdsByResId.put(R.layout.item_set_video_gift_num_view, LAYOUT_ITEMSETVIDEOGIFTNUMVIEW);
    layoutIdsByResId.put(R.layout.item_shop_list_info, LAYOUT_ITEMSHOPLISTINFO);
    layoutIdsByResId.put(R.layout.item_shop_purchase_list_info, LAYOUT_ITEMSHOPPURCHASELISTINFO);
    layoutIdsByResId.put(R.layout.item_suggest_follow, LAYOUT_ITEMSUGGESTFOLLOW);
    layoutIdsByResId.put(R.layout.item_tab_large, LAYOUT_ITEMTABLARGE);
    layoutIdsByResId.put(R.layout.item_tab_small, LAYOUT_ITEMTABSMALL);
    // Local id 150 is the last entry for createGroupThreeBinding.
    layoutIdsByResId.put(R.layout.item_task_acitve, LAYOUT_ITEMTASKACITVE);
    // Entries from local id 151 onward, up to 200, are handled by createGroupFourBinding.
    layoutIdsByResId.put(R.layout.item_ticket_num_view, LAYOUT_ITEMTICKETNUMVIEW);
    layoutIdsByResId.put(R.layout.item_video_anchor_view, LAYOUT_ITEMVIDEOANCHORVIEW);
    layoutIdsByResId.put(R.layout.item_vj_star_list_info, LAYOUT_ITEMVJSTARLISTINFO);
    layoutIdsByResId.put(R.layout.item_voice_queue, LAYOUT_ITEMVOICEQUEUE);
    layoutIdsByResId.put(R.layout.item_voice_room, LAYOUT_ITEMVOICEROOM);
    layoutIdsByResId.put(R.layout.item_voice_small_room, LAYOUT_ITEMVOICESMALLROOM);
    layoutIdsByResId.put(R.layout.live_room_manager1, LAYOUT_LIVEROOMMANAGER1);
    layoutIdsByResId.put(R.layout.live_room_manager2, LAYOUT_LIVEROOMMANAGER2);
    layoutIdsByResId.put(R.layout.live_room_manager3, LAYOUT_LIVEROOMMANAGER3);
    layoutIdsByResId.put(R.layout.live_schedule_df, LAYOUT_LIVESCHEDULEDF);
    layoutIdsByResId.put(R.layout.main_collect_video_fragment, LAYOUT_MAINCOLLECTVIDEOFRAGMENT);
    layoutIdsByResId.put(R.layout.mounts_df, LAYOUT_MOUNTSDF);
    layoutIdsByResId.put(R.layout.movie_fragment, LAYOUT_MOVIEFRAGMENT);
    layoutIdsByResId.put(R.layout.my_collect_video_fragment, LAYOUT_MYCOLLECTVIDEOFRAGMENT);
    layoutIdsByResId.put(R.layout.my_company_item, LAYOUT_MYCOMPANYITEM);
    layoutIdsByResId.put(R.layout.my_company_layout, LAYOUT_MYCOMPANYLAYOUT);
    layoutIdsByResId.put(R.layout.my_purchase_video_fragment, LAYOUT_MYPURCHASEVIDEOFRAGMENT);
    layoutIdsByResId.put(R.layout.my_ticket_layout, LAYOUT_MYTICKETLAYOUT);
    layoutIdsByResId.put(R.layout.new_user_center_activity, LAYOUT_NEWUSERCENTERACTIVITY);
    layoutIdsByResId.put(R.layout.new_video_fragment, LAYOUT_NEWVIDEOFRAGMENT);
    // package_viewpager maps to 171. This one table entry lets both getDataBinder overloads
    // resolve it: the single-view path through createGroupFourBinding, and the array path through
    // its own switch.
    layoutIdsByResId.put(R.layout.package_viewpager, LAYOUT_PACKAGEVIEWPAGER);
    layoutIdsByResId.put(R.layout.paid_album_set_price_layout, LAYOUT_PAIDALBUMSETPRICELAYOUT);
    layoutIdsByResId.put(R.layout.pk_choose_time_item_layout, LAYOUT_PKCHOOSETIMEITEMLAYOUT);
    layoutIdsByResId.put(R.layout.pk_choose_time_layout, LAYOUT_PKCHOOSETIMELAYOUT);
    layoutIdsByResId.put(R.layout.pk_follow_anchor_item_layout, LAYOUT_PKFOLLOWANCHORITEMLAYOUT);
    layoutIdsByResId.put(R.layout.pk_follow_anchor_layout, LAYOUT_PKFOLLOWANCHORLAYOUT);
    layoutIdsByResId.put(R.layout.pk_follow_df_layout, LAYOUT_PKFOLLOWDFLAYOUT);
    layoutIdsByResId.put(R.layout.pk_invite, LAYOUT_PKINVITE);
    layoutIdsByResId.put(R.layout.pk_punish, LAYOUT_PKPUNISH);
    layoutIdsByResId.put(R.layout.pk_random_anchor_layout, LAYOUT_PKRANDOMANCHORLAYOUT);
    layoutIdsByResId.put(R.layout.pk_result, LAYOUT_PKRESULT);
    layoutIdsByResId.put(R.layout.pk_user_contribution_activity, LAYOUT_PKUSERCONTRIBUTIONACTIVITY);
    layoutIdsByResId.put(R.layout.popup_window_vj_control, LAYOUT_POPUPWINDOWVJCONTROL);
    layoutIdsByResId.put(R.layout.recommend_anchor_item_adapter, LAYOUT_RECOMMENDANCHORITEMADAPTER);
    layoutIdsByResId.put(R.layout.recommend_fragment, LAYOUT_RECOMMENDFRAGMENT);
    layoutIdsByResId.put(R.layout.room_invite_response_df, LAYOUT_ROOMINVITERESPONSEDF);
    layoutIdsByResId.put(R.layout.room_invite_set_price_layout, LAYOUT_ROOMINVITESETPRICELAYOUT);
    layoutIdsByResId.put(R.layout.room_invite_user_layout, LAYOUT_ROOMINVITEUSERLAYOUT);
    layoutIdsByResId.put(R.layout.room_invite_user_list_layout, LAYOUT_ROOMINVITEUSERLISTLAYOUT);
    layoutIdsByResId.put(R.layout.rv_guest_layout, LAYOUT_RVGUESTLAYOUT);
    layoutIdsByResId.put(R.layout.rv_manager_layout, LAYOUT_RVMANAGERLAYOUT);
    layoutIdsByResId.put(R.layout.set_chat_price_layout, LAYOUT_SETCHATPRICELAYOUT);
    layoutIdsByResId.put(R.layout.shop_video_view_df, LAYOUT_SHOPVIDEOVIEWDF);
    layoutIdsByResId.put(R.layout.sticker_df_layout, LAYOUT_STICKERDFLAYOUT);
    layoutIdsByResId.put(R.layout.subtitle_video_fragment, LAYOUT_SUBTITLEVIDEOFRAGMENT);
    layoutIdsByResId.put(R.layout.suspend_video_layout, LAYOUT_SUSPENDVIDEOLAYOUT);
    layoutIdsByResId.put(R.layout.svga_anim_fragment, LAYOUT_SVGAANIMFRAGMENT);
    layoutIdsByResId.put(R.layout.svga_anim_fragment_voice, LAYOUT_SVGAANIMFRAGMENTVOICE);
    layoutIdsByResId.put(R.layout.svga_mp4_anim_fragment, LAYOUT_SVGAMP4ANIMFRAGMENT);
    // Local id 200 is the last entry for createGroupFourBinding.
    layoutIdsByResId.put(R.layout.user_center_activity, LAYOUT_USERCENTERACTIVITY);
    // Entries from local id 201 to the end of the block go to createGroupFiveBinding.
    layoutIdsByResId.put(R.layout.user_info_layout, LAYOUT_USERINFOLAYOUT);
    layoutIdsByResId.put(R.layout.video_buffet_choose_time_layout, LAYOUT_VIDEOBUFFETCHOOSETIMELAYOUT);
    layoutIdsByResId.put(R.layout.video_comment_df, LAYOUT_VIDEOCOMMENTDF);
    layoutIdsByResId.put(R.layout.video_watch_log_df, LAYOUT_VIDEOWATCHLOGDF);
    layoutIdsByResId.put(R.layout.view_challenge_layout, LAYOUT_VIEWCHALLENGELAYOUT);
    layoutIdsByResId.put(R.layout.view_controller, LAYOUT_VIEWCONTROLLER);
    layoutIdsByResId.put(R.layout.view_controller_recommend, LAYOUT_VIEWCONTROLLERRECOMMEND);
    layoutIdsByResId.put(R.layout.view_device_logout, LAYOUT_VIEWDEVICELOGOUT);
    layoutIdsByResId.put(R.layout.view_launch_game_begin_layout, LAYOUT_VIEWLAUNCHGAMEBEGINLAYOUT);
    layoutIdsByResId.put(R.layout.view_lucky_bag_layout, LAYOUT_VIEWLUCKYBAGLAYOUT);
    layoutIdsByResId.put(R.layout.view_main_anchor, LAYOUT_VIEWMAINANCHOR);
    layoutIdsByResId.put(R.layout.view_supertube_kit, LAYOUT_VIEWSUPERTUBEKIT);
    layoutIdsByResId.put(R.layout.view_user_info_more, LAYOUT_VIEWUSERINFOMORE);
    layoutIdsByResId.put(R.layout.voice_bs_item_layout, LAYOUT_VOICEBSITEMLAYOUT);
    layoutIdsByResId.put(R.layout.voice_bs_layout, LAYOUT_VOICEBSLAYOUT);
    layoutIdsByResId.put(R.layout.voice_empty, LAYOUT_VOICEEMPTY);
    layoutIdsByResId.put(R.layout.voice_manager, LAYOUT_VOICEMANAGER);
    layoutIdsByResId.put(R.layout.voice_more_function, LAYOUT_VOICEMOREFUNCTION);
    layoutIdsByResId.put(R.layout.voice_talk, LAYOUT_VOICETALK);
    layoutIdsByResId.put(R.layout.voice_talk_queue, LAYOUT_VOICETALKQUEUE);
    layoutIdsByResId.put(R.layout.voice_topic, LAYOUT_VOICETOPIC);
    layoutIdsByResId.put(R.layout.watch_end_fragment, LAYOUT_WATCHENDFRAGMENT);
    // The final put brings the table to 223 entries, matching both the constructor capacity above
    // and the size hint given to InnerLayoutIdLookup.
    layoutIdsByResId.put(R.layout.window_select_gift_lock_room, LAYOUT_WINDOWSELECTGIFTLOCKROOM);
  }

  /**
   * Returns the mappers of two other modules, each built fresh with new on every call, in a list
   * sized for exactly two. Nothing here stores them, so the caller owns the returned list. The
   * order of the adds sets the order of the list. No layout or property id handled by this class
   * is looked up in them here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 equals the number of adds that follow, so the list is not resized.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the androidx baseAdapters data binding module, added first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the com.chad.library module, added second.
    result.add(new com.chad.library.DataBinderMapperImpl());
    // The same ArrayList is handed out; because a new list is built each time, changes the caller
    // makes to it do not reach later calls.
    return result;
  }

  /**
   * Builds the binding for a single root view. It maps layoutId to a local id, requires the root
   * view to carry a tag, and divides the local id into windows of fifty to pick a createGroup
   * method. That method checks the tag and constructs the binding class. It returns null when
   * layoutId is not one of the 223 mapped layouts. It throws when the tag is missing or does not
   * match the layout. The component is passed through unchanged and never checked here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // layoutId is an R.layout resource id, not a local id. For example, passing
    // R.layout.fragment_live gives 70, while an id this mapper never registered gives 0.
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    // The test is for greater than zero because 0 is what SparseIntArray returns for a missing key
    // and no layout is given local id 0; a lookup miss skips to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped, so views of other layouts are
      // never required to carry a tag.
      final Object tag = view.getTag();
      // A null tag is checked before any string comparison, because each case below compares a
      // literal against the tag and would otherwise report a mismatch instead of a missing tag.
      if(tag == null) {
        // A missing tag is reported with a plain RuntimeException, while a tag that is present but
        // wrong gets an IllegalArgumentException from the group methods; the two failures can be
        // told apart by exception type.
        throw new RuntimeException("view must have a tag");
      }
      // each group method handles a block of 50 localized layout ids
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Subtracting 1 before dividing makes each window start on a round boundary. For ids 1 to
      // 50, (id - 1) / 50 = 0; for 51, (51 - 1) / 50 = 1. Without the subtraction, id 50 would
      // give 1 and land in createGroupTwoBinding, which has no case for it and would return null.
      if (methodIndex == 0) {
        return createGroupOneBinding(component, view, localizedLayoutId, tag);
      }
      // methodIndex 1 covers local ids 51 to 100. For example, fragment_live with id 70 gives (70
      // - 1) / 50 = 1.
      if (methodIndex == 1) {
        return createGroupTwoBinding(component, view, localizedLayoutId, tag);
      }
      // methodIndex 2 covers local ids 101 to 150. For example, gift_list_item with id 109 gives
      // (109 - 1) / 50 = 2.
      if (methodIndex == 2) {
        return createGroupThreeBinding(component, view, localizedLayoutId, tag);
      }
      // methodIndex 3 covers local ids 151 to 200, including package_viewpager at 171.
      if (methodIndex == 3) {
        return createGroupFourBinding(component, view, localizedLayoutId, tag);
      }
      // methodIndex 4 covers local ids 201 to 250, of which only 201 to 223 are defined, ending at
      // window_select_gift_lock_room.
      if (methodIndex == 4) {
        return createGroupFiveBinding(component, view, localizedLayoutId, tag);
      }
    }
    // Reached when layoutId is not mapped, or when a mapped local id somehow gives a methodIndex
    // above 4. Both cases return null rather than throwing.
    return null;
  }

  /**
   * Turns a root tag string such as "layout/fragment_live_0" back into its R.layout resource id.
   * It returns 0 for a null tag or any string that is not a key, so 0 is the single "unknown"
   * answer. The result is a resource id, and can be passed to getDataBinder, which then finds the
   * local id.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, so a null tag returns 0 without touching the lookup map.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup triggers its class initialization, which fills the map;
    // later calls read the filled map. Keys must match the whole tag, so "fragment_live" without
    // the prefix and suffix finds nothing and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is unboxed only when it is non-null, so a miss yields 0 rather than a
    // NullPointerException from unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small integer property id to its name using InnerBrLookup. Ids 0, 1 and 2 give "_all",
   * "click" and "position"; any other id gives null, not an empty string.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put, for example 5, and that null is
    // returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // No default is substituted, so callers must handle a null name for ids outside 0 to 2.
    return tmpVal;
  }

  /**
   * Builds a binding for a layout whose content is given as several root views. Only
   * package_viewpager, local id 171, is handled; every other layout returns null here, even a
   * mapped one. The tag is read from the first view only, and the rest of the array is passed to
   * the binding without inspection.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. This guard also keeps views[0] below
    // from failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup is the same as in the single-view overload, so an unmapped layoutId gives 0 and
    // falls through to return null.
    int localizedLayoutId = layoutIdsByResId.get(layoutId);
    // Only a mapped layout reaches the tag check; for unmapped ones the views are not examined at
    // all.
    if(localizedLayoutId > 0) {
      // Only the first root's tag is consulted; tags on views[1] and beyond play no part in
      // choosing or checking the binding.
      final Object tag = views[0].getTag();
      // A missing tag on the first view throws even though most mapped layouts would return null
      // further down; the tag is checked before the switch looks at which layout it is.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch is not split by windows as in the single-view path, because it has only one
      // case.
      switch(localizedLayoutId) {
        // package_viewpager is the one layout built from a view array; any other local id, such as
        // 70 for fragment_live, skips the switch and returns null.
        case  LAYOUT_PACKAGEVIEWPAGER: {
          // The tag must be a String equal to "layout/package_viewpager_0". String.equals returns
          // false for a non-String object even if its text matches.
          if ("layout/package_viewpager_0".equals(tag)) {
            // The whole array is passed to the binding constructor, unlike the single-view path,
            // which wraps its one view in a new one-element array.
            return new PackageViewpagerBindingImpl(component, views);
          }
          // A wrong tag throws IllegalArgumentException, and the message quotes the received tag
          // through string concatenation, which prints "null" only if a null had got past the
          // check above.
          throw new IllegalArgumentException("The tag for package_viewpager is invalid. Received: " + tag);
        }
      }
    }
    // Returns null for an unmapped layout, or for a mapped one that is not package_viewpager.
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50, from activity_account_delete to
   * chat_price_notice_tip_layout. Each case compares the tag with the exact string for its layout
   * and either constructs that binding class or throws IllegalArgumentException. An id outside
   * this window matches no case and returns null. The method is private and only receives ids for
   * which (id - 1) / 50 is 0.
   */
  private final ViewDataBinding createGroupOneBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The switch is on the dense local id and not the resource id, so the case labels can be
    // compile-time constants from this class.
    switch(localizedLayoutId) {
       // Local id 1, the lowest id; the pattern here is the same for every single-view case in all
       // five group methods.
       case LAYOUT_ACTIVITYACCOUNTDELETE: {
         // The literal comes first in the comparison, so a tag object of another type simply fails
         // to match. Because getDataBinder has already ruled out a null tag, a failed match always
         // means a tag that is present but different.
         if ("layout/activity_account_delete_0".equals(tag)) {
           // The component and the view are passed unchanged into the binding constructor; nothing
           // here keeps a reference to the new binding.
           return new ActivityAccountDeleteBindingImpl(component, view);
         }
         // Throwing here stops the tag mismatch from falling through to the next case or to return
         // null. The message names the expected layout and shows the tag that was actually found.
         throw new IllegalArgumentException("The tag for activity_account_delete is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYANCHORCHOOSEVIDEOBUFFET: {
         if ("layout/activity_anchor_choose_video_buffet_0".equals(tag)) {
           return new ActivityAnchorChooseVideoBuffetBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_anchor_choose_video_buffet is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYANCHORVIDEO: {
         if ("layout/activity_anchor_video_0".equals(tag)) {
           return new ActivityAnchorVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_anchor_video is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYANCHORVIDEOBUFFETLIST: {
         if ("layout/activity_anchor_video_buffet_list_0".equals(tag)) {
           return new ActivityAnchorVideoBuffetListBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_anchor_video_buffet_list is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYBUFFET: {
         if ("layout/activity_buffet_0".equals(tag)) {
           return new ActivityBuffetBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_buffet is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYCHOOSEVIDEO: {
         if ("layout/activity_choose_video_0".equals(tag)) {
           return new ActivityChooseVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_choose_video is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYCONTACT: {
         if ("layout/activity_contact_0".equals(tag)) {
           return new ActivityContactBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYEFFECT: {
         if ("layout/activity_effect_0".equals(tag)) {
           return new ActivityEffectBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_effect is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYGIFTBOX: {
         if ("layout/activity_gift_box_0".equals(tag)) {
           return new ActivityGiftBoxBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_gift_box is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYGIFTBOXDETAIL: {
         if ("layout/activity_gift_box_detail_0".equals(tag)) {
           return new ActivityGiftBoxDetailBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_gift_box_detail is invalid. Received: " + tag);
       }
       // Local id 11 in window 0. The layout activity_home and the longer activity_home_all_tab at
       // 12 have distinct tags, so neither one can match the other's case.
       case LAYOUT_ACTIVITYHOME: {
         if ("layout/activity_home_0".equals(tag)) {
           return new ActivityHomeBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYHOMEALLTAB: {
         if ("layout/activity_home_all_tab_0".equals(tag)) {
           return new ActivityHomeAllTabBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_home_all_tab is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYLIVEROOMMANAGER: {
         if ("layout/activity_live_room_manager_0".equals(tag)) {
           return new ActivityLiveRoomManagerBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_live_room_manager is invalid. Received: " + tag);
       }
       // Local id 14. activity_login and activity_mlive_login at 18 are separate layouts with
       // separate tags and binding classes; a root tagged for one throws when checked as the
       // other.
       case LAYOUT_ACTIVITYLOGIN: {
         if ("layout/activity_login_0".equals(tag)) {
           return new ActivityLoginBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMAINVIDEO: {
         if ("layout/activity_main_video_0".equals(tag)) {
           return new ActivityMainVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_main_video is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMEFANS: {
         if ("layout/activity_me_fans_0".equals(tag)) {
           return new ActivityMeFansBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_me_fans is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMEFOLLOW: {
         if ("layout/activity_me_follow_0".equals(tag)) {
           return new ActivityMeFollowBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_me_follow is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMLIVELOGIN: {
         if ("layout/activity_mlive_login_0".equals(tag)) {
           return new ActivityMliveLoginBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_mlive_login is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMLIVEREGISTER: {
         if ("layout/activity_mlive_register_0".equals(tag)) {
           return new ActivityMliveRegisterBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_mlive_register is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMYCOLLECTVIDEO: {
         if ("layout/activity_my_collect_video_0".equals(tag)) {
           return new ActivityMyCollectVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_my_collect_video is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMYCONVERSATION: {
         if ("layout/activity_my_conversation_0".equals(tag)) {
           return new ActivityMyConversationBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_my_conversation is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMYCONVERSATIONLIST: {
         if ("layout/activity_my_conversation_list_0".equals(tag)) {
           return new ActivityMyConversationListBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_my_conversation_list is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYMYSKIN: {
         if ("layout/activity_my_skin_0".equals(tag)) {
           return new ActivityMySkinBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_my_skin is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYOPINION: {
         if ("layout/activity_opinion_0".equals(tag)) {
           return new ActivityOpinionBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_opinion is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYPAIDROOMINVITELIST: {
         if ("layout/activity_paid_room_invite_list_0".equals(tag)) {
           return new ActivityPaidRoomInviteListBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_paid_room_invite_list is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYPAYLIVELOG: {
         if ("layout/activity_pay_live_log_0".equals(tag)) {
           return new ActivityPayLiveLogBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_pay_live_log is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYPAYVIDEOLOG: {
         if ("layout/activity_pay_video_log_0".equals(tag)) {
           return new ActivityPayVideoLogBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_pay_video_log is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYPROPGIVE: {
         if ("layout/activity_prop_give_0".equals(tag)) {
           return new ActivityPropGiveBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_prop_give is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYROOMSETTING: {
         if ("layout/activity_room_setting_0".equals(tag)) {
           return new ActivityRoomSettingBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYSEARCHVIDEO: {
         if ("layout/activity_search_video_0".equals(tag)) {
           return new ActivitySearchVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_search_video is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYSETVIDEOTITLE: {
         if ("layout/activity_set_video_title_0".equals(tag)) {
           return new ActivitySetVideoTitleBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_set_video_title is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYSETTING: {
         if ("layout/activity_setting_0".equals(tag)) {
           return new ActivitySettingBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYSETTINGMANAGER: {
         if ("layout/activity_setting_manager_0".equals(tag)) {
           return new ActivitySettingManagerBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_setting_manager is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYSHOP: {
         if ("layout/activity_shop_0".equals(tag)) {
           return new ActivityShopBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYTOPUP: {
         if ("layout/activity_top_up_0".equals(tag)) {
           return new ActivityTopUpBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_top_up is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYUPLOADVIDEO: {
         if ("layout/activity_upload_video_0".equals(tag)) {
           return new ActivityUploadVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_upload_video is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYVIDEODETAIL: {
         if ("layout/activity_video_detail_0".equals(tag)) {
           return new ActivityVideoDetailBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_video_detail is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYVIDEOEXPENSESDETAIL: {
         if ("layout/activity_video_expenses_detail_0".equals(tag)) {
           return new ActivityVideoExpensesDetailBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_video_expenses_detail is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYVIDEOINCOMEDETAIL: {
         if ("layout/activity_video_income_detail_0".equals(tag)) {
           return new ActivityVideoIncomeDetailBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_video_income_detail is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYVIDEOTRIM: {
         if ("layout/activity_video_trim_0".equals(tag)) {
           return new ActivityVideoTrimBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_video_trim is invalid. Received: " + tag);
       }
       case LAYOUT_ACTIVITYVISITLOG: {
         if ("layout/activity_visit_log_0".equals(tag)) {
           return new ActivityVisitLogBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_visit_log is invalid. Received: " + tag);
       }
       // Local id 42, the last activity_ layout: (42 - 1) / 50 = 0 keeps it in this method.
       case LAYOUT_ACTIVITYVOICE: {
         if ("layout/activity_voice_0".equals(tag)) {
           return new ActivityVoiceBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for activity_voice is invalid. Received: " + tag);
       }
       // Local id 43, the first of the anchor_ layouts, still in window 0 since (43 - 1) / 50 = 0.
       case LAYOUT_ANCHORLAUNCHGAMEFRAGMENT: {
         if ("layout/anchor_launch_game_fragment_0".equals(tag)) {
           return new AnchorLaunchGameFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for anchor_launch_game_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_ANCHORNOPUBLISHVIDEOFRAGMENT: {
         if ("layout/anchor_no_publish_video_fragment_0".equals(tag)) {
           return new AnchorNoPublishVideoFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for anchor_no_publish_video_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_ANCHORPUBLISHVIDEOFRAGMENT: {
         if ("layout/anchor_publish_video_fragment_0".equals(tag)) {
           return new AnchorPublishVideoFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for anchor_publish_video_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_BEAUTYLAYOUT: {
         if ("layout/beauty_layout_0".equals(tag)) {
           return new BeautyLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for beauty_layout is invalid. Received: " + tag);
       }
       case LAYOUT_BUFFETFRAGMENT: {
         if ("layout/buffet_fragment_0".equals(tag)) {
           return new BuffetFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for buffet_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_CHATPRICECONFIRMLAYOUT: {
         if ("layout/chat_price_confirm_layout_0".equals(tag)) {
           return new ChatPriceConfirmLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for chat_price_confirm_layout is invalid. Received: " + tag);
       }
       case LAYOUT_CHATPRICEINTROLAYOUT: {
         if ("layout/chat_price_intro_layout_0".equals(tag)) {
           return new ChatPriceIntroLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for chat_price_intro_layout is invalid. Received: " + tag);
       }
       // Local id 50, the last case this method holds; id 51 would go to createGroupTwoBinding
       // instead.
       case LAYOUT_CHATPRICENOTICETIPLAYOUT: {
         if ("layout/chat_price_notice_tip_layout_0".equals(tag)) {
           return new ChatPriceNoticeTipLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for chat_price_notice_tip_layout is invalid. Received: " + tag);
       }
    }
    // Reached only for an id with no case here. Given the routing in getDataBinder that cannot
    // happen for ids 1 to 50, but the method returns null rather than throwing if it does.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 100, from choose_topup_suggestion_df to
   * fragment_video_lock_info, with the same check-then-construct-or-throw pattern. It receives
   * only ids for which (id - 1) / 50 is 1; any other id falls through to return null.
   */
  private final ViewDataBinding createGroupTwoBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Every case label in this switch lies between 51 and 100, which keeps it in step with the
    // division in getDataBinder.
    switch(localizedLayoutId) {
       // Local id 51, the first id of this window, since (51 - 1) / 50 = 1.
       case LAYOUT_CHOOSETOPUPSUGGESTIONDF: {
         if ("layout/choose_topup_suggestion_df_0".equals(tag)) {
           return new ChooseTopupSuggestionDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for choose_topup_suggestion_df is invalid. Received: " + tag);
       }
       case LAYOUT_DFLUCKYBAG: {
         if ("layout/df_lucky_bag_0".equals(tag)) {
           return new DfLuckyBagBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for df_lucky_bag is invalid. Received: " + tag);
       }
       case LAYOUT_DFLUCKYBAGCASH: {
         if ("layout/df_lucky_bag_cash_0".equals(tag)) {
           return new DfLuckyBagCashBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for df_lucky_bag_cash is invalid. Received: " + tag);
       }
       case LAYOUT_DFLUCKYBAGLEVEL: {
         if ("layout/df_lucky_bag_level_0".equals(tag)) {
           return new DfLuckyBagLevelBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for df_lucky_bag_level is invalid. Received: " + tag);
       }
       case LAYOUT_DFOPENPLAY: {
         if ("layout/df_open_play_0".equals(tag)) {
           return new DfOpenPlayBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for df_open_play is invalid. Received: " + tag);
       }
       case LAYOUT_EDITMEDALNAME: {
         if ("layout/edit_medal_name_0".equals(tag)) {
           return new EditMedalNameBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for edit_medal_name is invalid. Received: " + tag);
       }
       // Local id 57. empty_fragment and empty_layout at 58 share a prefix but are separate
       // layouts, each matched only by its own full tag string.
       case LAYOUT_EMPTYFRAGMENT: {
         if ("layout/empty_fragment_0".equals(tag)) {
           return new EmptyFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for empty_fragment is invalid. Received: " + tag);
       }
       // Local id 58; a root tagged "layout/empty_fragment_0" reaching this case throws rather
       // than being accepted.
       case LAYOUT_EMPTYLAYOUT: {
         if ("layout/empty_layout_0".equals(tag)) {
           return new EmptyLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
       }
       case LAYOUT_FOLLOWANCHORFRAGMENT: {
         if ("layout/follow_anchor_fragment_0".equals(tag)) {
           return new FollowAnchorFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for follow_anchor_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_FOLLOWPOPUPWINDOW: {
         if ("layout/follow_popup_window_0".equals(tag)) {
           return new FollowPopupWindowBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for follow_popup_window is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTCHATLEVEL: {
         if ("layout/fragment_chat_level_0".equals(tag)) {
           return new FragmentChatLevelBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_chat_level is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTDISCOVERY: {
         if ("layout/fragment_discovery_0".equals(tag)) {
           return new FragmentDiscoveryBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTEDITNICK: {
         if ("layout/fragment_edit_nick_0".equals(tag)) {
           return new FragmentEditNickBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_edit_nick is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTEDITPROFILE: {
         if ("layout/fragment_edit_profile_0".equals(tag)) {
           return new FragmentEditProfileBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTENDLIVE: {
         if ("layout/fragment_end_live_0".equals(tag)) {
           return new FragmentEndLiveBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_end_live is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTHOMEWEB: {
         if ("layout/fragment_home_web_0".equals(tag)) {
           return new FragmentHomeWebBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_home_web is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTHOTUSERAGREE: {
         if ("layout/fragment_hot_user_agree_0".equals(tag)) {
           return new FragmentHotUserAgreeBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_hot_user_agree is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTLAUNCHGAMEINVITE: {
         if ("layout/fragment_launch_game_invite_0".equals(tag)) {
           return new FragmentLaunchGameInviteBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_launch_game_invite is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTLAUNCHGAMERESULT: {
         if ("layout/fragment_launch_game_result_0".equals(tag)) {
           return new FragmentLaunchGameResultBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_launch_game_result is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTLIVE: {
         if ("layout/fragment_live_0".equals(tag)) {
           return new FragmentLiveBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTLIVEPREVIEW: {
         if ("layout/fragment_live_preview_0".equals(tag)) {
           return new FragmentLivePreviewBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_live_preview is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTLOCKINFO: {
         if ("layout/fragment_lock_info_0".equals(tag)) {
           return new FragmentLockInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_lock_info is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTMAIN: {
         if ("layout/fragment_main_0".equals(tag)) {
           return new FragmentMainBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
       }
       // Local id 74. fragment_me and fragment_my_info at 75 sit next to each other only because
       // of alphabetical order; they are otherwise unrelated cases.
       case LAYOUT_FRAGMENTME: {
         if ("layout/fragment_me_0".equals(tag)) {
           return new FragmentMeBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTMYINFO: {
         if ("layout/fragment_my_info_0".equals(tag)) {
           return new FragmentMyInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_my_info is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTMYSKINUSEDF: {
         if ("layout/fragment_my_skin_use_df_0".equals(tag)) {
           return new FragmentMySkinUseDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_my_skin_use_df is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTNOREALANCHOR: {
         if ("layout/fragment_no_real_anchor_0".equals(tag)) {
           return new FragmentNoRealAnchorBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_no_real_anchor is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTPKHOME: {
         if ("layout/fragment_pk_home_0".equals(tag)) {
           return new FragmentPkHomeBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_pk_home is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTPREMIUM: {
         if ("layout/fragment_premium_0".equals(tag)) {
           return new FragmentPremiumBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_premium is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTPROPGIVESUCCESSDF: {
         if ("layout/fragment_prop_give_success_df_0".equals(tag)) {
           return new FragmentPropGiveSuccessDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_prop_give_success_df is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTROOMMORE: {
         if ("layout/fragment_room_more_0".equals(tag)) {
           return new FragmentRoomMoreBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_room_more is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTROOMSETTING: {
         if ("layout/fragment_room_setting_0".equals(tag)) {
           return new FragmentRoomSettingBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_room_setting is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTROOMSETTINGNOTIFY: {
         if ("layout/fragment_room_setting_notify_0".equals(tag)) {
           return new FragmentRoomSettingNotifyBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_room_setting_notify is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTROOMSETTINGNOTIFYNAME: {
         if ("layout/fragment_room_setting_notify_name_0".equals(tag)) {
           return new FragmentRoomSettingNotifyNameBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_room_setting_notify_name is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTSELECTLOCKROOMWAY: {
         if ("layout/fragment_select_lock_room_way_0".equals(tag)) {
           return new FragmentSelectLockRoomWayBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_select_lock_room_way is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTSELECTLUCKYTABLE: {
         if ("layout/fragment_select_lucky_table_0".equals(tag)) {
           return new FragmentSelectLuckyTableBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_select_lucky_table is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTSHOP: {
         if ("layout/fragment_shop_0".equals(tag)) {
           return new FragmentShopBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTSHOPPURCHASEDF: {
         if ("layout/fragment_shop_purchase_df_0".equals(tag)) {
           return new FragmentShopPurchaseDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_shop_purchase_df is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTSHOPPURCHASESUCCESSDF: {
         if ("layout/fragment_shop_purchase_success_df_0".equals(tag)) {
           return new FragmentShopPurchaseSuccessDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_shop_purchase_success_df is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTSPLASHUSERAGREE: {
         if ("layout/fragment_splash_user_agree_0".equals(tag)) {
           return new FragmentSplashUserAgreeBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_splash_user_agree is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTSUGGESTFOLLOW: {
         if ("layout/fragment_suggest_follow_0".equals(tag)) {
           return new FragmentSuggestFollowBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_suggest_follow is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTTASKACTIVE: {
         if ("layout/fragment_task_active_0".equals(tag)) {
           return new FragmentTaskActiveBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_task_active is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTTOPPINGGIFTEDIT: {
         if ("layout/fragment_topping_gift_edit_0".equals(tag)) {
           return new FragmentToppingGiftEditBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_topping_gift_edit is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTTOPPINGGIFTSEND: {
         if ("layout/fragment_topping_gift_send_0".equals(tag)) {
           return new FragmentToppingGiftSendBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_topping_gift_send is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTTOPPINGMSG: {
         if ("layout/fragment_topping_msg_0".equals(tag)) {
           return new FragmentToppingMsgBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_topping_msg is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTUSERCENTERBUFFET: {
         if ("layout/fragment_user_center_buffet_0".equals(tag)) {
           return new FragmentUserCenterBuffetBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_user_center_buffet is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTUSERCENTERMCLIP: {
         if ("layout/fragment_user_center_mclip_0".equals(tag)) {
           return new FragmentUserCenterMclipBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_user_center_mclip is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTUSERCENTERVIDEO: {
         if ("layout/fragment_user_center_video_0".equals(tag)) {
           return new FragmentUserCenterVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_user_center_video is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTUSERCONTRIBUTION: {
         if ("layout/fragment_user_contribution_0".equals(tag)) {
           return new FragmentUserContributionBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_user_contribution is invalid. Received: " + tag);
       }
       // Local id 100, the last case of this method, since (100 - 1) / 50 = 1 and 101 moves to the
       // next window.
       case LAYOUT_FRAGMENTVIDEOLOCKINFO: {
         if ("layout/fragment_video_lock_info_0".equals(tag)) {
           return new FragmentVideoLockInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_video_lock_info is invalid. Received: " + tag);
       }
    }
    // Returns null only for an id with no case in 51 to 100, which the routing in getDataBinder
    // does not produce for mapped layouts.
    return null;
  }

  /**
   * Builds bindings for local ids 101 to 150, from fragment_video_play to item_task_acitve, with
   * the same check-then-construct-or-throw pattern. It receives only ids for which (id - 1) / 50
   * is 2.
   */
  private final ViewDataBinding createGroupThreeBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
       // Local id 101, the first id in window 2: (101 - 1) / 50 = 2.
       case LAYOUT_FRAGMENTVIDEOPLAY: {
         if ("layout/fragment_video_play_0".equals(tag)) {
           return new FragmentVideoPlayBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_video_play is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTVJSTAR: {
         if ("layout/fragment_vj_star_0".equals(tag)) {
           return new FragmentVjStarBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_vj_star is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTVOICELIST: {
         if ("layout/fragment_voice_list_0".equals(tag)) {
           return new FragmentVoiceListBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_voice_list is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTVOICEMAIN: {
         if ("layout/fragment_voice_main_0".equals(tag)) {
           return new FragmentVoiceMainBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_voice_main is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTVOICEPREPARE: {
         if ("layout/fragment_voice_prepare_0".equals(tag)) {
           return new FragmentVoicePrepareBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_voice_prepare is invalid. Received: " + tag);
       }
       case LAYOUT_FRAGMENTVOICETALK: {
         if ("layout/fragment_voice_talk_0".equals(tag)) {
           return new FragmentVoiceTalkBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for fragment_voice_talk is invalid. Received: " + tag);
       }
       case LAYOUT_FREECHATPRICESETLAYOUT: {
         if ("layout/free_chat_price_set_layout_0".equals(tag)) {
           return new FreeChatPriceSetLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for free_chat_price_set_layout is invalid. Received: " + tag);
       }
       case LAYOUT_GIFTDRAWLAYOUT: {
         if ("layout/gift_draw_layout_0".equals(tag)) {
           return new GiftDrawLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for gift_draw_layout is invalid. Received: " + tag);
       }
       case LAYOUT_GIFTLISTITEM: {
         if ("layout/gift_list_item_0".equals(tag)) {
           return new GiftListItemBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for gift_list_item is invalid. Received: " + tag);
       }
       case LAYOUT_GIFTRECEIVERDF: {
         if ("layout/gift_receiver_df_0".equals(tag)) {
           return new GiftReceiverDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for gift_receiver_df is invalid. Received: " + tag);
       }
       case LAYOUT_GIFTRECEIVERITEM: {
         if ("layout/gift_receiver_item_0".equals(tag)) {
           return new GiftReceiverItemBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for gift_receiver_item is invalid. Received: " + tag);
       }
       case LAYOUT_GUARDRANKDF: {
         if ("layout/guard_rank_df_0".equals(tag)) {
           return new GuardRankDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for guard_rank_df is invalid. Received: " + tag);
       }
       case LAYOUT_HOMECOMMONFRAGMENT: {
         if ("layout/home_common_fragment_0".equals(tag)) {
           return new HomeCommonFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_common_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_HOMEFRAGMENT: {
         if ("layout/home_fragment_0".equals(tag)) {
           return new HomeFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
       }
       // Local id 115. The layout name ends in new1, and the tag string must carry that same name,
       // so "layout/home_hot_fragment_new1_0" is the only tag accepted.
       case LAYOUT_HOMEHOTFRAGMENTNEW1: {
         if ("layout/home_hot_fragment_new1_0".equals(tag)) {
           return new HomeHotFragmentNew1BindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_hot_fragment_new1 is invalid. Received: " + tag);
       }
       case LAYOUT_HOMELATESTLISTITEMADAPTER: {
         if ("layout/home_latest_list_item_adapter_0".equals(tag)) {
           return new HomeLatestListItemAdapterBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_latest_list_item_adapter is invalid. Received: " + tag);
       }
       case LAYOUT_HOMELATESTVOICEITEM: {
         if ("layout/home_latest_voice_item_0".equals(tag)) {
           return new HomeLatestVoiceItemBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_latest_voice_item is invalid. Received: " + tag);
       }
       case LAYOUT_HOMEPOPFRAGMENTLAYOUT: {
         if ("layout/home_pop_fragment_layout_0".equals(tag)) {
           return new HomePopFragmentLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_pop_fragment_layout is invalid. Received: " + tag);
       }
       case LAYOUT_HOMEPOPUPMSGLAYOUT: {
         if ("layout/home_popup_msg_layout_0".equals(tag)) {
           return new HomePopupMsgLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_popup_msg_layout is invalid. Received: " + tag);
       }
       case LAYOUT_HOMERECOMMENDGIFTPANELVIEW: {
         if ("layout/home_recommend_gift_panel_view_0".equals(tag)) {
           return new HomeRecommendGiftPanelViewBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_recommend_gift_panel_view is invalid. Received: " + tag);
       }
       case LAYOUT_HOMETABLISTFRAGMENT: {
         if ("layout/home_tab_list_fragment_0".equals(tag)) {
           return new HomeTabListFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_tab_list_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_HOMETWANCHORFRAGMENT: {
         if ("layout/home_tw_anchor_fragment_0".equals(tag)) {
           return new HomeTwAnchorFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for home_tw_anchor_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_HOTRECANCHORVIEW: {
         if ("layout/hot_rec_anchor_view_0".equals(tag)) {
           return new HotRecAnchorViewBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for hot_rec_anchor_view is invalid. Received: " + tag);
       }
       case LAYOUT_IMGIFTPANELVIEW: {
         if ("layout/im_gift_panel_view_0".equals(tag)) {
           return new ImGiftPanelViewBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for im_gift_panel_view is invalid. Received: " + tag);
       }
       case LAYOUT_IMMOREFUNCTION: {
         if ("layout/im_more_function_0".equals(tag)) {
           return new ImMoreFunctionBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for im_more_function is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMADANCHORLARGE: {
         if ("layout/item_ad_anchor_large_0".equals(tag)) {
           return new ItemAdAnchorLargeBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_ad_anchor_large is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMADANCHORSMALL: {
         if ("layout/item_ad_anchor_small_0".equals(tag)) {
           return new ItemAdAnchorSmallBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_ad_anchor_small is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMANCHORHOMELARGEVIDEO: {
         if ("layout/item_anchor_home_large_video_0".equals(tag)) {
           return new ItemAnchorHomeLargeVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_anchor_home_large_video is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMANCHORHOMESMALLVIDEO: {
         if ("layout/item_anchor_home_small_video_0".equals(tag)) {
           return new ItemAnchorHomeSmallVideoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_anchor_home_small_video is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMBANNER: {
         if ("layout/item_banner_0".equals(tag)) {
           return new ItemBannerBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMCOMPANY: {
         if ("layout/item_company_0".equals(tag)) {
           return new ItemCompanyBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_company is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMGGLISTADLARGE: {
         if ("layout/item_gg_list_ad_large_0".equals(tag)) {
           return new ItemGgListAdLargeBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_gg_list_ad_large is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMGGLISTADSMALL: {
         if ("layout/item_gg_list_ad_small_0".equals(tag)) {
           return new ItemGgListAdSmallBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_gg_list_ad_small is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMGIFTPACKAGE: {
         if ("layout/item_gift_package_0".equals(tag)) {
           return new ItemGiftPackageBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_gift_package is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMGUARDTOP: {
         if ("layout/item_guard_top_0".equals(tag)) {
           return new ItemGuardTopBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_guard_top is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMLEFTGUARD: {
         if ("layout/item_left_guard_0".equals(tag)) {
           return new ItemLeftGuardBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_left_guard is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMMEGUARD: {
         if ("layout/item_me_guard_0".equals(tag)) {
           return new ItemMeGuardBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_me_guard is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMMYSKINLISTINFO: {
         if ("layout/item_my_skin_list_info_0".equals(tag)) {
           return new ItemMySkinListInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_my_skin_list_info is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMMYTICKETLISTINFO: {
         if ("layout/item_my_ticket_list_info_0".equals(tag)) {
           return new ItemMyTicketListInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_my_ticket_list_info is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMPKCONTRI: {
         if ("layout/item_pk_contri_0".equals(tag)) {
           return new ItemPkContriBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_pk_contri is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMPREMIUMLISTINFO: {
         if ("layout/item_premium_list_info_0".equals(tag)) {
           return new ItemPremiumListInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_premium_list_info is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMPROPGIVEPRICELISTINFO: {
         if ("layout/item_prop_give_price_list_info_0".equals(tag)) {
           return new ItemPropGivePriceListInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_prop_give_price_list_info is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMPROPGIVEUSERLISTINFO: {
         if ("layout/item_prop_give_user_list_info_0".equals(tag)) {
           return new ItemPropGiveUserListInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_prop_give_user_list_info is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMSETVIDEOGIFTNUMVIEW: {
         if ("layout/item_set_video_gift_num_view_0".equals(tag)) {
           return new ItemSetVideoGiftNumViewBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_set_video_gift_num_view is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMSHOPLISTINFO: {
         if ("layout/item_shop_list_info_0".equals(tag)) {
           return new ItemShopListInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_shop_list_info is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMSHOPPURCHASELISTINFO: {
         if ("layout/item_shop_purchase_list_info_0".equals(tag)) {
           return new ItemShopPurchaseListInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_shop_purchase_list_info is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMSUGGESTFOLLOW: {
         if ("layout/item_suggest_follow_0".equals(tag)) {
           return new ItemSuggestFollowBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_suggest_follow is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMTABLARGE: {
         if ("layout/item_tab_large_0".equals(tag)) {
           return new ItemTabLargeBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_tab_large is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMTABSMALL: {
         if ("layout/item_tab_small_0".equals(tag)) {
           return new ItemTabSmallBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_tab_small is invalid. Received: " + tag);
       }
       // Local id 150, the last case here. The spelling acitve appears the same way in the
       // constant, the layout name, the tag string and the binding class, so all four must stay in
       // step if any one changes.
       case LAYOUT_ITEMTASKACITVE: {
         if ("layout/item_task_acitve_0".equals(tag)) {
           return new ItemTaskAcitveBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_task_acitve is invalid. Received: " + tag);
       }
    }
    // Returns null for an id outside 101 to 150, which would only arrive if the constants and the
    // routing fell out of step.
    return null;
  }

  /**
   * Builds bindings for local ids 151 to 200, from item_ticket_num_view to user_center_activity.
   * Every case but one passes the single view to the binding constructor. The package_viewpager
   * case instead wraps the view in an array, matching the array overload. It receives only ids for
   * which (id - 1) / 50 is 3.
   */
  private final ViewDataBinding createGroupFourBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
       // Local id 151, the first id in window 3: (151 - 1) / 50 = 3.
       case LAYOUT_ITEMTICKETNUMVIEW: {
         if ("layout/item_ticket_num_view_0".equals(tag)) {
           return new ItemTicketNumViewBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_ticket_num_view is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMVIDEOANCHORVIEW: {
         if ("layout/item_video_anchor_view_0".equals(tag)) {
           return new ItemVideoAnchorViewBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_video_anchor_view is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMVJSTARLISTINFO: {
         if ("layout/item_vj_star_list_info_0".equals(tag)) {
           return new ItemVjStarListInfoBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_vj_star_list_info is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMVOICEQUEUE: {
         if ("layout/item_voice_queue_0".equals(tag)) {
           return new ItemVoiceQueueBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_voice_queue is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMVOICEROOM: {
         if ("layout/item_voice_room_0".equals(tag)) {
           return new ItemVoiceRoomBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_voice_room is invalid. Received: " + tag);
       }
       case LAYOUT_ITEMVOICESMALLROOM: {
         if ("layout/item_voice_small_room_0".equals(tag)) {
           return new ItemVoiceSmallRoomBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for item_voice_small_room is invalid. Received: " + tag);
       }
       // Local id 157, the first of three consecutive live_room_manager cases at 157, 158 and 159,
       // each with its own tag and binding class.
       case LAYOUT_LIVEROOMMANAGER1: {
         if ("layout/live_room_manager1_0".equals(tag)) {
           return new LiveRoomManager1BindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for live_room_manager1 is invalid. Received: " + tag);
       }
       case LAYOUT_LIVEROOMMANAGER2: {
         if ("layout/live_room_manager2_0".equals(tag)) {
           return new LiveRoomManager2BindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for live_room_manager2 is invalid. Received: " + tag);
       }
       case LAYOUT_LIVEROOMMANAGER3: {
         if ("layout/live_room_manager3_0".equals(tag)) {
           return new LiveRoomManager3BindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for live_room_manager3 is invalid. Received: " + tag);
       }
       case LAYOUT_LIVESCHEDULEDF: {
         if ("layout/live_schedule_df_0".equals(tag)) {
           return new LiveScheduleDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for live_schedule_df is invalid. Received: " + tag);
       }
       case LAYOUT_MAINCOLLECTVIDEOFRAGMENT: {
         if ("layout/main_collect_video_fragment_0".equals(tag)) {
           return new MainCollectVideoFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for main_collect_video_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_MOUNTSDF: {
         if ("layout/mounts_df_0".equals(tag)) {
           return new MountsDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for mounts_df is invalid. Received: " + tag);
       }
       case LAYOUT_MOVIEFRAGMENT: {
         if ("layout/movie_fragment_0".equals(tag)) {
           return new MovieFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for movie_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_MYCOLLECTVIDEOFRAGMENT: {
         if ("layout/my_collect_video_fragment_0".equals(tag)) {
           return new MyCollectVideoFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for my_collect_video_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_MYCOMPANYITEM: {
         if ("layout/my_company_item_0".equals(tag)) {
           return new MyCompanyItemBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for my_company_item is invalid. Received: " + tag);
       }
       case LAYOUT_MYCOMPANYLAYOUT: {
         if ("layout/my_company_layout_0".equals(tag)) {
           return new MyCompanyLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for my_company_layout is invalid. Received: " + tag);
       }
       case LAYOUT_MYPURCHASEVIDEOFRAGMENT: {
         if ("layout/my_purchase_video_fragment_0".equals(tag)) {
           return new MyPurchaseVideoFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for my_purchase_video_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_MYTICKETLAYOUT: {
         if ("layout/my_ticket_layout_0".equals(tag)) {
           return new MyTicketLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for my_ticket_layout is invalid. Received: " + tag);
       }
       case LAYOUT_NEWUSERCENTERACTIVITY: {
         if ("layout/new_user_center_activity_0".equals(tag)) {
           return new NewUserCenterActivityBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for new_user_center_activity is invalid. Received: " + tag);
       }
       case LAYOUT_NEWVIDEOFRAGMENT: {
         if ("layout/new_video_fragment_0".equals(tag)) {
           return new NewVideoFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for new_video_fragment is invalid. Received: " + tag);
       }
       // Local id 171, the one layout handled by both getDataBinder overloads. Here the
       // single-view path must adapt its one view to the array form the binding is built from.
       case  LAYOUT_PACKAGEVIEWPAGER: {
         if ("layout/package_viewpager_0".equals(tag)) {
           // A one-element array is built around the view, so the binding is created the same way
           // as when getDataBinder gets a view array with one entry.
           return new PackageViewpagerBindingImpl(component, new View[]{view});
         }
         // A wrong tag fails here in the same way as in the array overload, with the same message
         // text.
         throw new IllegalArgumentException("The tag for package_viewpager is invalid. Received: " + tag);
       }
       case LAYOUT_PAIDALBUMSETPRICELAYOUT: {
         if ("layout/paid_album_set_price_layout_0".equals(tag)) {
           return new PaidAlbumSetPriceLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for paid_album_set_price_layout is invalid. Received: " + tag);
       }
       case LAYOUT_PKCHOOSETIMEITEMLAYOUT: {
         if ("layout/pk_choose_time_item_layout_0".equals(tag)) {
           return new PkChooseTimeItemLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_choose_time_item_layout is invalid. Received: " + tag);
       }
       case LAYOUT_PKCHOOSETIMELAYOUT: {
         if ("layout/pk_choose_time_layout_0".equals(tag)) {
           return new PkChooseTimeLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_choose_time_layout is invalid. Received: " + tag);
       }
       case LAYOUT_PKFOLLOWANCHORITEMLAYOUT: {
         if ("layout/pk_follow_anchor_item_layout_0".equals(tag)) {
           return new PkFollowAnchorItemLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_follow_anchor_item_layout is invalid. Received: " + tag);
       }
       case LAYOUT_PKFOLLOWANCHORLAYOUT: {
         if ("layout/pk_follow_anchor_layout_0".equals(tag)) {
           return new PkFollowAnchorLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_follow_anchor_layout is invalid. Received: " + tag);
       }
       case LAYOUT_PKFOLLOWDFLAYOUT: {
         if ("layout/pk_follow_df_layout_0".equals(tag)) {
           return new PkFollowDfLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_follow_df_layout is invalid. Received: " + tag);
       }
       case LAYOUT_PKINVITE: {
         if ("layout/pk_invite_0".equals(tag)) {
           return new PkInviteBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_invite is invalid. Received: " + tag);
       }
       case LAYOUT_PKPUNISH: {
         if ("layout/pk_punish_0".equals(tag)) {
           return new PkPunishBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_punish is invalid. Received: " + tag);
       }
       case LAYOUT_PKRANDOMANCHORLAYOUT: {
         if ("layout/pk_random_anchor_layout_0".equals(tag)) {
           return new PkRandomAnchorLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_random_anchor_layout is invalid. Received: " + tag);
       }
       case LAYOUT_PKRESULT: {
         if ("layout/pk_result_0".equals(tag)) {
           return new PkResultBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_result is invalid. Received: " + tag);
       }
       case LAYOUT_PKUSERCONTRIBUTIONACTIVITY: {
         if ("layout/pk_user_contribution_activity_0".equals(tag)) {
           return new PkUserContributionActivityBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for pk_user_contribution_activity is invalid. Received: " + tag);
       }
       case LAYOUT_POPUPWINDOWVJCONTROL: {
         if ("layout/popup_window_vj_control_0".equals(tag)) {
           return new PopupWindowVjControlBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for popup_window_vj_control is invalid. Received: " + tag);
       }
       case LAYOUT_RECOMMENDANCHORITEMADAPTER: {
         if ("layout/recommend_anchor_item_adapter_0".equals(tag)) {
           return new RecommendAnchorItemAdapterBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for recommend_anchor_item_adapter is invalid. Received: " + tag);
       }
       case LAYOUT_RECOMMENDFRAGMENT: {
         if ("layout/recommend_fragment_0".equals(tag)) {
           return new RecommendFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for recommend_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_ROOMINVITERESPONSEDF: {
         if ("layout/room_invite_response_df_0".equals(tag)) {
           return new RoomInviteResponseDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for room_invite_response_df is invalid. Received: " + tag);
       }
       case LAYOUT_ROOMINVITESETPRICELAYOUT: {
         if ("layout/room_invite_set_price_layout_0".equals(tag)) {
           return new RoomInviteSetPriceLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for room_invite_set_price_layout is invalid. Received: " + tag);
       }
       case LAYOUT_ROOMINVITEUSERLAYOUT: {
         if ("layout/room_invite_user_layout_0".equals(tag)) {
           return new RoomInviteUserLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for room_invite_user_layout is invalid. Received: " + tag);
       }
       case LAYOUT_ROOMINVITEUSERLISTLAYOUT: {
         if ("layout/room_invite_user_list_layout_0".equals(tag)) {
           return new RoomInviteUserListLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for room_invite_user_list_layout is invalid. Received: " + tag);
       }
       case LAYOUT_RVGUESTLAYOUT: {
         if ("layout/rv_guest_layout_0".equals(tag)) {
           return new RvGuestLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for rv_guest_layout is invalid. Received: " + tag);
       }
       case LAYOUT_RVMANAGERLAYOUT: {
         if ("layout/rv_manager_layout_0".equals(tag)) {
           return new RvManagerLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for rv_manager_layout is invalid. Received: " + tag);
       }
       case LAYOUT_SETCHATPRICELAYOUT: {
         if ("layout/set_chat_price_layout_0".equals(tag)) {
           return new SetChatPriceLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for set_chat_price_layout is invalid. Received: " + tag);
       }
       case LAYOUT_SHOPVIDEOVIEWDF: {
         if ("layout/shop_video_view_df_0".equals(tag)) {
           return new ShopVideoViewDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for shop_video_view_df is invalid. Received: " + tag);
       }
       case LAYOUT_STICKERDFLAYOUT: {
         if ("layout/sticker_df_layout_0".equals(tag)) {
           return new StickerDfLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for sticker_df_layout is invalid. Received: " + tag);
       }
       case LAYOUT_SUBTITLEVIDEOFRAGMENT: {
         if ("layout/subtitle_video_fragment_0".equals(tag)) {
           return new SubtitleVideoFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for subtitle_video_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_SUSPENDVIDEOLAYOUT: {
         if ("layout/suspend_video_layout_0".equals(tag)) {
           return new SuspendVideoLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for suspend_video_layout is invalid. Received: " + tag);
       }
       case LAYOUT_SVGAANIMFRAGMENT: {
         if ("layout/svga_anim_fragment_0".equals(tag)) {
           return new SvgaAnimFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for svga_anim_fragment is invalid. Received: " + tag);
       }
       case LAYOUT_SVGAANIMFRAGMENTVOICE: {
         if ("layout/svga_anim_fragment_voice_0".equals(tag)) {
           return new SvgaAnimFragmentVoiceBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for svga_anim_fragment_voice is invalid. Received: " + tag);
       }
       case LAYOUT_SVGAMP4ANIMFRAGMENT: {
         if ("layout/svga_mp4_anim_fragment_0".equals(tag)) {
           return new SvgaMp4AnimFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for svga_mp4_anim_fragment is invalid. Received: " + tag);
       }
       // Local id 200, the last case of this method, since 201 moves to createGroupFiveBinding.
       case LAYOUT_USERCENTERACTIVITY: {
         if ("layout/user_center_activity_0".equals(tag)) {
           return new UserCenterActivityBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for user_center_activity is invalid. Received: " + tag);
       }
    }
    // Returns null for an id with no case between 151 and 200.
    return null;
  }

  /**
   * Builds bindings for local ids 201 to 223, from user_info_layout to
   * window_select_gift_lock_room, with the same check-then-construct-or-throw pattern. Its window
   * reaches up to 250 by the division in getDataBinder, so it is where any new ids from 224 to 250
   * would need their cases.
   */
  private final ViewDataBinding createGroupFiveBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
       // Local id 201, the first of window 4: (201 - 1) / 50 = 4.
       case LAYOUT_USERINFOLAYOUT: {
         if ("layout/user_info_layout_0".equals(tag)) {
           return new UserInfoLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for user_info_layout is invalid. Received: " + tag);
       }
       case LAYOUT_VIDEOBUFFETCHOOSETIMELAYOUT: {
         if ("layout/video_buffet_choose_time_layout_0".equals(tag)) {
           return new VideoBuffetChooseTimeLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for video_buffet_choose_time_layout is invalid. Received: " + tag);
       }
       case LAYOUT_VIDEOCOMMENTDF: {
         if ("layout/video_comment_df_0".equals(tag)) {
           return new VideoCommentDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for video_comment_df is invalid. Received: " + tag);
       }
       case LAYOUT_VIDEOWATCHLOGDF: {
         if ("layout/video_watch_log_df_0".equals(tag)) {
           return new VideoWatchLogDfBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for video_watch_log_df is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWCHALLENGELAYOUT: {
         if ("layout/view_challenge_layout_0".equals(tag)) {
           return new ViewChallengeLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_challenge_layout is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWCONTROLLER: {
         if ("layout/view_controller_0".equals(tag)) {
           return new ViewControllerBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_controller is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWCONTROLLERRECOMMEND: {
         if ("layout/view_controller_recommend_0".equals(tag)) {
           return new ViewControllerRecommendBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_controller_recommend is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWDEVICELOGOUT: {
         if ("layout/view_device_logout_0".equals(tag)) {
           return new ViewDeviceLogoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_device_logout is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWLAUNCHGAMEBEGINLAYOUT: {
         if ("layout/view_launch_game_begin_layout_0".equals(tag)) {
           return new ViewLaunchGameBeginLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_launch_game_begin_layout is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWLUCKYBAGLAYOUT: {
         if ("layout/view_lucky_bag_layout_0".equals(tag)) {
           return new ViewLuckyBagLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_lucky_bag_layout is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWMAINANCHOR: {
         if ("layout/view_main_anchor_0".equals(tag)) {
           return new ViewMainAnchorBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_main_anchor is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWSUPERTUBEKIT: {
         if ("layout/view_supertube_kit_0".equals(tag)) {
           return new ViewSupertubeKitBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_supertube_kit is invalid. Received: " + tag);
       }
       case LAYOUT_VIEWUSERINFOMORE: {
         if ("layout/view_user_info_more_0".equals(tag)) {
           return new ViewUserInfoMoreBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for view_user_info_more is invalid. Received: " + tag);
       }
       case LAYOUT_VOICEBSITEMLAYOUT: {
         if ("layout/voice_bs_item_layout_0".equals(tag)) {
           return new VoiceBsItemLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for voice_bs_item_layout is invalid. Received: " + tag);
       }
       case LAYOUT_VOICEBSLAYOUT: {
         if ("layout/voice_bs_layout_0".equals(tag)) {
           return new VoiceBsLayoutBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for voice_bs_layout is invalid. Received: " + tag);
       }
       case LAYOUT_VOICEEMPTY: {
         if ("layout/voice_empty_0".equals(tag)) {
           return new VoiceEmptyBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for voice_empty is invalid. Received: " + tag);
       }
       case LAYOUT_VOICEMANAGER: {
         if ("layout/voice_manager_0".equals(tag)) {
           return new VoiceManagerBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for voice_manager is invalid. Received: " + tag);
       }
       case LAYOUT_VOICEMOREFUNCTION: {
         if ("layout/voice_more_function_0".equals(tag)) {
           return new VoiceMoreFunctionBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for voice_more_function is invalid. Received: " + tag);
       }
       case LAYOUT_VOICETALK: {
         if ("layout/voice_talk_0".equals(tag)) {
           return new VoiceTalkBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for voice_talk is invalid. Received: " + tag);
       }
       case LAYOUT_VOICETALKQUEUE: {
         if ("layout/voice_talk_queue_0".equals(tag)) {
           return new VoiceTalkQueueBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for voice_talk_queue is invalid. Received: " + tag);
       }
       case LAYOUT_VOICETOPIC: {
         if ("layout/voice_topic_0".equals(tag)) {
           return new VoiceTopicBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for voice_topic is invalid. Received: " + tag);
       }
       case LAYOUT_WATCHENDFRAGMENT: {
         if ("layout/watch_end_fragment_0".equals(tag)) {
           return new WatchEndFragmentBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for watch_end_fragment is invalid. Received: " + tag);
       }
       // Local id 223, the highest id in the class and the last case of the last group method.
       case LAYOUT_WINDOWSELECTGIFTLOCKROOM: {
         if ("layout/window_select_gift_lock_room_0".equals(tag)) {
           return new WindowSelectGiftLockRoomBindingImpl(component, view);
         }
         throw new IllegalArgumentException("The tag for window_select_gift_lock_room is invalid. Received: " + tag);
       }
    }
    // Returns null for an id with no case here, for example 224 to 250, which would route to this
    // method but have no case.
    return null;
  }

  /**
   * Holds the id-to-name table used only by convertBrIdToString. As a nested static class it is
   * initialized on first use, so the table is built the first time a name is asked for and not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 3 matches the three puts below; the keys are dense, 0 to 2.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 maps to "_all", so convertBrIdToString(0) returns that string rather than null.
      sKeys.put(0, "_all");
      // Id 1 maps to "click".
      sKeys.put(1, "click");
      // Id 2 maps to "position", the highest id known here; id 3 and above return null.
      sKeys.put(2, "position");
    }
  }

  /**
   * Holds the tag-to-resource-id table used only by getLayoutId. It is initialized lazily on first
   * use, as a nested static class, so the map is not built until a tag is first resolved. Its keys
   * are the same tag strings that the createGroup methods compare against, so a layout added to
   * one place must be added with the identical string in the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The size hint of 223 matches the number of puts below, one per mapped layout. The map is
     * filled only in the static initializer, and class initialization publishes it to every thread
     * before any read.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(223);

    static {
      // Each key has the form "layout/" plus the layout name plus "_0", and its value is the
      // R.layout resource id, not the local id. This entry gives
      // getLayoutId("layout/activity_account_delete_0") = R.layout.activity_account_delete.
      sKeys.put("layout/activity_account_delete_0", R.layout.activity_account_delete);
      sKeys.put("layout/activity_anchor_choose_video_buffet_0", R.layout.activity_anchor_choose_video_buffet);
      sKeys.put("layout/activity_anchor_video_0", R.layout.activity_anchor_video);
      sKeys.put("layout/activity_anchor_video_buffet_list_0", R.layout.activity_anchor_video_buffet_list);
      sKeys.put("layout/activity_buffet_0", R.layout.activity_buffet);
      sKeys.put("layout/activity_choose_video_0", R.layout.activity_choose_video);
      sKeys.put("layout/activity_contact_0", R.layout.activity_contact);
      sKeys.put("layout/activity_effect_0", R.layout.activity_effect);
      sKeys.put("layout/activity_gift_box_0", R.layout.activity_gift_box);
      sKeys.put("layout/activity_gift_box_detail_0", R.layout.activity_gift_box_detail);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_home_all_tab_0", R.layout.activity_home_all_tab);
      sKeys.put("layout/activity_live_room_manager_0", R.layout.activity_live_room_manager);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_video_0", R.layout.activity_main_video);
      sKeys.put("layout/activity_me_fans_0", R.layout.activity_me_fans);
      sKeys.put("layout/activity_me_follow_0", R.layout.activity_me_follow);
      sKeys.put("layout/activity_mlive_login_0", R.layout.activity_mlive_login);
      sKeys.put("layout/activity_mlive_register_0", R.layout.activity_mlive_register);
      sKeys.put("layout/activity_my_collect_video_0", R.layout.activity_my_collect_video);
      sKeys.put("layout/activity_my_conversation_0", R.layout.activity_my_conversation);
      sKeys.put("layout/activity_my_conversation_list_0", R.layout.activity_my_conversation_list);
      sKeys.put("layout/activity_my_skin_0", R.layout.activity_my_skin);
      sKeys.put("layout/activity_opinion_0", R.layout.activity_opinion);
      sKeys.put("layout/activity_paid_room_invite_list_0", R.layout.activity_paid_room_invite_list);
      sKeys.put("layout/activity_pay_live_log_0", R.layout.activity_pay_live_log);
      sKeys.put("layout/activity_pay_video_log_0", R.layout.activity_pay_video_log);
      sKeys.put("layout/activity_prop_give_0", R.layout.activity_prop_give);
      sKeys.put("layout/activity_room_setting_0", R.layout.activity_room_setting);
      sKeys.put("layout/activity_search_video_0", R.layout.activity_search_video);
      sKeys.put("layout/activity_set_video_title_0", R.layout.activity_set_video_title);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_setting_manager_0", R.layout.activity_setting_manager);
      sKeys.put("layout/activity_shop_0", R.layout.activity_shop);
      sKeys.put("layout/activity_top_up_0", R.layout.activity_top_up);
      sKeys.put("layout/activity_upload_video_0", R.layout.activity_upload_video);
      sKeys.put("layout/activity_video_detail_0", R.layout.activity_video_detail);
      sKeys.put("layout/activity_video_expenses_detail_0", R.layout.activity_video_expenses_detail);
      sKeys.put("layout/activity_video_income_detail_0", R.layout.activity_video_income_detail);
      sKeys.put("layout/activity_video_trim_0", R.layout.activity_video_trim);
      sKeys.put("layout/activity_visit_log_0", R.layout.activity_visit_log);
      sKeys.put("layout/activity_voice_0", R.layout.activity_voice);
      sKeys.put("layout/anchor_launch_game_fragment_0", R.layout.anchor_launch_game_fragment);
      sKeys.put("layout/anchor_no_publish_video_fragment_0", R.layout.anchor_no_publish_video_fragment);
      sKeys.put("layout/anchor_publish_video_fragment_0", R.layout.anchor_publish_video_fragment);
      sKeys.put("layout/beauty_layout_0", R.layout.beauty_layout);
      sKeys.put("layout/buffet_fragment_0", R.layout.buffet_fragment);
      sKeys.put("layout/chat_price_confirm_layout_0", R.layout.chat_price_confirm_layout);
      sKeys.put("layout/chat_price_intro_layout_0", R.layout.chat_price_intro_layout);
      sKeys.put("layout/chat_price_notice_tip_layout_0", R.layout.chat_price_notice_tip_layout);
      sKeys.put("layout/choose_topup_suggestion_df_0", R.layout.choose_topup_suggestion_df);
      sKeys.put("layout/df_lucky_bag_0", R.layout.df_lucky_bag);
      sKeys.put("layout/df_lucky_bag_cash_0", R.layout.df_lucky_bag_cash);
      sKeys.put("layout/df_lucky_bag_level_0", R.layout.df_lucky_bag_level);
      sKeys.put("layout/df_open_play_0", R.layout.df_open_play);
      sKeys.put("layout/edit_medal_name_0", R.layout.edit_medal_name);
      sKeys.put("layout/empty_fragment_0", R.layout.empty_fragment);
      sKeys.put("layout/empty_layout_0", R.layout.empty_layout);
      sKeys.put("layout/follow_anchor_fragment_0", R.layout.follow_anchor_fragment);
      sKeys.put("layout/follow_popup_window_0", R.layout.follow_popup_window);
      sKeys.put("layout/fragment_chat_level_0", R.layout.fragment_chat_level);
      sKeys.put("layout/fragment_discovery_0", R.layout.fragment_discovery);
      sKeys.put("layout/fragment_edit_nick_0", R.layout.fragment_edit_nick);
      sKeys.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_end_live_0", R.layout.fragment_end_live);
      sKeys.put("layout/fragment_home_web_0", R.layout.fragment_home_web);
      sKeys.put("layout/fragment_hot_user_agree_0", R.layout.fragment_hot_user_agree);
      sKeys.put("layout/fragment_launch_game_invite_0", R.layout.fragment_launch_game_invite);
      sKeys.put("layout/fragment_launch_game_result_0", R.layout.fragment_launch_game_result);
      sKeys.put("layout/fragment_live_0", R.layout.fragment_live);
      sKeys.put("layout/fragment_live_preview_0", R.layout.fragment_live_preview);
      sKeys.put("layout/fragment_lock_info_0", R.layout.fragment_lock_info);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_my_info_0", R.layout.fragment_my_info);
      sKeys.put("layout/fragment_my_skin_use_df_0", R.layout.fragment_my_skin_use_df);
      sKeys.put("layout/fragment_no_real_anchor_0", R.layout.fragment_no_real_anchor);
      sKeys.put("layout/fragment_pk_home_0", R.layout.fragment_pk_home);
      sKeys.put("layout/fragment_premium_0", R.layout.fragment_premium);
      sKeys.put("layout/fragment_prop_give_success_df_0", R.layout.fragment_prop_give_success_df);
      sKeys.put("layout/fragment_room_more_0", R.layout.fragment_room_more);
      sKeys.put("layout/fragment_room_setting_0", R.layout.fragment_room_setting);
      sKeys.put("layout/fragment_room_setting_notify_0", R.layout.fragment_room_setting_notify);
      sKeys.put("layout/fragment_room_setting_notify_name_0", R.layout.fragment_room_setting_notify_name);
      sKeys.put("layout/fragment_select_lock_room_way_0", R.layout.fragment_select_lock_room_way);
      sKeys.put("layout/fragment_select_lucky_table_0", R.layout.fragment_select_lucky_table);
      sKeys.put("layout/fragment_shop_0", R.layout.fragment_shop);
      sKeys.put("layout/fragment_shop_purchase_df_0", R.layout.fragment_shop_purchase_df);
      sKeys.put("layout/fragment_shop_purchase_success_df_0", R.layout.fragment_shop_purchase_success_df);
      sKeys.put("layout/fragment_splash_user_agree_0", R.layout.fragment_splash_user_agree);
      sKeys.put("layout/fragment_suggest_follow_0", R.layout.fragment_suggest_follow);
      sKeys.put("layout/fragment_task_active_0", R.layout.fragment_task_active);
      sKeys.put("layout/fragment_topping_gift_edit_0", R.layout.fragment_topping_gift_edit);
      sKeys.put("layout/fragment_topping_gift_send_0", R.layout.fragment_topping_gift_send);
      sKeys.put("layout/fragment_topping_msg_0", R.layout.fragment_topping_msg);
      sKeys.put("layout/fragment_user_center_buffet_0", R.layout.fragment_user_center_buffet);
      sKeys.put("layout/fragment_user_center_mclip_0", R.layout.fragment_user_center_mclip);
      sKeys.put("layout/fragment_user_center_video_0", R.layout.fragment_user_center_video);
      sKeys.put("layout/fragment_user_contribution_0", R.layout.fragment_user_contribution);
      sKeys.put("layout/fragment_video_lock_info_0", R.layout.fragment_video_lock_info);
      sKeys.put("layout/fragment_video_play_0", R.layout.fragment_video_play);
      sKeys.put("layout/fragment_vj_star_0", R.layout.fragment_vj_star);
      sKeys.put("layout/fragment_voice_list_0", R.layout.fragment_voice_list);
      sKeys.put("layout/fragment_voice_main_0", R.layout.fragment_voice_main);
      sKeys.put("layout/fragment_voice_prepare_0", R.layout.fragment_voice_prepare);
      sKeys.put("layout/fragment_voice_talk_0", R.layout.fragment_voice_talk);
      sKeys.put("layout/free_chat_price_set_layout_0", R.layout.free_chat_price_set_layout);
      sKeys.put("layout/gift_draw_layout_0", R.layout.gift_draw_layout);
      sKeys.put("layout/gift_list_item_0", R.layout.gift_list_item);
      sKeys.put("layout/gift_receiver_df_0", R.layout.gift_receiver_df);
      sKeys.put("layout/gift_receiver_item_0", R.layout.gift_receiver_item);
      sKeys.put("layout/guard_rank_df_0", R.layout.guard_rank_df);
      sKeys.put("layout/home_common_fragment_0", R.layout.home_common_fragment);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/home_hot_fragment_new1_0", R.layout.home_hot_fragment_new1);
      sKeys.put("layout/home_latest_list_item_adapter_0", R.layout.home_latest_list_item_adapter);
      sKeys.put("layout/home_latest_voice_item_0", R.layout.home_latest_voice_item);
      sKeys.put("layout/home_pop_fragment_layout_0", R.layout.home_pop_fragment_layout);
      sKeys.put("layout/home_popup_msg_layout_0", R.layout.home_popup_msg_layout);
      sKeys.put("layout/home_recommend_gift_panel_view_0", R.layout.home_recommend_gift_panel_view);
      sKeys.put("layout/home_tab_list_fragment_0", R.layout.home_tab_list_fragment);
      sKeys.put("layout/home_tw_anchor_fragment_0", R.layout.home_tw_anchor_fragment);
      sKeys.put("layout/hot_rec_anchor_view_0", R.layout.hot_rec_anchor_view);
      sKeys.put("layout/im_gift_panel_view_0", R.layout.im_gift_panel_view);
      sKeys.put("layout/im_more_function_0", R.layout.im_more_function);
      sKeys.put("layout/item_ad_anchor_large_0", R.layout.item_ad_anchor_large);
      sKeys.put("layout/item_ad_anchor_small_0", R.layout.item_ad_anchor_small);
      sKeys.put("layout/item_anchor_home_large_video_0", R.layout.item_anchor_home_large_video);
      sKeys.put("layout/item_anchor_home_small_video_0", R.layout.item_anchor_home_small_video);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_company_0", R.layout.item_company);
      sKeys.put("layout/item_gg_list_ad_large_0", R.layout.item_gg_list_ad_large);
      sKeys.put("layout/item_gg_list_ad_small_0", R.layout.item_gg_list_ad_small);
      sKeys.put("layout/item_gift_package_0", R.layout.item_gift_package);
      sKeys.put("layout/item_guard_top_0", R.layout.item_guard_top);
      sKeys.put("layout/item_left_guard_0", R.layout.item_left_guard);
      sKeys.put("layout/item_me_guard_0", R.layout.item_me_guard);
      sKeys.put("layout/item_my_skin_list_info_0", R.layout.item_my_skin_list_info);
      sKeys.put("layout/item_my_ticket_list_info_0", R.layout.item_my_ticket_list_info);
      sKeys.put("layout/item_pk_contri_0", R.layout.item_pk_contri);
      sKeys.put("layout/item_premium_list_info_0", R.layout.item_premium_list_info);
      sKeys.put("layout/item_prop_give_price_list_info_0", R.layout.item_prop_give_price_list_info);
      sKeys.put("layout/item_prop_give_user_list_info_0", R.layout.item_prop_give_user_list_info);
      sKeys.put("layout/item_set_video_gift_num_view_0", R.layout.item_set_video_gift_num_view);
      sKeys.put("layout/item_shop_list_info_0", R.layout.item_shop_list_info);
      sKeys.put("layout/item_shop_purchase_list_info_0", R.layout.item_shop_purchase_list_info);
      sKeys.put("layout/item_suggest_follow_0", R.layout.item_suggest_follow);
      sKeys.put("layout/item_tab_large_0", R.layout.item_tab_large);
      sKeys.put("layout/item_tab_small_0", R.layout.item_tab_small);
      sKeys.put("layout/item_task_acitve_0", R.layout.item_task_acitve);
      sKeys.put("layout/item_ticket_num_view_0", R.layout.item_ticket_num_view);
      sKeys.put("layout/item_video_anchor_view_0", R.layout.item_video_anchor_view);
      sKeys.put("layout/item_vj_star_list_info_0", R.layout.item_vj_star_list_info);
      sKeys.put("layout/item_voice_queue_0", R.layout.item_voice_queue);
      sKeys.put("layout/item_voice_room_0", R.layout.item_voice_room);
      sKeys.put("layout/item_voice_small_room_0", R.layout.item_voice_small_room);
      sKeys.put("layout/live_room_manager1_0", R.layout.live_room_manager1);
      sKeys.put("layout/live_room_manager2_0", R.layout.live_room_manager2);
      sKeys.put("layout/live_room_manager3_0", R.layout.live_room_manager3);
      sKeys.put("layout/live_schedule_df_0", R.layout.live_schedule_df);
      sKeys.put("layout/main_collect_video_fragment_0", R.layout.main_collect_video_fragment);
      sKeys.put("layout/mounts_df_0", R.layout.mounts_df);
      sKeys.put("layout/movie_fragment_0", R.layout.movie_fragment);
      sKeys.put("layout/my_collect_video_fragment_0", R.layout.my_collect_video_fragment);
      sKeys.put("layout/my_company_item_0", R.layout.my_company_item);
      sKeys.put("layout/my_company_layout_0", R.layout.my_company_layout);
      sKeys.put("layout/my_purchase_video_fragment_0", R.layout.my_purchase_video_fragment);
      sKeys.put("layout/my_ticket_layout_0", R.layout.my_ticket_layout);
      sKeys.put("layout/new_user_center_activity_0", R.layout.new_user_center_activity);
      sKeys.put("layout/new_video_fragment_0", R.layout.new_video_fragment);
      // The package_viewpager tag maps to its resource id like any other. Feeding that id to the
      // array getDataBinder yields local id 171 and the one case that overload handles.
      sKeys.put("layout/package_viewpager_0", R.layout.package_viewpager);
      sKeys.put("layout/paid_album_set_price_layout_0", R.layout.paid_album_set_price_layout);
      sKeys.put("layout/pk_choose_time_item_layout_0", R.layout.pk_choose_time_item_layout);
      sKeys.put("layout/pk_choose_time_layout_0", R.layout.pk_choose_time_layout);
      sKeys.put("layout/pk_follow_anchor_item_layout_0", R.layout.pk_follow_anchor_item_layout);
      sKeys.put("layout/pk_follow_anchor_layout_0", R.layout.pk_follow_anchor_layout);
      sKeys.put("layout/pk_follow_df_layout_0", R.layout.pk_follow_df_layout);
      sKeys.put("layout/pk_invite_0", R.layout.pk_invite);
      sKeys.put("layout/pk_punish_0", R.layout.pk_punish);
      sKeys.put("layout/pk_random_anchor_layout_0", R.layout.pk_random_anchor_layout);
      sKeys.put("layout/pk_result_0", R.layout.pk_result);
      sKeys.put("layout/pk_user_contribution_activity_0", R.layout.pk_user_contribution_activity);
      sKeys.put("layout/popup_window_vj_control_0", R.layout.popup_window_vj_control);
      sKeys.put("layout/recommend_anchor_item_adapter_0", R.layout.recommend_anchor_item_adapter);
      sKeys.put("layout/recommend_fragment_0", R.layout.recommend_fragment);
      sKeys.put("layout/room_invite_response_df_0", R.layout.room_invite_response_df);
      sKeys.put("layout/room_invite_set_price_layout_0", R.layout.room_invite_set_price_layout);
      sKeys.put("layout/room_invite_user_layout_0", R.layout.room_invite_user_layout);
      sKeys.put("layout/room_invite_user_list_layout_0", R.layout.room_invite_user_list_layout);
      sKeys.put("layout/rv_guest_layout_0", R.layout.rv_guest_layout);
      sKeys.put("layout/rv_manager_layout_0", R.layout.rv_manager_layout);
      sKeys.put("layout/set_chat_price_layout_0", R.layout.set_chat_price_layout);
      sKeys.put("layout/shop_video_view_df_0", R.layout.shop_video_view_df);
      sKeys.put("layout/sticker_df_layout_0", R.layout.sticker_df_layout);
      sKeys.put("layout/subtitle_video_fragment_0", R.layout.subtitle_video_fragment);
      sKeys.put("layout/suspend_video_layout_0", R.layout.suspend_video_layout);
      sKeys.put("layout/svga_anim_fragment_0", R.layout.svga_anim_fragment);
      sKeys.put("layout/svga_anim_fragment_voice_0", R.layout.svga_anim_fragment_voice);
      sKeys.put("layout/svga_mp4_anim_fragment_0", R.layout.svga_mp4_anim_fragment);
      sKeys.put("layout/user_center_activity_0", R.layout.user_center_activity);
      sKeys.put("layout/user_info_layout_0", R.layout.user_info_layout);
      sKeys.put("layout/video_buffet_choose_time_layout_0", R.layout.video_buffet_choose_time_layout);
      sKeys.put("layout/video_comment_df_0", R.layout.video_comment_df);
      sKeys.put("layout/video_watch_log_df_0", R.layout.video_watch_log_df);
      sKeys.put("layout/view_challenge_layout_0", R.layout.view_challenge_layout);
      sKeys.put("layout/view_controller_0", R.layout.view_controller);
      sKeys.put("layout/view_controller_recommend_0", R.layout.view_controller_recommend);
      sKeys.put("layout/view_device_logout_0", R.layout.view_device_logout);
      sKeys.put("layout/view_launch_game_begin_layout_0", R.layout.view_launch_game_begin_layout);
      sKeys.put("layout/view_lucky_bag_layout_0", R.layout.view_lucky_bag_layout);
      sKeys.put("layout/view_main_anchor_0", R.layout.view_main_anchor);
      sKeys.put("layout/view_supertube_kit_0", R.layout.view_supertube_kit);
      sKeys.put("layout/view_user_info_more_0", R.layout.view_user_info_more);
      sKeys.put("layout/voice_bs_item_layout_0", R.layout.voice_bs_item_layout);
      sKeys.put("layout/voice_bs_layout_0", R.layout.voice_bs_layout);
      sKeys.put("layout/voice_empty_0", R.layout.voice_empty);
      sKeys.put("layout/voice_manager_0", R.layout.voice_manager);
      sKeys.put("layout/voice_more_function_0", R.layout.voice_more_function);
      sKeys.put("layout/voice_talk_0", R.layout.voice_talk);
      sKeys.put("layout/voice_talk_queue_0", R.layout.voice_talk_queue);
      sKeys.put("layout/voice_topic_0", R.layout.voice_topic);
      sKeys.put("layout/watch_end_fragment_0", R.layout.watch_end_fragment);
      // The last of 223 entries; this map has the same layouts as layoutIdsByResId, so every tag
      // it resolves leads to a mapped layout in getDataBinder.
      sKeys.put("layout/window_select_gift_lock_room_0", R.layout.window_select_gift_lock_room);
    }
  }
}
