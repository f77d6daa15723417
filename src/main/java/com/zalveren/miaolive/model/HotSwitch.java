package com.zalveren.miaolive.model;

/**
 * One switch of the hot list's config (JSON hotswitch2); the app reads none of its values.
 */
public class HotSwitch {
}
