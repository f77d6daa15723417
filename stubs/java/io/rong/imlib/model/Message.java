package io.rong.imlib.model;

import java.util.HashMap;

/**
 * Stand-in for RongCloud IMLib's Message: one message of a conversation, with its content and expansion.
 */
public class Message {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private int messageId;
    private long sentTime;
    private HashMap<String, String> expansion;
    private boolean canIncludeExpansion;
    private MessageDirection messageDirection;
    private MessageConfig messageConfig;

    public enum MessageDirection {
        SEND, RECEIVE
    }

    /**
     * Where an outgoing message is on its way.
     */
    public enum SentStatus {
        /**
         * RongCloud's SentStatus also has DESTROYED and CANCELED, and gives each status a number.
         */
        SENDING, FAILED, SENT, RECEIVED, READ
    }

    /**
     * Whether an incoming message was read.
     */
    public static class ReceivedStatus {
        private boolean read;

        /**
         * This stub takes only a read flag; RongCloud's ReceivedStatus is built from an int of
         * flags and also reports listened and downloaded.
         */
        public ReceivedStatus(boolean read) {
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /**
     * The id both sides know the message by.
     */
    public String getUId() {
        // Here the UId is just the local messageId as text; RongCloud's Message keeps a separate
        // UId that the server assigns.
        return String.valueOf(messageId);
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public boolean isCanIncludeExpansion() {
        return canIncludeExpansion;
    }

    public void setCanIncludeExpansion(boolean canIncludeExpansion) {
        this.canIncludeExpansion = canIncludeExpansion;
    }

    public MessageConfig getMessageConfig() {
        return messageConfig;
    }

    public void setMessageConfig(MessageConfig messageConfig) {
        this.messageConfig = messageConfig;
    }

    public HashMap<String, String> getExpansion() {
        return expansion;
    }

    public void setExpansion(HashMap<String, String> expansion) {
        this.expansion = expansion;
    }
}
