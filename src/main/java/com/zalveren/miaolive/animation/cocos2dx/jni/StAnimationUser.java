/*
 * Empty type passed as the user argument of AnimationModule.addOrder.
 */
package com.zalveren.miaolive.animation.cocos2dx.jni;

public class StAnimationUser {
}
