/*
 * Groups integer message codes for voice-room actions; interface fields are implicitly public
 * static final constants.
 */
package com.zalveren.miaolive.model;

public interface RoomMessage {
    int VOICE_ENTER_ROOM = 60004;
    int VOICE_ROOM_USER_INIT = 60007;
    int VOICE_ROOM_PHONE_INI_NEW = 60049;
    int VOICE_ROOM_REQUEST_PHONE = 60018;

    int VOICE_REQUEST_PHONE_LIST = 60020;

    int VOICE_ADD_ADMIN = 60022;
    int VOICE_CANCELADMIN = 60037;

}
