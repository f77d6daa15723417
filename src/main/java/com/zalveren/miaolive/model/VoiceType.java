/*
 * Groups int message-type codes as interface constants, which Java makes implicitly public, static
 * and final. Every value here is distinct and lies between 90002 and 90024; 90001, 90015 and 90016
 * are not defined.
 */
package com.zalveren.miaolive.model;

/**
 * 声波类型
 */

public interface VoiceType {
    int VOICE_GIFT = 90013;
    int VOICE_RECEIVE_ROOM_ONLINE = 90007;
    int VOICE_SHOW_VIP_USER = 90008;
    int VOICE_ROOM_SHOTBARRAGE = 90009;
    int VOICE_REFRESH_PRETALK_QUENE = 90010;
    int VOICE_REFRESH_SEAT_LIST = 90011;
    int VOICE_REFRESH_SEAT_PERSON = 90012;
    int VOICE_REFRESH_USER_LIST = 90002;        //房间用户列表发生变化
    int VOICE_REFRESH_PRIVATE_CHAT = 90004;     //私密消息
    int VOICE_REFRESH_CHAT_LIST = 90003;        //公屏发生变化
    int VOICE_REFRESH_ANCHOR_CASH_BABY = 90005; //播豆+1
    int VOICE_REFRESH_GIFT_CASH = 90006;        //刷新声波礼物
    int VOICE_REFRESH_SOFTKEY = 90014;          //软键盘出现和消失
    int VOICE_CLOSE_ROOM = 90017;               //房主被封禁
    int VOICE_PLAY_EMOJI = 90018;               //房间全体播放emoji
    int VOICE_ROOM_SHOW_GIFTACCOUNT = 90019;    //得到房间礼物
    int VOICE_SWITCH_SEAT = 90020;              //上下麦体会下麦
    int VOICE_LUCKWIN = 90021;
    int VOICE_FM_MORE = 90022;                  //关注恢复用户名降低头像占用

    /**
     * These two codes continue the sequence directly after VOICE_FM_MORE at 90022.
     */
    int AV_GIFTCUTOFFTIP_START = 90023;
    int AV_GIFTCUTOFFTIP_END = 90024;

}
