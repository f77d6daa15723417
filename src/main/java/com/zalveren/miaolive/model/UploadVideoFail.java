package com.zalveren.miaolive.model;

/**
 * Posted when the video file could not be uploaded; the type alone carries the meaning.
 */
public class UploadVideoFail {
}
