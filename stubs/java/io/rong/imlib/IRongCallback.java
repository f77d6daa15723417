package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMLib's IRongCallback: the callbacks of a message send.
 */
public interface IRongCallback {

    interface ISendMessageCallback {

        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    /**
     * The send of a message whose media the app uploads itself: onAttached hands it the uploader, through
     * which it reports progress and, once uploaded, the media's remote address, which sends the message.
     */
    interface ISendMediaMessageCallbackWithUploader {

        void onAttached(Message message, MediaMessageUploader uploader);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }

    abstract class MediaMessageUploader {

        private final Message message;

        protected MediaMessageUploader(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }

        public abstract void update(int progress);

        public abstract void success(Uri remoteUri);

        public abstract void error();

        public abstract void cancel();
    }
}
