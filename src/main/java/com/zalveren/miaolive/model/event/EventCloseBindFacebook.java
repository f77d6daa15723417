package com.zalveren.miaolive.model.event;

/**
 * 主播资料页面，打开oauth绑定页面。关闭这个页面
 */

public class EventCloseBindFacebook {
}
