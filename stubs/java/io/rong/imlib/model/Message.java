// Stand-in for the Rong SDK's stored message: content plus where and when it was sent.
package io.rong.imlib.model;

public class Message {
    private final int messageId;
    private final String targetId;
    private final MessageContent content;
    private final long sentTime;

    public Message(int messageId, String targetId, MessageContent content, long sentTime) {
        this.messageId = messageId;
        this.targetId = targetId;
        this.content = content;
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }
}
