package com.zalveren.miaolive.model.event;

/**
 * Sent when the short-video screen closes: the home page goes back to its recommend tab.
 */
public class RecommendEventTab {
}
