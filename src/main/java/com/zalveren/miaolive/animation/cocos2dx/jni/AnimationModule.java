/*
 * Exposes a native animation engine to Java. Every operational method is declared native, so its
 * behavior, any call order it needs and each boolean result come from the native library, not from
 * Java.
 */
package com.zalveren.miaolive.animation.cocos2dx.jni;

public class AnimationModule {

    public AnimationModule() { }

    private AnimationListener listener = null;

    public interface AnimationListener {
    }

    public native void setPathFile(String absolutePath, String packageName);



    public native boolean openSound(boolean bOpen);

    public native boolean pauseAnimation();

    public native boolean resumeAnimation();

    public native boolean playAnimation();

    public native boolean stopAnimation();

    public native boolean closeAnimation();

    public native void updateConfig();


    /**
     * Queues one user and gift pair. Neither argument type has any Java fields.
     */
    public native void addOrder(StAnimationUser user, StAnimationGift gift);

    public native boolean cleanOrder();

    public native boolean open();

    public native boolean close();

    public native void create();

    public native void destroy();

}
