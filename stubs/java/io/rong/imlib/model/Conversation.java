// Stand-in for the Rong SDK's conversation: the messages exchanged with one target and how
// many of them are unread.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The newest message, or null while the conversation is empty. */
    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public synchronized void addMessage(Message message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadMessageCount++;
        }
    }

    public synchronized void markRead() {
        unreadMessageCount = 0;
    }
}
