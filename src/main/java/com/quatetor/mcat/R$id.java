/*
 * Assigns each of a set of names its own int constant. There are no methods, no mutable state and
 * no call order to respect. Every value shares the upper half 0x7f0a. The lower half rises by
 * exactly one per field in two unbroken runs, 0x0153 to 0x02df and 0x0649 to 0x07e5, so within a
 * run a value's distance from the run's start equals the field's position. Fields, and so their
 * numbers, follow character-code order of the names: digits before capitals, capitals before '_',
 * '_' before lowercase, and a name before any longer name it is a prefix of. Each field is a
 * compile-time constant, so compiled readers hold the number itself, and a name and its value must
 * stay paired for code built against them to agree.
 */
package com.quatetor.mcat;

/**
 * Holds only static final int fields set from int literals, so each one is a compile-time
 * constant. javac copies the literal into any class that reads it, reading a field does not run
 * this class's static initialisation, and each field can serve as a switch case label. Because the
 * class is final, no subclass can add or shadow names. A changed value reaches callers only after
 * they are recompiled, since they carry the old literal until then.
 */
public final class R$id {
    /**
     * First and lowest value of the first run. In decimal, 0x7f0a0153 is 0x7f0a0000
     * (2,131,361,792) plus 0x0153 (339), giving 2,131,362,131, which is the form it takes wherever
     * it is printed as a plain int. The top byte 0x7f leaves the sign bit clear, so every value in
     * the class is positive.
     */
    public static final int SelectLuckyTable_rlTableList = 0x7f0a0153;
    public static final int SelectLuckyTable_tvAddRoulette = 0x7f0a0154;
    public static final int SelectLuckyTable_tvTitle = 0x7f0a0155;
    public static final int SelectLuckyTable_vsAddRoulette = 0x7f0a0156;
    /**
     * SelectLuckyTable_ names come before SelectTip_ names because at the first differing
     * character 'L' (0x4C) is below 'T' (0x54). The four SelectLuckyTable_ fields take 0x0153 to
     * 0x0156, and this field continues at 0x0157 with no skip.
     */
    public static final int SelectTip_etEdit = 0x7f0a0157;
    public static final int SelectTip_llEditLayout = 0x7f0a0158;
    public static final int SelectTip_llInput = 0x7f0a0159;
    public static final int SelectTip_rlContainer = 0x7f0a015a;
    public static final int SelectTip_rlLayout = 0x7f0a015b;
    public static final int SelectTip_tvDone = 0x7f0a015c;
    public static final int SelectTip_tvSticker = 0x7f0a015d;
    public static final int SelectTip_tvText = 0x7f0a015e;
    public static final int SpecialGiftView_iv_giftImg = 0x7f0a015f;
    public static final int SpecialGiftView_tv_msg = 0x7f0a0160;
    /**
     * Its offset from the run's start is 0x0161 - 0x0153 = 14, so this is the fifteenth name in
     * sort order. TOP comes before TOP_END and TOP_START because a name that is a prefix of
     * another sorts first. TOP_END then precedes TOP_START because 'E' (0x45) is below 'S' (0x53).
     */
    public static final int TOP = 0x7f0a0161;
    public static final int TOP_END = 0x7f0a0162;
    public static final int TOP_START = 0x7f0a0163;
    public static final int TRIANGLE = 0x7f0a0164;
    /**
     * Comes after TRIANGLE even though 'i' looks alphabetically earlier than 'R'. Ordering
     * compares raw character codes, and uppercase 'R' (0x52) is below lowercase 'i' (0x69). No
     * case folding happens anywhere in the order, so the same letter can land far apart depending
     * on its case.
     */
    public static final int Tip_layout = 0x7f0a0165;
    public static final int Title_tvTitle = 0x7f0a0166;
    /**
     * Precedes TopLayer_bottom_ivGame because at the first difference 'I' (0x49) is below '_'
     * (0x5F). The TopLayer_bottom_ group then occupies eight consecutive values, 0x0168 to 0x016f,
     * ending at TopLayer_bottom_rlTask.
     */
    public static final int TopLayer_bottomIconLayout = 0x7f0a0167;
    public static final int TopLayer_bottom_ivGame = 0x7f0a0168;
    public static final int TopLayer_bottom_ivGift = 0x7f0a0169;
    public static final int TopLayer_bottom_ivMore = 0x7f0a016a;
    public static final int TopLayer_bottom_ivPrivateChat = 0x7f0a016b;
    public static final int TopLayer_bottom_ivPublicChat = 0x7f0a016c;
    public static final int TopLayer_bottom_ivShareDot = 0x7f0a016d;
    public static final int TopLayer_bottom_ivTools = 0x7f0a016e;
    public static final int TopLayer_bottom_rlTask = 0x7f0a016f;
    public static final int TopLayer_ivMinLuckyTable = 0x7f0a0170;
    /**
     * Follows every TopLayer_ name because its second character 'r' (0x72) is above 'o' (0x6F).
     * TopLayer_ivMinLuckyTable at 0x0170 is therefore the only field between the bottom_ group and
     * this one.
     */
    public static final int Translate = 0x7f0a0171;
    /**
     * UserInfoMore_ sorts before UserInfoPopup_ because 'M' (0x4D) is below 'P' (0x50). This
     * single field takes 0x0172, so the popup group starts at the very next value.
     */
    public static final int UserInfoMore_ivWeekStar = 0x7f0a0172;
    /**
     * Opens the UserInfoPopup_ group: 36 consecutive values from 0x0173 to 0x0196, that is 0x0196
     * - 0x0173 + 1 = 0x24. Within it, ivHead precedes ivHead_layout as its prefix. tvPM sorts last
     * among the tv names because 'P' is above the 'N' of tvNickName.
     */
    public static final int UserInfoPopup_clInfoLayout = 0x7f0a0173;
    public static final int UserInfoPopup_gradeView = 0x7f0a0174;
    public static final int UserInfoPopup_ivClose = 0x7f0a0175;
    public static final int UserInfoPopup_ivHead = 0x7f0a0176;
    public static final int UserInfoPopup_ivHead_layout = 0x7f0a0177;
    public static final int UserInfoPopup_ivLock = 0x7f0a0178;
    public static final int UserInfoPopup_ivMore = 0x7f0a0179;
    public static final int UserInfoPopup_ivRank = 0x7f0a017a;
    public static final int UserInfoPopup_ivRankRing = 0x7f0a017b;
    public static final int UserInfoPopup_ivSex = 0x7f0a017c;
    public static final int UserInfoPopup_ivSignVJ = 0x7f0a017d;
    public static final int UserInfoPopup_ivVJLevel = 0x7f0a017e;
    public static final int UserInfoPopup_line = 0x7f0a017f;
    public static final int UserInfoPopup_llAt = 0x7f0a0180;
    public static final int UserInfoPopup_llConsumeData = 0x7f0a0181;
    public static final int UserInfoPopup_llExpData = 0x7f0a0182;
    public static final int UserInfoPopup_llFansData = 0x7f0a0183;
    public static final int UserInfoPopup_llFollow = 0x7f0a0184;
    public static final int UserInfoPopup_llFollowData = 0x7f0a0185;
    public static final int UserInfoPopup_llGift = 0x7f0a0186;
    public static final int UserInfoPopup_llIdxLayout = 0x7f0a0187;
    public static final int UserInfoPopup_llNameLayout = 0x7f0a0188;
    public static final int UserInfoPopup_llPm = 0x7f0a0189;
    public static final int UserInfoPopup_tvAt = 0x7f0a018a;
    public static final int UserInfoPopup_tvConsume = 0x7f0a018b;
    public static final int UserInfoPopup_tvExp = 0x7f0a018c;
    public static final int UserInfoPopup_tvFamily = 0x7f0a018d;
    public static final int UserInfoPopup_tvFansCount = 0x7f0a018e;
    public static final int UserInfoPopup_tvFollow = 0x7f0a018f;
    public static final int UserInfoPopup_tvFollowCount = 0x7f0a0190;
    public static final int UserInfoPopup_tvGift = 0x7f0a0191;
    public static final int UserInfoPopup_tvIdx = 0x7f0a0192;
    public static final int UserInfoPopup_tvIntroduce = 0x7f0a0193;
    public static final int UserInfoPopup_tvLocation = 0x7f0a0194;
    public static final int UserInfoPopup_tvNickName = 0x7f0a0195;
    public static final int UserInfoPopup_tvPM = 0x7f0a0196;
    public static final int ViewUserInfoMore_tvCancel = 0x7f0a0197;
    public static final int ViewUserInfoMore_tvReport = 0x7f0a0198;
    /**
     * ViewUserInfoMore_ precedes ViewVideoPlay_ because 'U' (0x55) is below 'V' (0x56). The
     * ViewVideoPlay_ group then takes 15 values, 0x0199 to 0x01a7. Inside it, ivLiveWave comes
     * before ivStartPlay and ivThumb because 'L' is below 'S' and 'T'.
     */
    public static final int ViewVideoPlay_ivLiveWave = 0x7f0a0199;
    public static final int ViewVideoPlay_ivStartPlay = 0x7f0a019a;
    public static final int ViewVideoPlay_ivThumb = 0x7f0a019b;
    public static final int ViewVideoPlay_llBottom = 0x7f0a019c;
    public static final int ViewVideoPlay_playerView = 0x7f0a019d;
    public static final int ViewVideoPlay_progressBar = 0x7f0a019e;
    public static final int ViewVideoPlay_rlBlank = 0x7f0a019f;
    public static final int ViewVideoPlay_rlContainer = 0x7f0a01a0;
    public static final int ViewVideoPlay_rlIsLive = 0x7f0a01a1;
    public static final int ViewVideoPlay_rlLikeLayout = 0x7f0a01a2;
    public static final int ViewVideoPlay_seekBar = 0x7f0a01a3;
    public static final int ViewVideoPlay_tvCurrentTime = 0x7f0a01a4;
    public static final int ViewVideoPlay_tvLiving = 0x7f0a01a5;
    public static final int ViewVideoPlay_tvTotalTime = 0x7f0a01a6;
    public static final int ViewVideoPlay_videoProgress = 0x7f0a01a7;
    /**
     * WatchAd_ names precede WatchGoogleAd_ names because 'A' (0x41) is below 'G' (0x47). The five
     * WatchAd_ fields run from 0x01a8 to 0x01ac.
     */
    public static final int WatchAd_ivClose = 0x7f0a01a8;
    public static final int WatchAd_ivOpenBox = 0x7f0a01a9;
    public static final int WatchAd_mainView = 0x7f0a01aa;
    public static final int WatchAd_tvAddCoupon = 0x7f0a01ab;
    public static final int WatchAd_videoView = 0x7f0a01ac;
    public static final int WatchGoogleAd_container = 0x7f0a01ad;
    /**
     * Last capital-initial name. 0x01ae - 0x0153 + 1 = 92 fields start with a capital letter.
     * Every lowercase-initial name follows them because the capitals 'A' to 'Z' (0x41 to 0x5A) all
     * sort below 'a' (0x61).
     */
    public static final int WatchGoogleAd_videoProgress = 0x7f0a01ae;
    /**
     * First lowercase-initial name, at 0x01af. "a_" sorts before "about_" because '_' (0x5F) is
     * below 'b' (0x62); the same rule puts b_layout and r_bar ahead of their neighbours further
     * down.
     */
    public static final int a_layout = 0x7f0a01af;
    public static final int about_layout = 0x7f0a01b0;
    public static final int about_me_layout = 0x7f0a01b1;
    public static final int about_me_tv = 0x7f0a01b2;
    public static final int accelerate = 0x7f0a01b3;
    public static final int accept_pk_bt = 0x7f0a01b4;
    public static final int accessibility_action_clickable_span = 0x7f0a01b5;
    /**
     * The 32 accessibility_custom_action_ fields run 0x01b6 to 0x01d5, ordered by their suffixes
     * as strings, not as numbers. _1 is 0x01b7, _10 through _19 take 0x01b8 to 0x01c1, and _2 only
     * appears at 0x01c2. Computing a field as _0 plus n therefore goes wrong from n = 2 onward:
     * 0x01b6 + 2 = 0x01b8, which is _10.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a01b6;
    public static final int accessibility_custom_action_1 = 0x7f0a01b7;
    public static final int accessibility_custom_action_10 = 0x7f0a01b8;
    public static final int accessibility_custom_action_11 = 0x7f0a01b9;
    public static final int accessibility_custom_action_12 = 0x7f0a01ba;
    public static final int accessibility_custom_action_13 = 0x7f0a01bb;
    public static final int accessibility_custom_action_14 = 0x7f0a01bc;
    public static final int accessibility_custom_action_15 = 0x7f0a01bd;
    public static final int accessibility_custom_action_16 = 0x7f0a01be;
    public static final int accessibility_custom_action_17 = 0x7f0a01bf;
    public static final int accessibility_custom_action_18 = 0x7f0a01c0;
    public static final int accessibility_custom_action_19 = 0x7f0a01c1;
    /**
     * The suffix "2" lands after "19" because the comparison goes one character at a time and '2'
     * is above '1'. For the same reason _20 to _29 take 0x01c3 to 0x01cc, _3 follows at 0x01cd,
     * and _30 and _31 come before _4 at 0x01d0.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a01c2;
    public static final int accessibility_custom_action_20 = 0x7f0a01c3;
    public static final int accessibility_custom_action_21 = 0x7f0a01c4;
    public static final int accessibility_custom_action_22 = 0x7f0a01c5;
    public static final int accessibility_custom_action_23 = 0x7f0a01c6;
    public static final int accessibility_custom_action_24 = 0x7f0a01c7;
    public static final int accessibility_custom_action_25 = 0x7f0a01c8;
    public static final int accessibility_custom_action_26 = 0x7f0a01c9;
    public static final int accessibility_custom_action_27 = 0x7f0a01ca;
    public static final int accessibility_custom_action_28 = 0x7f0a01cb;
    public static final int accessibility_custom_action_29 = 0x7f0a01cc;
    public static final int accessibility_custom_action_3 = 0x7f0a01cd;
    public static final int accessibility_custom_action_30 = 0x7f0a01ce;
    public static final int accessibility_custom_action_31 = 0x7f0a01cf;
    public static final int accessibility_custom_action_4 = 0x7f0a01d0;
    public static final int accessibility_custom_action_5 = 0x7f0a01d1;
    public static final int accessibility_custom_action_6 = 0x7f0a01d2;
    public static final int accessibility_custom_action_7 = 0x7f0a01d3;
    public static final int accessibility_custom_action_8 = 0x7f0a01d4;
    public static final int accessibility_custom_action_9 = 0x7f0a01d5;
    public static final int account = 0x7f0a01d6;
    /**
     * Digit '0' (0x30) sorts below every letter, so action0 precedes actionDown, actionDownUp and
     * actionUp. Those three come before action_bar because uppercase letters are below '_'.
     * actionDown precedes actionDownUp as its prefix.
     */
    public static final int action0 = 0x7f0a01d7;
    public static final int actionDown = 0x7f0a01d8;
    public static final int actionDownUp = 0x7f0a01d9;
    public static final int actionUp = 0x7f0a01da;
    public static final int action_bar = 0x7f0a01db;
    public static final int action_bar_activity_content = 0x7f0a01dc;
    public static final int action_bar_container = 0x7f0a01dd;
    public static final int action_bar_root = 0x7f0a01de;
    public static final int action_bar_spinner = 0x7f0a01df;
    public static final int action_bar_subtitle = 0x7f0a01e0;
    public static final int action_bar_title = 0x7f0a01e1;
    public static final int action_container = 0x7f0a01e2;
    public static final int action_context_bar = 0x7f0a01e3;
    public static final int action_divider = 0x7f0a01e4;
    public static final int action_image = 0x7f0a01e5;
    public static final int action_menu_divider = 0x7f0a01e6;
    public static final int action_menu_presenter = 0x7f0a01e7;
    public static final int action_mode_bar = 0x7f0a01e8;
    public static final int action_mode_bar_stub = 0x7f0a01e9;
    public static final int action_mode_close_button = 0x7f0a01ea;
    public static final int action_text = 0x7f0a01eb;
    /**
     * Falls after all 17 action_ names (0x01db to 0x01eb) because 's' (0x73) is above '_' (0x5F).
     * A search for names starting with "action" would therefore meet this field only after the
     * whole underscore group.
     */
    public static final int actions = 0x7f0a01ec;
    public static final int activity_chooser_view_content = 0x7f0a01ed;
    public static final int activity_line = 0x7f0a01ee;
    public static final int activity_sight_player = 0x7f0a01ef;
    /**
     * Precedes ad_banner and the other ad_ names because 'V' (0x56) is below '_'. The ad_ names in
     * turn precede add at 0x01fa because '_' is below 'd' (0x64). add, adjust_height and
     * ads_view_layout then follow in plain letter order.
     */
    public static final int adView_layout = 0x7f0a01f0;
    public static final int ad_banner = 0x7f0a01f1;
    public static final int ad_bannerViewPage = 0x7f0a01f2;
    public static final int ad_big_content = 0x7f0a01f3;
    public static final int ad_big_logo = 0x7f0a01f4;
    public static final int ad_big_title = 0x7f0a01f5;
    public static final int ad_people_tip = 0x7f0a01f6;
    public static final int ad_sd_big = 0x7f0a01f7;
    public static final int ad_sd_small = 0x7f0a01f8;
    public static final int ad_total_num = 0x7f0a01f9;
    public static final int add = 0x7f0a01fa;
    public static final int add_currency1 = 0x7f0a01fb;
    public static final int add_currency2 = 0x7f0a01fc;
    public static final int adjust_height = 0x7f0a01fd;
    public static final int adjust_width = 0x7f0a01fe;
    public static final int ads_view_layout = 0x7f0a01ff;
    public static final int again_coupon_count_tv = 0x7f0a0200;
    public static final int again_gift_count_tv = 0x7f0a0201;
    public static final int again_select_gift_sd = 0x7f0a0202;
    public static final int agentIpTv = 0x7f0a0203;
    public static final int alertTitle = 0x7f0a0204;
    public static final int aligned = 0x7f0a0205;
    public static final int all = 0x7f0a0206;
    public static final int allStates = 0x7f0a0207;
    public static final int always = 0x7f0a0208;
    public static final int anchorIpTv = 0x7f0a0209;
    public static final int anchor_b_layout = 0x7f0a020a;
    public static final int anchor_head = 0x7f0a020b;
    public static final int anchor_head_bg = 0x7f0a020c;
    public static final int anchor_intro_content_tv = 0x7f0a020d;
    public static final int anchor_intro_layout = 0x7f0a020e;
    public static final int anchor_intro_line = 0x7f0a020f;
    public static final int anchor_intro_right_layout = 0x7f0a0210;
    public static final int anchor_iv_icon = 0x7f0a0211;
    public static final int anchor_layout = 0x7f0a0212;
    public static final int anchor_online_status_tv = 0x7f0a0213;
    public static final int anchor_online_status_view = 0x7f0a0214;
    public static final int anchor_rate_sd = 0x7f0a0215;
    public static final int anchor_skin_cover_sd = 0x7f0a0216;
    public static final int anchor_specification_layout = 0x7f0a0217;
    public static final int anchor_status_view = 0x7f0a0218;
    public static final int anchor_tag_skin_sd = 0x7f0a0219;
    public static final int animateToEnd = 0x7f0a021a;
    public static final int animateToStart = 0x7f0a021b;
    public static final int antiClockwise = 0x7f0a021c;
    public static final int anticipate = 0x7f0a021d;
    public static final int anyone_layout = 0x7f0a021e;
    public static final int appBarLayout = 0x7f0a021f;
    public static final int app_name = 0x7f0a0220;
    public static final int arc = 0x7f0a0221;
    public static final int asConfigured = 0x7f0a0222;
    public static final int async = 0x7f0a0223;
    public static final int auto = 0x7f0a0224;
    public static final int autoComplete = 0x7f0a0225;
    public static final int autoCompleteToEnd = 0x7f0a0226;
    public static final int autoCompleteToStart = 0x7f0a0227;
    public static final int autoTv = 0x7f0a0228;
    public static final int auto_focus = 0x7f0a0229;
    public static final int auto_lock_gift_count_tv = 0x7f0a022a;
    public static final int auto_lock_gift_layout = 0x7f0a022b;
    public static final int auto_lock_gift_sd = 0x7f0a022c;
    public static final int automatic = 0x7f0a022d;
    public static final int availableTimeTv = 0x7f0a022e;
    /**
     * First name starting with 'b', at 0x022f. It precedes back_button because '_' is below 'a'.
     * It is unrelated in value to anchor_b_layout at 0x020a, since only whole-name order decides
     * position.
     */
    public static final int b_layout = 0x7f0a022f;
    public static final int back_button = 0x7f0a0230;
    public static final int back_ground_bg = 0x7f0a0231;
    public static final int background = 0x7f0a0232;
    public static final int banner_data_key = 0x7f0a0233;
    public static final int banner_image = 0x7f0a0234;
    public static final int banner_pos_key = 0x7f0a0235;
    public static final int banner_shadow = 0x7f0a0236;
    /**
     * barrage0 to barrage3 take 0x0237 to 0x023a, so adding an index to barrage0's value gives the
     * right field only for indices 0 to 3. barrageCelScrollView follows at 0x023b because digits
     * sort below uppercase letters, and barrageScrollView comes next because 'C' is below 'S'.
     */
    public static final int barrage0 = 0x7f0a0237;
    public static final int barrage1 = 0x7f0a0238;
    public static final int barrage2 = 0x7f0a0239;
    public static final int barrage3 = 0x7f0a023a;
    public static final int barrageCelScrollView = 0x7f0a023b;
    public static final int barrageScrollView = 0x7f0a023c;
    public static final int barrier = 0x7f0a023d;
    public static final int base_info_layout = 0x7f0a023e;
    public static final int baseline = 0x7f0a023f;
    public static final int beauty = 0x7f0a0240;
    public static final int beauty_item_description = 0x7f0a0241;
    public static final int beauty_item_iv = 0x7f0a0242;
    public static final int beauty_item_seekbar = 0x7f0a0243;
    public static final int beauty_item_subscription = 0x7f0a0244;
    public static final int beginOnFirstDraw = 0x7f0a0245;
    public static final int beginning = 0x7f0a0246;
    public static final int bestChoice = 0x7f0a0247;
    public static final int bg_cash = 0x7f0a0248;
    public static final int bg_guard = 0x7f0a0249;
    public static final int bg_rank = 0x7f0a024a;
    public static final int bg_red = 0x7f0a024b;
    public static final int bigAndSmallModeIv = 0x7f0a024c;
    public static final int bigAndSmallModeRl = 0x7f0a024d;
    public static final int big_gifts_open = 0x7f0a024e;
    public static final int big_user_head = 0x7f0a024f;
    public static final int bill_count = 0x7f0a0250;
    public static final int bill_miao = 0x7f0a0251;
    public static final int block = 0x7f0a0252;
    public static final int blockWatch_tv = 0x7f0a0253;
    public static final int block_live_no_data = 0x7f0a0254;
    public static final int block_live_user_content_list = 0x7f0a0255;
    public static final int block_live_user_layout = 0x7f0a0256;
    public static final int block_watch_user_layout = 0x7f0a0257;
    public static final int blocking = 0x7f0a0258;
    public static final int bottom = 0x7f0a0259;
    public static final int bottomPanel = 0x7f0a025a;
    public static final int bottom_bar = 0x7f0a025b;
    public static final int bottom_constrainLayout = 0x7f0a025c;
    public static final int bottom_layout = 0x7f0a025d;
    public static final int bottom_line = 0x7f0a025e;
    public static final int bounce = 0x7f0a025f;
    public static final int bounceBoth = 0x7f0a0260;
    public static final int bounceEnd = 0x7f0a0261;
    public static final int bounceStart = 0x7f0a0262;
    public static final int box_back = 0x7f0a0263;
    public static final int box_back_sb = 0x7f0a0264;
    public static final int box_count = 0x7f0a0265;
    public static final int box_gift_panel = 0x7f0a0266;
    public static final int browser_actions_header_text = 0x7f0a0267;
    public static final int browser_actions_menu_item_icon = 0x7f0a0268;
    public static final int browser_actions_menu_item_text = 0x7f0a0269;
    public static final int browser_actions_menu_items = 0x7f0a026a;
    public static final int browser_actions_menu_view = 0x7f0a026b;
    /**
     * The bt_ names (0x026c to 0x0276) precede btnCancel because '_' (0x5F) is below 'n' (0x6E).
     * btnCancel, btnCheck, btnPlayPause and btnSubmit then precede btn_back because uppercase
     * letters are below '_'.
     */
    public static final int bt_by_step = 0x7f0a026c;
    public static final int bt_cancel = 0x7f0a026d;
    public static final int bt_combine = 0x7f0a026e;
    public static final int bt_end_room = 0x7f0a026f;
    public static final int bt_follow = 0x7f0a0270;
    public static final int bt_line = 0x7f0a0271;
    public static final int bt_ok = 0x7f0a0272;
    public static final int bt_police = 0x7f0a0273;
    public static final int bt_seal = 0x7f0a0274;
    public static final int bt_send = 0x7f0a0275;
    public static final int bt_stay_room = 0x7f0a0276;
    public static final int btnCancel = 0x7f0a0277;
    public static final int btnCheck = 0x7f0a0278;
    public static final int btnPlayPause = 0x7f0a0279;
    public static final int btnSubmit = 0x7f0a027a;
    public static final int btn_back = 0x7f0a027b;
    public static final int btn_cancel = 0x7f0a027c;
    public static final int btn_commit = 0x7f0a027d;
    public static final int btn_copylink = 0x7f0a027e;
    public static final int btn_dynamic_link = 0x7f0a027f;
    public static final int btn_facebook = 0x7f0a0280;
    public static final int btn_follow = 0x7f0a0281;
    public static final int btn_get = 0x7f0a0282;
    public static final int btn_wechat = 0x7f0a0283;
    public static final int btn_wechatFriends = 0x7f0a0284;
    public static final int button = 0x7f0a0285;
    public static final int buttonPanel = 0x7f0a0286;
    public static final int button_icon = 0x7f0a0287;
    public static final int button_text = 0x7f0a0288;
    public static final int cache_measures = 0x7f0a0289;
    public static final int camera = 0x7f0a028a;
    public static final int cameraView = 0x7f0a028b;
    public static final int cancel = 0x7f0a028c;
    public static final int cancelBtn = 0x7f0a028d;
    public static final int cancel_action = 0x7f0a028e;
    public static final int cancel_button = 0x7f0a028f;
    public static final int cancel_random_pk_bt = 0x7f0a0290;
    public static final int card = 0x7f0a0291;
    public static final int carryVelocity = 0x7f0a0292;
    public static final int cash = 0x7f0a0293;
    public static final int cash_num = 0x7f0a0294;
    public static final int cbLoopViewPager = 0x7f0a0295;
    public static final int cb_item_tag = 0x7f0a0296;
    public static final int cb_original = 0x7f0a0297;
    public static final int cel_content_tv = 0x7f0a0298;
    public static final int cel_ivHead = 0x7f0a0299;
    public static final int cel_levelCrown = 0x7f0a029a;
    public static final int cel_star = 0x7f0a029b;
    public static final int cel_user_grade_level = 0x7f0a029c;
    public static final int cel_user_name_tv = 0x7f0a029d;
    public static final int cel_win_Iv = 0x7f0a029e;
    public static final int center = 0x7f0a029f;
    public static final int centerCrop = 0x7f0a02a0;
    public static final int centerInside = 0x7f0a02a1;
    public static final int center_bottom_layout = 0x7f0a02a2;
    public static final int center_horizontal = 0x7f0a02a3;
    public static final int center_vertical = 0x7f0a02a4;
    public static final int center_yellow_anim = 0x7f0a02a5;
    public static final int chain = 0x7f0a02a6;
    public static final int chains = 0x7f0a02a7;
    public static final int challenge_layout = 0x7f0a02a8;
    public static final int challenge_progress = 0x7f0a02a9;
    public static final int changeCdnTv = 0x7f0a02aa;
    public static final int changePushNodeTv = 0x7f0a02ab;
    public static final int chat_iv_follow = 0x7f0a02ac;
    public static final int check = 0x7f0a02ad;
    public static final int check_box = 0x7f0a02ae;
    public static final int check_head_status = 0x7f0a02af;
    public static final int check_update_layout = 0x7f0a02b0;
    public static final int checkbox = 0x7f0a02b1;
    public static final int checked = 0x7f0a02b2;
    public static final int chip = 0x7f0a02b3;
    /**
     * chip1 to chip3 follow chip, which is their prefix, and precede chip_group because '1' to '3'
     * (0x31 to 0x33) are below '_'. The five fields fill 0x02b3 to 0x02b7 without a skip.
     */
    public static final int chip1 = 0x7f0a02b4;
    public static final int chip2 = 0x7f0a02b5;
    public static final int chip3 = 0x7f0a02b6;
    public static final int chip_group = 0x7f0a02b7;
    public static final int choose_gift_layout = 0x7f0a02b8;
    public static final int choose_tab_id_content = 0x7f0a02b9;
    public static final int choose_tab_id_layout = 0x7f0a02ba;
    public static final int choose_tab_id_title = 0x7f0a02bb;
    public static final int chronometer = 0x7f0a02bc;
    /**
     * circle, circle2, circle3, circle4 and circle_center take 0x02bd to 0x02c1. There is no
     * circle1, so a suffix does not equal the distance from circle: circle2 is only one step after
     * it.
     */
    public static final int circle = 0x7f0a02bd;
    public static final int circle2 = 0x7f0a02be;
    public static final int circle3 = 0x7f0a02bf;
    public static final int circle4 = 0x7f0a02c0;
    public static final int circle_center = 0x7f0a02c1;
    public static final int city = 0x7f0a02c2;
    public static final int city_list = 0x7f0a02c3;
    public static final int cl_announcement = 0x7f0a02c4;
    public static final int cl_content = 0x7f0a02c5;
    public static final int cl_cover = 0x7f0a02c6;
    public static final int cl_lock_room = 0x7f0a02c7;
    public static final int cl_name = 0x7f0a02c8;
    public static final int cl_navigation_bar = 0x7f0a02c9;
    public static final int cl_task_month = 0x7f0a02ca;
    public static final int cl_task_normal = 0x7f0a02cb;
    public static final int cl_top = 0x7f0a02cc;
    public static final int cl_view = 0x7f0a02cd;
    public static final int clear_cache_layout = 0x7f0a02ce;
    public static final int clear_text = 0x7f0a02cf;
    public static final int clip_horizontal = 0x7f0a02d0;
    public static final int clip_vertical = 0x7f0a02d1;
    public static final int clockwise = 0x7f0a02d2;
    public static final int close = 0x7f0a02d3;
    public static final int closeTv = 0x7f0a02d4;
    public static final int close_packet = 0x7f0a02d5;
    public static final int close_punish_iv = 0x7f0a02d6;
    public static final int closest = 0x7f0a02d7;
    public static final int coin = 0x7f0a02d8;
    public static final int coin_num = 0x7f0a02d9;
    public static final int coin_tv = 0x7f0a02da;
    public static final int collapseActionView = 0x7f0a02db;
    public static final int coller = 0x7f0a02dc;
    /**
     * Sits near the end of the first run: 0x02dd is 394 steps past 0x0153. Names beginning "com_"
     * follow "coller" because 'm' (0x6D) is above 'l' (0x6C).
     */
    public static final int com_facebook_body_frame = 0x7f0a02dd;
    public static final int com_facebook_button_xout = 0x7f0a02de;
    /**
     * This is the last entry of this run, 0x02df. From the first entry, 0x0153, the range covers 0x02df -
     * 0x0153 + 1 = 0x18d, which is 397 indices. That matches the 397 fields, so the block is
     * dense.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f0a02df;
    /**
     * Opens the second run at 0x0649, which is 2,131,363,401 in decimal. The run spans 0x07e5 -
     * 0x0649 + 1 = 0x19d = 413 values, the same as the number of fields through
     * rc_conversation_read_receipt, and values rise by one per line, so none is skipped or reused.
     * Writing the literals without spaces around '=' has no effect on the constants.
     */
    public static final int ll_get=0x7f0a0649;
    public static final int ll_info=0x7f0a064a;
    public static final int ll_loading=0x7f0a064b;
    public static final int ll_lock_room=0x7f0a064c;
    public static final int ll_luckyTable=0x7f0a064d;
    /**
     * Eight ll_makeup_group_ fields occupy 0x064e to 0x0655 in the string order of their suffixes.
     * eye precedes eyeball, eyelash and eyeliner because it is their common prefix, and face and
     * lip follow because 'f' and 'l' are above 'e'.
     */
    public static final int ll_makeup_group_brow=0x7f0a064e;
    public static final int ll_makeup_group_cheeks=0x7f0a064f;
    public static final int ll_makeup_group_eye=0x7f0a0650;
    public static final int ll_makeup_group_eyeball=0x7f0a0651;
    public static final int ll_makeup_group_eyelash=0x7f0a0652;
    public static final int ll_makeup_group_eyeliner=0x7f0a0653;
    public static final int ll_makeup_group_face=0x7f0a0654;
    public static final int ll_makeup_group_lip=0x7f0a0655;
    public static final int ll_mute=0x7f0a0656;
    public static final int ll_nav_title=0x7f0a0657;
    public static final int ll_no_game=0x7f0a0658;
    public static final int ll_no_result=0x7f0a0659;
    public static final int ll_num_container=0x7f0a065a;
    public static final int ll_parent=0x7f0a065b;
    public static final int ll_public_message_filter=0x7f0a065c;
    public static final int ll_recommend=0x7f0a065d;
    public static final int ll_room_manager_bg=0x7f0a065e;
    public static final int ll_root=0x7f0a065f;
    public static final int ll_send=0x7f0a0660;
    public static final int ll_send_public_message=0x7f0a0661;
    public static final int ll_setDpi=0x7f0a0662;
    public static final int ll_share_container=0x7f0a0663;
    public static final int ll_special_effects=0x7f0a0664;
    public static final int ll_sticker=0x7f0a0665;
    public static final int ll_sticker_adjust=0x7f0a0666;
    public static final int ll_tap=0x7f0a0667;
    public static final int ll_task=0x7f0a0668;
    public static final int ll_time=0x7f0a0669;
    public static final int ll_title=0x7f0a066a;
    public static final int ll_top=0x7f0a066b;
    public static final int ll_ufo_content=0x7f0a066c;
    /**
     * ll_video1 and ll_video2 (0x066d and 0x066e) precede ll_video_content because digits sort
     * below '_'.
     */
    public static final int ll_video1=0x7f0a066d;
    public static final int ll_video2=0x7f0a066e;
    public static final int ll_video_content=0x7f0a066f;
    public static final int ll_web=0x7f0a0670;
    /**
     * Sorts after every ll_ name because its second character 'o' (0x6F) is above 'l' (0x6C). It
     * still precedes load_more_load_complete_view because uppercase 'P' is below 'a', so this
     * mixed-case name sits between two lowercase groups at 0x0671.
     */
    public static final int loPageTurningPoint=0x7f0a0671;
    public static final int load_more_load_complete_view=0x7f0a0672;
    public static final int load_more_load_end_view=0x7f0a0673;
    public static final int load_more_load_fail_view=0x7f0a0674;
    public static final int load_more_loading_view=0x7f0a0675;
    public static final int loading=0x7f0a0676;
    public static final int loadingStateParent=0x7f0a0677;
    public static final int loading_progress=0x7f0a0678;
    public static final int loading_text=0x7f0a0679;
    public static final int lockRoomCover=0x7f0a067a;
    public static final int lockRoomPreview_ivCover=0x7f0a067b;
    public static final int lockRoomPreview_ivWaiting=0x7f0a067c;
    public static final int lockRoomPreview_player=0x7f0a067d;
    public static final int lockRoomPreview_tvLoading=0x7f0a067e;
    public static final int lock_bg=0x7f0a067f;
    public static final int lock_way_coupon_tv=0x7f0a0680;
    public static final int lock_way_gift_coupon_tv=0x7f0a0681;
    public static final int lock_way_gift_tv=0x7f0a0682;
    public static final int lock_way_ticket_pwd_tv=0x7f0a0683;
    public static final int lock_way_ticket_tv=0x7f0a0684;
    public static final int logout=0x7f0a0685;
    public static final int longImg=0x7f0a0686;
    public static final int look_tv=0x7f0a0687;
    public static final int lottie_layer_name=0x7f0a0688;
    public static final int lt_videoitem_dlike=0x7f0a0689;
    public static final int lv_chat=0x7f0a068a;
    public static final int magic_indicator1=0x7f0a068b;
    public static final int main_anchor_include=0x7f0a068c;
    public static final int main_bg=0x7f0a068d;
    public static final int main_container=0x7f0a068e;
    public static final int manager_layout=0x7f0a068f;
    public static final int mark_sd=0x7f0a0690;
    public static final int mask=0x7f0a0691;
    public static final int masked=0x7f0a0692;
    public static final int master_sd=0x7f0a0693;
    public static final int match_constraint=0x7f0a0694;
    public static final int match_parent=0x7f0a0695;
    /**
     * The 19 material_ fields take 0x0696 to 0x06a8 as one block. The 23 mtrl_ fields take 0x06d0
     * to 0x06e6 further on. The two prefixes are far apart because "ma" sorts below the "me",
     * "mi", "mo" and "mp" names, while "mt" comes after all of them.
     */
    public static final int material_clock_display=0x7f0a0696;
    public static final int material_clock_face=0x7f0a0697;
    public static final int material_clock_hand=0x7f0a0698;
    public static final int material_clock_period_am_button=0x7f0a0699;
    public static final int material_clock_period_pm_button=0x7f0a069a;
    public static final int material_clock_period_toggle=0x7f0a069b;
    public static final int material_hour_text_input=0x7f0a069c;
    public static final int material_hour_tv=0x7f0a069d;
    public static final int material_label=0x7f0a069e;
    public static final int material_minute_text_input=0x7f0a069f;
    public static final int material_minute_tv=0x7f0a06a0;
    public static final int material_textinput_timepicker=0x7f0a06a1;
    public static final int material_timepicker_cancel_button=0x7f0a06a2;
    public static final int material_timepicker_container=0x7f0a06a3;
    public static final int material_timepicker_edit_text=0x7f0a06a4;
    public static final int material_timepicker_mode_button=0x7f0a06a5;
    public static final int material_timepicker_ok_button=0x7f0a06a6;
    public static final int material_timepicker_view=0x7f0a06a7;
    public static final int material_value_index=0x7f0a06a8;
    public static final int may_like_layout=0x7f0a06a9;
    public static final int me_coupons_iv=0x7f0a06aa;
    public static final int me_coupons_tv=0x7f0a06ab;
    public static final int me_enter_iv=0x7f0a06ac;
    public static final int me_fans_contribution_iv=0x7f0a06ad;
    public static final int me_fans_contribution_tv=0x7f0a06ae;
    public static final int me_iv_ticket=0x7f0a06af;
    public static final int me_iv_video_pay=0x7f0a06b0;
    public static final int me_sex_iv=0x7f0a06b1;
    public static final int medal_layout=0x7f0a06b2;
    public static final int medal_level=0x7f0a06b3;
    public static final int medal_name=0x7f0a06b4;
    public static final int media_actions=0x7f0a06b5;
    public static final int media_controller_compat_view_tag=0x7f0a06b6;
    public static final int memberItem=0x7f0a06b7;
    public static final int menu_crop=0x7f0a06b8;
    public static final int menu_id_complete=0x7f0a06b9;
    public static final int menu_id_confirm=0x7f0a06ba;
    public static final int menu_loader=0x7f0a06bb;
    public static final int menu_share=0x7f0a06bc;
    public static final int message=0x7f0a06bd;
    public static final int message_filter=0x7f0a06be;
    public static final int messenger_send_button=0x7f0a06bf;
    public static final int miaoboTitle=0x7f0a06c0;
    public static final int middle=0x7f0a06c1;
    public static final int middle_pay_live_layout=0x7f0a06c2;
    public static final int middle_pay_video_layout=0x7f0a06c3;
    public static final int min=0x7f0a06c4;
    public static final int mini=0x7f0a06c5;
    public static final int money_layout=0x7f0a06c6;
    public static final int month=0x7f0a06c7;
    public static final int month_grid=0x7f0a06c8;
    public static final int month_navigation_bar=0x7f0a06c9;
    public static final int month_navigation_fragment_toggle=0x7f0a06ca;
    public static final int month_navigation_next=0x7f0a06cb;
    public static final int month_navigation_previous=0x7f0a06cc;
    public static final int month_title=0x7f0a06cd;
    public static final int motion_base=0x7f0a06ce;
    public static final int mp_videoView=0x7f0a06cf;
    public static final int mtrl_anchor_parent=0x7f0a06d0;
    /**
     * mtrl_calendar_ names fill eight consecutive values, 0x06d1 to 0x06d8. mtrl_anchor_parent
     * precedes them at 0x06d0 because 'a' is below 'c', and mtrl_card_checked_layer_id follows
     * because "car" is above "cal".
     */
    public static final int mtrl_calendar_day_selector_frame=0x7f0a06d1;
    public static final int mtrl_calendar_days_of_week=0x7f0a06d2;
    public static final int mtrl_calendar_frame=0x7f0a06d3;
    public static final int mtrl_calendar_main_pane=0x7f0a06d4;
    public static final int mtrl_calendar_months=0x7f0a06d5;
    public static final int mtrl_calendar_selection_frame=0x7f0a06d6;
    public static final int mtrl_calendar_text_input_frame=0x7f0a06d7;
    public static final int mtrl_calendar_year_selector_frame=0x7f0a06d8;
    public static final int mtrl_card_checked_layer_id=0x7f0a06d9;
    public static final int mtrl_child_content_container=0x7f0a06da;
    public static final int mtrl_internal_children_alpha_tag=0x7f0a06db;
    public static final int mtrl_motion_snapshot_view=0x7f0a06dc;
    public static final int mtrl_picker_fullscreen=0x7f0a06dd;
    public static final int mtrl_picker_header=0x7f0a06de;
    public static final int mtrl_picker_header_selection_text=0x7f0a06df;
    public static final int mtrl_picker_header_title_and_selection=0x7f0a06e0;
    public static final int mtrl_picker_header_toggle=0x7f0a06e1;
    public static final int mtrl_picker_text_input_date=0x7f0a06e2;
    public static final int mtrl_picker_text_input_range_end=0x7f0a06e3;
    public static final int mtrl_picker_text_input_range_start=0x7f0a06e4;
    public static final int mtrl_picker_title_text=0x7f0a06e5;
    public static final int mtrl_view_tag_bottom_padding=0x7f0a06e6;
    public static final int multiply=0x7f0a06e7;
    public static final int music_rv=0x7f0a06e8;
    public static final int mvp_layout=0x7f0a06e9;
    public static final int my_anchor_grade_level=0x7f0a06ea;
    public static final int my_anchor_name_tv=0x7f0a06eb;
    public static final int my_info_layout=0x7f0a06ec;
    /**
     * Fields with the same suffix under my_ and other_ are not a fixed distance apart.
     * my_pk_rank_tv1 is 0x06ed and other_pk_rank_tv1 is 0x073b, 78 apart, while my_user_head
     * 0x06f3 and other_user_head 0x073f are 76 apart. Each counterpart has to be named directly;
     * it cannot be found by adding an offset.
     */
    public static final int my_pk_rank_tv1=0x7f0a06ed;
    public static final int my_pk_rank_tv2=0x7f0a06ee;
    public static final int my_room_layout=0x7f0a06ef;
    public static final int my_room_manager_layout=0x7f0a06f0;
    public static final int my_sd_head=0x7f0a06f1;
    public static final int my_user_grade_level=0x7f0a06f2;
    public static final int my_user_head=0x7f0a06f3;
    public static final int my_user_mb_tv=0x7f0a06f4;
    public static final int my_user_name_tv=0x7f0a06f5;
    public static final int my_user_no_tv=0x7f0a06f6;
    public static final int my_user_rank_iv=0x7f0a06f7;
    public static final int name=0x7f0a06f8;
    public static final int name_layout=0x7f0a06f9;
    public static final int navigation_bar_item_icon_view=0x7f0a06fa;
    public static final int navigation_bar_item_labels_group=0x7f0a06fb;
    public static final int navigation_bar_item_large_label_view=0x7f0a06fc;
    public static final int navigation_bar_item_small_label_view=0x7f0a06fd;
    public static final int navigation_header_container=0x7f0a06fe;
    /**
     * never at 0x06ff and neverCompleteToEnd at 0x0700 cross into the next byte. That is ordinary
     * counting by one, so the two are still adjacent values.
     */
    public static final int never=0x7f0a06ff;
    public static final int neverCompleteToEnd=0x7f0a0700;
    public static final int neverCompleteToStart=0x7f0a0701;
    public static final int never_display=0x7f0a0702;
    public static final int new_flag=0x7f0a0703;
    public static final int new_layout=0x7f0a0704;
    public static final int next_level=0x7f0a0705;
    public static final int ngbAddressTv=0x7f0a0706;
    public static final int nick=0x7f0a0707;
    public static final int nick_editor=0x7f0a0708;
    public static final int nicknameTv=0x7f0a0709;
    public static final int nickname_layout=0x7f0a070a;
    public static final int noScroll=0x7f0a070b;
    public static final int noState=0x7f0a070c;
    public static final int no_company_layout=0x7f0a070d;
    public static final int no_data=0x7f0a070e;
    public static final int no_data_layout=0x7f0a070f;
    public static final int no_iv=0x7f0a0710;
    public static final int no_private_image=0x7f0a0711;
    public static final int no_result_layout=0x7f0a0712;
    public static final int none=0x7f0a0713;
    public static final int normal=0x7f0a0714;
    public static final int normalState=0x7f0a0715;
    public static final int normal_lock_layout=0x7f0a0716;
    public static final int north=0x7f0a0717;
    public static final int notice_view=0x7f0a0718;
    public static final int notification=0x7f0a0719;
    public static final int notification_background=0x7f0a071a;
    public static final int notification_main_column=0x7f0a071b;
    public static final int notification_main_column_container=0x7f0a071c;
    public static final int notify_live=0x7f0a071d;
    public static final int num_gift_title_layout=0x7f0a071e;
    public static final int num_layout=0x7f0a071f;
    public static final int num_tv=0x7f0a0720;
    public static final int off=0x7f0a0721;
    public static final int offline_dialog_advertiser_name=0x7f0a0722;
    public static final int offline_dialog_image=0x7f0a0723;
    public static final int offline_dialog_text=0x7f0a0724;
    public static final int ok_tv=0x7f0a0725;
    public static final int on=0x7f0a0726;
    public static final int onAttachStateChangeListener=0x7f0a0727;
    public static final int onDateChanged=0x7f0a0728;
    public static final int one=0x7f0a0729;
    public static final int onlinePopulationTv=0x7f0a072a;
    public static final int open_graph=0x7f0a072b;
    public static final int open_guard_button=0x7f0a072c;
    public static final int openfans_layout=0x7f0a072d;
    public static final int opinion_contact_et=0x7f0a072e;
    public static final int opinion_content_et=0x7f0a072f;
    public static final int opinion_layout=0x7f0a0730;
    public static final int opinion_submit=0x7f0a0731;
    /**
     * options1 to options3 are 0x0732 to 0x0734 and precede optionspicker because digits sort
     * below lowercase letters.
     */
    public static final int options1=0x7f0a0732;
    public static final int options2=0x7f0a0733;
    public static final int options3=0x7f0a0734;
    public static final int optionspicker=0x7f0a0735;
    public static final int origin_image=0x7f0a0736;
    public static final int other_anchor_grade_level=0x7f0a0737;
    public static final int other_anchor_name_tv=0x7f0a0738;
    public static final int other_bg_layout=0x7f0a0739;
    public static final int other_layout=0x7f0a073a;
    public static final int other_pk_rank_tv1=0x7f0a073b;
    public static final int other_pk_rank_tv2=0x7f0a073c;
    public static final int other_sd_head=0x7f0a073d;
    public static final int other_user_grade_level=0x7f0a073e;
    public static final int other_user_head=0x7f0a073f;
    public static final int other_user_mb_tv=0x7f0a0740;
    public static final int other_user_name_tv=0x7f0a0741;
    public static final int other_user_no_tv=0x7f0a0742;
    public static final int other_user_rank_iv=0x7f0a0743;
    public static final int outline=0x7f0a0744;
    public static final int outmost_container=0x7f0a0745;
    public static final int outward=0x7f0a0746;
    public static final int oval=0x7f0a0747;
    public static final int overshoot=0x7f0a0748;
    public static final int package_rg=0x7f0a0749;
    public static final int package_viewpager=0x7f0a074a;
    public static final int packed=0x7f0a074b;
    public static final int packet=0x7f0a074c;
    public static final int packet_rank=0x7f0a074d;
    public static final int packet_tip=0x7f0a074e;
    public static final int page=0x7f0a074f;
    public static final int parallax=0x7f0a0750;
    public static final int parent=0x7f0a0751;
    public static final int parentPanel=0x7f0a0752;
    public static final int parentRelative=0x7f0a0753;
    public static final int parent_matrix=0x7f0a0754;
    public static final int password_toggle=0x7f0a0755;
    public static final int path=0x7f0a0756;
    public static final int pathRelative=0x7f0a0757;
    public static final int pay_again_tip_layout=0x7f0a0758;
    public static final int pay_live_layout=0x7f0a0759;
    public static final int pay_sys_layout=0x7f0a075a;
    public static final int pay_video_layout=0x7f0a075b;
    public static final int pb_month_complete=0x7f0a075c;
    public static final int peekHeight=0x7f0a075d;
    public static final int percent=0x7f0a075e;
    public static final int photo_recycler_view=0x7f0a075f;
    public static final int pic_type_layout=0x7f0a0760;
    public static final int picture_cancel=0x7f0a0761;
    public static final int picture_id_preview=0x7f0a0762;
    public static final int picture_left_back=0x7f0a0763;
    public static final int picture_recycler=0x7f0a0764;
    public static final int picture_title=0x7f0a0765;
    public static final int picture_tv_cancel=0x7f0a0766;
    public static final int picture_tv_ok=0x7f0a0767;
    public static final int picture_tv_photo=0x7f0a0768;
    public static final int picture_tv_video=0x7f0a0769;
    public static final int pin=0x7f0a076a;
    public static final int pk_again_iv=0x7f0a076b;
    public static final int pk_choose_time_recycleView=0x7f0a076c;
    public static final int pk_contri_bg_iv=0x7f0a076d;
    public static final int pk_contri_iv=0x7f0a076e;
    public static final int pk_fragment_adBanner=0x7f0a076f;
    public static final int pk_invite_content=0x7f0a0770;
    public static final int pk_iv=0x7f0a0771;
    public static final int pk_live_root=0x7f0a0772;
    public static final int pk_recycleView=0x7f0a0773;
    public static final int pk_result=0x7f0a0774;
    /**
     * pk_result_iv1 to pk_result_iv3 take 0x0775 to 0x0777 and follow pk_result, their prefix, at
     * 0x0774. pk_success_title then continues at 0x0778.
     */
    public static final int pk_result_iv1=0x7f0a0775;
    public static final int pk_result_iv2=0x7f0a0776;
    public static final int pk_result_iv3=0x7f0a0777;
    public static final int pk_success_title=0x7f0a0778;
    public static final int pk_time=0x7f0a0779;
    public static final int pk_time_layout=0x7f0a077a;
    public static final int pk_total=0x7f0a077b;
    public static final int pk_win=0x7f0a077c;
    public static final int playbackView=0x7f0a077d;
    public static final int pm_layout=0x7f0a077e;
    public static final int pop_share=0x7f0a077f;
    public static final int popup_dialog_button_cancel=0x7f0a0780;
    public static final int popup_dialog_button_ok=0x7f0a0781;
    public static final int popup_dialog_message=0x7f0a0782;
    public static final int popup_dialog_prompt_button=0x7f0a0783;
    public static final int popup_dialog_title=0x7f0a0784;
    public static final int popuplayout=0x7f0a0785;
    public static final int portrait=0x7f0a0786;
    public static final int position=0x7f0a0787;
    public static final int positionIcon=0x7f0a0788;
    public static final int postLayout=0x7f0a0789;
    public static final int premium_choose_title_layout=0x7f0a078a;
    public static final int premium_play=0x7f0a078b;
    public static final int premium_select_layout=0x7f0a078c;
    public static final int press_to_speech_btn=0x7f0a078d;
    public static final int preview=0x7f0a078e;
    public static final int preview_image=0x7f0a078f;
    public static final int preview_pager=0x7f0a0790;
    public static final int price_iv=0x7f0a0791;
    public static final int price_layout=0x7f0a0792;
    public static final int price_tv=0x7f0a0793;
    public static final int privacy_protect_layout=0x7f0a0794;
    public static final int private_chat_recyclerView=0x7f0a0795;
    public static final int pro_layout=0x7f0a0796;
    /**
     * progress, progressBar, progress_bar, progress_circular, progress_horizontal and
     * progress_view take 0x0797 to 0x079c. The bare prefix comes first, then 'B' (0x42), then the
     * '_' names in order of the letter after the underscore. progressBar and progress_bar are
     * distinct names with distinct values, one apart.
     */
    public static final int progress=0x7f0a0797;
    public static final int progressBar=0x7f0a0798;
    public static final int progress_bar=0x7f0a0799;
    public static final int progress_circular=0x7f0a079a;
    public static final int progress_horizontal=0x7f0a079b;
    public static final int progress_view=0x7f0a079c;
    public static final int prop_cover=0x7f0a079d;
    public static final int prop_give_back_iv=0x7f0a079e;
    public static final int prop_give_detail_cover=0x7f0a079f;
    public static final int prop_give_detail_layout=0x7f0a07a0;
    public static final int prop_give_detail_recycle_view=0x7f0a07a1;
    public static final int prop_give_detail_title_tv=0x7f0a07a2;
    public static final int prop_give_follow_user_list_recycle_view=0x7f0a07a3;
    public static final int prop_give_price_layout=0x7f0a07a4;
    public static final int prop_give_price_tv=0x7f0a07a5;
    public static final int prop_give_search_user_list_recycle_view=0x7f0a07a6;
    public static final int prop_give_success_content_tv=0x7f0a07a7;
    public static final int prop_give_success_cover=0x7f0a07a8;
    public static final int prop_give_success_ok_tv=0x7f0a07a9;
    public static final int prop_give_success_title_tv=0x7f0a07aa;
    public static final int prop_give_success_user_layout=0x7f0a07ab;
    public static final int prop_give_top_layout=0x7f0a07ac;
    public static final int prop_give_user_grade_view=0x7f0a07ad;
    public static final int prop_give_user_layout=0x7f0a07ae;
    public static final int prop_give_user_name_tv=0x7f0a07af;
    public static final int prop_give_user_sd=0x7f0a07b0;
    public static final int prop_give_user_sex_iv=0x7f0a07b1;
    public static final int prop_give_user_state_iv=0x7f0a07b2;
    public static final int punish_layout=0x7f0a07b3;
    public static final int purchase_tv=0x7f0a07b4;
    public static final int pushNodeItemRl=0x7f0a07b5;
    public static final int pv_luxury_reward=0x7f0a07b6;
    public static final int pv_normal_reward=0x7f0a07b7;
    public static final int pv_online=0x7f0a07b8;
    public static final int pv_task_unlock=0x7f0a07b9;
    public static final int qr_sd=0x7f0a07ba;
    public static final int queue=0x7f0a07bb;
    public static final int quick_send_gift=0x7f0a07bc;
    public static final int quit=0x7f0a07bd;
    /**
     * r_bar and r_lv (0x07be and 0x07bf) precede radio because '_' (0x5F) is below 'a' (0x61), the
     * same rule that put a_layout and b_layout first in their letters.
     */
    public static final int r_bar=0x7f0a07be;
    public static final int r_lv=0x7f0a07bf;
    public static final int radio=0x7f0a07c0;
    public static final int radioGroup_main=0x7f0a07c1;
    public static final int random_pk_bt=0x7f0a07c2;
    public static final int random_pk_wait_tip_tv=0x7f0a07c3;
    public static final int rank_layout=0x7f0a07c4;
    public static final int rank_num=0x7f0a07c5;
    public static final int rank_num_layout=0x7f0a07c6;
    public static final int ratio=0x7f0a07c7;
    /**
     * rc_ fields start here at 0x07c8 and run to the end of the class. The eight rc_ac_ names,
     * 0x07c8 to 0x07cf, come before rc_action_bar_back because the '_' after "rc_ac" is below the
     * 't' of "rc_act".
     */
    public static final int rc_ac_btn_download_button=0x7f0a07c8;
    public static final int rc_ac_iv_file_type_image=0x7f0a07c9;
    public static final int rc_ac_layout_preview_container=0x7f0a07ca;
    public static final int rc_ac_ll_base_title=0x7f0a07cb;
    public static final int rc_ac_ll_content_container=0x7f0a07cc;
    public static final int rc_ac_ll_download_file_detail_info=0x7f0a07cd;
    public static final int rc_ac_tv_file_name=0x7f0a07ce;
    public static final int rc_ac_tv_file_size=0x7f0a07cf;
    public static final int rc_action_bar_back=0x7f0a07d0;
    public static final int rc_action_bar_ok=0x7f0a07d1;
    public static final int rc_action_bar_title=0x7f0a07d2;
    public static final int rc_audio_state_image=0x7f0a07d3;
    public static final int rc_audio_state_text=0x7f0a07d4;
    public static final int rc_audio_timer=0x7f0a07d5;
    public static final int rc_base_container=0x7f0a07d6;
    public static final int rc_btn_cancel=0x7f0a07d7;
    public static final int rc_btn_ok=0x7f0a07d8;
    public static final int rc_checkbox=0x7f0a07d9;
    public static final int rc_cl_content=0x7f0a07da;
    public static final int rc_close_button=0x7f0a07db;
    public static final int rc_content=0x7f0a07dc;
    /**
     * rc_conversation_ names take 0x07dd to 0x07e5. rc_conversation_portrait precedes
     * rc_conversation_portrait_rl as its prefix, and rc_conversation_read_receipt sorts last
     * because 'r' is the highest first letter among the suffixes.
     */
    public static final int rc_conversation_content=0x7f0a07dd;
    public static final int rc_conversation_cover=0x7f0a07de;
    public static final int rc_conversation_date=0x7f0a07df;
    public static final int rc_conversation_item=0x7f0a07e0;
    public static final int rc_conversation_list=0x7f0a07e1;
    public static final int rc_conversation_no_disturb=0x7f0a07e2;
    public static final int rc_conversation_portrait=0x7f0a07e3;
    public static final int rc_conversation_portrait_rl=0x7f0a07e4;
    /**
     * Highest value in the class: 0x7f0a07e5, or 2,131,363,813 in decimal, which is 0x07e5 -
     * 0x0649 = 412 steps past the first value of the second run.
     */
    public static final int rc_conversation_read_receipt=0x7f0a07e5;
}
