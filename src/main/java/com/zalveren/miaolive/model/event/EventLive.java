/*
 * Carries a live-control action code together with an on/off flag. The codes run from 0x110 (272)
 * to 0x118 (280) without gaps, but the constructors accept any int, so receivers must match action
 * against these constants themselves. Neither field has a setter, so an event cannot change after
 * it is built.
 */
package com.zalveren.miaolive.model.event;

public class EventLive {
    public static final int SWITCH_CAMERA = 0x110; //前后置摄像头
    public static final int SWITCH_AUDIO = 0x111; //音频
    public static final int SWITCH_LIGHT  = 0x112; //摄像头灯光
    public static final int SWITCH_EFFECTS = 0x113; //显示和关闭特效
    public static final int SWITCH_BAEUTY = 0x114; //打开美颜
    public static final int SWITCH_BAEUTY_DIS = 0x115; //关闭美颜
    public static final int SWITCH_MIRROR_INVERSION = 0x116;//镜像反转按钮
    public static final int SWITCH_MDOLL_INVERSION = 0x117;//M玩偶反转按钮
    public static final int SWITCH_LG_REWARD_EFFECTS = 0x118;//主播新大礼（信号酒店，巴西，日出）特效开关
    private int action;
    private boolean isSwitchOn;

    /**
     * isSwitchOn stays false with this constructor.
     */
    public EventLive(int action) {
        this.action = action;
    }

    public EventLive(int action, boolean isSwitchOn) {
        this.action = action;
        this.isSwitchOn = isSwitchOn;
    }

    public int getAction() {
        return action;
    }

    public boolean isSwitchOn() {
        return isSwitchOn;
    }
}
