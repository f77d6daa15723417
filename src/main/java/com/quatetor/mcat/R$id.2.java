package com.quatetor.mcat;

/**
 * Each field is an Android view ID in the 0xPPTTEEEE layout. The top byte 0x7f marks the app's own
 * package, the next byte 0x0a is the type index that the build gave to IDs, and the low 16 bits
 * are the entry index. Every field here is a compile-time constant, so javac copies the literal
 * into each class that reads it, including switch case labels. A class that was compiled against
 * an older table keeps the old numbers until it is recompiled. The resource tool assigns the
 * numbers at build time. Adding or removing one ID shifts every later entry, so these values
 * should not be stored or sent anywhere that outlives a build.
 */
public final class R$id {
    /**
     * This is the lowest entry in this run. 0x0649 is entry 1609. Entries then rise by exactly one
     * per field with no gaps, up to 0x07e5 (2021) on the last field. That makes 413 consecutive
     * values, one for each field in the class.
     */
    public static final int ll_get=0x7f0a0649;
    public static final int ll_info=0x7f0a064a;
    public static final int ll_loading=0x7f0a064b;
    public static final int ll_lock_room=0x7f0a064c;
    public static final int ll_luckyTable=0x7f0a064d;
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
    public static final int ll_video1=0x7f0a066d;
    public static final int ll_video2=0x7f0a066e;
    public static final int ll_video_content=0x7f0a066f;
    public static final int ll_web=0x7f0a0670;
    /**
     * Names are ordered by raw character value, not by dictionary order. "loPageTurningPoint"
     * comes after "ll_web" because 'o' sorts after 'l'.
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
    /**
     * An uppercase letter (0x41–0x5A) sorts before '_' (0x5F). That is why "lockRoomCover" and the
     * "lockRoomPreview_" names come before "lock_bg" and the "lock_way_" names.
     */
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
    /**
     * "memberItem" falls between "media_..." and "menu_..." because "mem" sorts after "med" and
     * before "men". Capitals inside the name do not move it.
     */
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
    public static final int never=0x7f0a06ff;
    /**
     * The same byte order applies here. "neverCompleteToEnd" ('C' is 0x43) and
     * "neverCompleteToStart" come before "never_display" ('_' is 0x5F).
     */
    public static final int neverCompleteToEnd=0x7f0a0700;
    public static final int neverCompleteToStart=0x7f0a0701;
    public static final int never_display=0x7f0a0702;
    public static final int new_flag=0x7f0a0703;
    public static final int new_layout=0x7f0a0704;
    public static final int next_level=0x7f0a0705;
    public static final int ngbAddressTv=0x7f0a0706;
    public static final int nick=0x7f0a0707;
    public static final int nick_editor=0x7f0a0708;
    /**
     * '_' (0x5F) sorts before any lowercase letter (0x61–0x7A). So "nick_editor" comes before
     * "nicknameTv", and "nickname_layout" follows "nicknameTv" because 'T' sorts before '_'.
     */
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
    /**
     * A name that is a prefix of another sorts first. "on" takes the lower entry, and every
     * "on..." name gets a higher entry.
     */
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
     * The numeric suffixes sort as characters, not as numbers. The order holds only while each
     * suffix is a single digit; "options10" would sort between "options1" and "options2".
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
    /**
     * "parentPanel" and "parentRelative" follow "parent" but come before "parent_matrix", because
     * 'P' and 'R' sort before '_'.
     */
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
    /**
     * "pk_choose_time_recycleView" comes before "pk_contri_bg_iv" because 'h' sorts before 'o'.
     * Segment length plays no part in the order.
     */
    public static final int pk_choose_time_recycleView=0x7f0a076c;
    public static final int pk_contri_bg_iv=0x7f0a076d;
    public static final int pk_contri_iv=0x7f0a076e;
    public static final int pk_fragment_adBanner=0x7f0a076f;
    public static final int pk_invite_content=0x7f0a0770;
    public static final int pk_iv=0x7f0a0771;
    public static final int pk_live_root=0x7f0a0772;
    public static final int pk_recycleView=0x7f0a0773;
    public static final int pk_result=0x7f0a0774;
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
     * The "rc_" run continues beyond the last field here. Entries for later names are numbered
     * above 0x07e5 and do not appear in this class.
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
    public static final int rc_conversation_content=0x7f0a07dd;
    public static final int rc_conversation_cover=0x7f0a07de;
    public static final int rc_conversation_date=0x7f0a07df;
    public static final int rc_conversation_item=0x7f0a07e0;
    public static final int rc_conversation_list=0x7f0a07e1;
    public static final int rc_conversation_no_disturb=0x7f0a07e2;
    public static final int rc_conversation_portrait=0x7f0a07e3;
    public static final int rc_conversation_portrait_rl=0x7f0a07e4;
    /**
     * This is the highest entry in this run at 0x07e5. Any new ID whose name sorts after this one
     * takes a number above it, and any that sorts earlier pushes this value up.
     */
    public static final int rc_conversation_read_receipt=0x7f0a07e5;
}
