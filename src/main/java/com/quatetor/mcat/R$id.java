package com.quatetor.mcat;

/**
 * Holds one int identifier per id name. Each value has the Android resource id layout 0xPPTTEEEE:
 * package byte 0x7f, type byte 0x0a, then a 16-bit entry index. Every field here shares the 0x7f0a
 * prefix, so only the low 16 bits tell two ids apart. Each field is a static final int with a
 * constant initializer, so Java copies its value into every class that reads it at compile time. A
 * class compiled against an older value keeps that number until it is rebuilt. The same rule lets
 * these fields serve as switch case labels.
 */
public final class R$id {
    /**
     * Entry indices rise by exactly one per field, in name order, with no gaps or repeats. For
     * example, 0x0153 here is followed by 0x0154 on the next field. Adding or removing any name
     * shifts the index of every name sorted after it. A raw number kept outside this class is
     * therefore not stable across such a change, and only the field name is.
     */
    public static final int SelectLuckyTable_rlTableList = 0x7f0a0153;
    public static final int SelectLuckyTable_tvAddRoulette = 0x7f0a0154;
    public static final int SelectLuckyTable_tvTitle = 0x7f0a0155;
    public static final int SelectLuckyTable_vsAddRoulette = 0x7f0a0156;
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
     * Names are ordered by character code, not case-insensitively, so uppercase-initial names come
     * first. TOP (0x0161) follows SpecialGiftView_tv_msg (0x0160) even though it reads as a
     * different group.
     */
    public static final int TOP = 0x7f0a0161;
    public static final int TOP_END = 0x7f0a0162;
    public static final int TOP_START = 0x7f0a0163;
    public static final int TRIANGLE = 0x7f0a0164;
    public static final int Tip_layout = 0x7f0a0165;
    public static final int Title_tvTitle = 0x7f0a0166;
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
    public static final int Translate = 0x7f0a0171;
    public static final int UserInfoMore_ivWeekStar = 0x7f0a0172;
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
    public static final int WatchAd_ivClose = 0x7f0a01a8;
    public static final int WatchAd_ivOpenBox = 0x7f0a01a9;
    public static final int WatchAd_mainView = 0x7f0a01aa;
    public static final int WatchAd_tvAddCoupon = 0x7f0a01ab;
    public static final int WatchAd_videoView = 0x7f0a01ac;
    public static final int WatchGoogleAd_container = 0x7f0a01ad;
    public static final int WatchGoogleAd_videoProgress = 0x7f0a01ae;
    /**
     * This is the first lowercase-initial name. Its index, 0x01af, continues directly from
     * WatchGoogleAd_videoProgress at 0x01ae with no restart. 'W' is 0x57 and 'a' is 0x61, so every
     * uppercase-initial name precedes every lowercase one.
     */
    public static final int a_layout = 0x7f0a01af;
    public static final int about_layout = 0x7f0a01b0;
    public static final int about_me_layout = 0x7f0a01b1;
    public static final int about_me_tv = 0x7f0a01b2;
    public static final int accelerate = 0x7f0a01b3;
    public static final int accept_pk_bt = 0x7f0a01b4;
    public static final int accessibility_action_clickable_span = 0x7f0a01b5;
    /**
     * The numeric suffixes sort as text, not as numbers, so 10 through 19 fall between 1 and 2.
     * The id for suffix n cannot be computed as the suffix-0 id plus n.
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
     * Worked number for the ordering: suffix 0 is 0x01b6 and suffix 2 is 0x01c2. That is 12
     * entries later, not 2, because suffixes 1 and 10 through 19 sit in between.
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
    /**
     * Suffix 3 is 0x01cd, which comes after suffixes 20 through 29. The 32 suffixes 0 to 31 fill
     * 0x01b6 through 0x01d5 in text order.
     */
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
    public static final int actions = 0x7f0a01ec;
    public static final int activity_chooser_view_content = 0x7f0a01ed;
    public static final int activity_line = 0x7f0a01ee;
    public static final int activity_sight_player = 0x7f0a01ef;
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
    public static final int b_layout = 0x7f0a022f;
    public static final int back_button = 0x7f0a0230;
    public static final int back_ground_bg = 0x7f0a0231;
    public static final int background = 0x7f0a0232;
    public static final int banner_data_key = 0x7f0a0233;
    public static final int banner_image = 0x7f0a0234;
    public static final int banner_pos_key = 0x7f0a0235;
    public static final int banner_shadow = 0x7f0a0236;
    /**
     * The suffixes here are single digits, so text order and numeric order agree: 0 to 3 map to
     * 0x0237 to 0x023a. That holds only while every suffix in this group stays a single digit. A
     * two-digit suffix would sort between existing ones and shift their indices.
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
     * Same single-digit case: chip1 to chip3 are 0x02b4 to 0x02b6. The bare name chip (0x02b3)
     * sorts before them because a shorter prefix orders first.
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
     * The bare name circle sorts ahead of its numbered forms, and no circle1 is listed. As a
     * result, circle2 sits directly after circle, at 0x02be.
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
    public static final int com_facebook_body_frame = 0x7f0a02dd;
    public static final int com_facebook_button_xout = 0x7f0a02de;
    /**
     * This is the last entry, 0x02df. From the first entry, 0x0153, the range covers 0x02df -
     * 0x0153 + 1 = 0x18d, which is 397 indices. That matches the 397 fields, so the block is
     * dense.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f0a02df;
}
