package com.zalveren.miaolive.model;

/**
 * Posted when the user gives up the pending upload; the type alone carries the meaning.
 */
public class UploadVideoEvent {
}
