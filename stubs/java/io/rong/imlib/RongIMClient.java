// Stand-in for the Rong SDK's client: an in-process chat service. It "connects" a user by
// token, keeps every sent message (re-decoded through its registered type) in the
// conversation with its target, and counts messages addressed to the connected user as
// unread. Callbacks are posted to the main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN, MESSAGE_TYPE_NOT_REGISTERED, MESSAGE_DECODE_FAILED
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /** Hears the total unread count of the watched conversation types. */
    public interface UnreadCountListener {
        void onUnreadCountChanged(int count);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private Handler mainHandler;
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private String currentUserId;
    private int nextMessageId = 1;
    private UnreadCountListener unreadListener;
    private Set<Conversation.ConversationType> unreadTypes = EnumSet.noneOf(Conversation.ConversationType.class);

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Starts a fresh session: no user, no types, no conversations, no listeners. */
    public static void init(Context context) {
        // The context is ignored here, whereas the Rong SDK needs it to start its messaging
        // service.
        synchronized (INSTANCE) {
            INSTANCE.mainHandler = null;
            INSTANCE.messageTypes.clear();
            INSTANCE.conversations.clear();
            INSTANCE.observers.clear();
            INSTANCE.currentUserId = null;
            INSTANCE.nextMessageId = 1;
            INSTANCE.unreadListener = null;
            INSTANCE.unreadTypes = EnumSet.noneOf(Conversation.ConversationType.class);
        }
    }

    /** Keeps the type under the name its @MessageTag gives it. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (INSTANCE) {
            INSTANCE.messageTypes.put(tag.value(), type);
        }
    }

    /** An empty token is refused; any other becomes the connected user's id. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        // Any non-empty token is accepted and becomes the connected user's id without a server
        // check, unlike the Rong SDK, which verifies the token with its cloud service and calls
        // onTokenIncorrect for a rejected one.
        if (token == null || token.isEmpty()) {
            INSTANCE.post(callback::onTokenIncorrect);
            return INSTANCE;
        }
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = token;
        }
        INSTANCE.post(() -> callback.onSuccess(token));
        return INSTANCE;
    }

    /**
     * pushContent and pushData are ignored and nothing leaves the process: the message is only
     * stored locally, whereas the Rong SDK sends it through its servers and uses pushContent for
     * the offline push notification.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback) {
        final int messageId;
        final ErrorCode error;
        boolean received = false;
        synchronized (this) {
            messageId = nextMessageId++;
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            Class<? extends MessageContent> registered = tag == null ? null : messageTypes.get(tag.value());
            MessageContent decoded = registered == null ? null : decode(registered, content.encode());
            if (registered == null) {
                error = ErrorCode.MESSAGE_TYPE_NOT_REGISTERED;
            } else if (decoded == null) {
                error = ErrorCode.MESSAGE_DECODE_FAILED;
            } else {
                error = null;
                received = targetId.equals(currentUserId);
                boolean counted = received && (tag.flag() & MessageTag.ISCOUNTED) != 0;
                conversationFor(type, targetId).addMessage(
                        new Message(messageId, targetId, decoded, System.currentTimeMillis()), counted);
            }
        }
        if (callback != null) {
            post(() -> {
                if (error == null) {
                    callback.onSuccess(messageId);
                } else {
                    callback.onError(messageId, error);
                }
            });
        }
        if (error == null) {
            changed(received);
        }
    }

    private static MessageContent decode(Class<? extends MessageContent> type, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Constructor<? extends MessageContent> constructor = type.getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            return constructor.newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private Conversation conversationFor(Conversation.ConversationType type, String targetId) {
        String key = type + ":" + targetId;
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** All conversations, the one with the newest message first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        list.sort((a, b) -> Integer.compare(latestId(b), latestId(a)));
        return list;
    }

    private static int latestId(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        return latest == null ? 0 : latest.getMessageId();
    }

    /** Marks every conversation read; the unread listener hears the new count. */
    public void clearAllUnread() {
        synchronized (this) {
            for (Conversation conversation : conversations.values()) {
                conversation.markRead();
            }
        }
        changed(true);
    }

    public synchronized void setUnreadCountListener(UnreadCountListener listener,
                                                    Set<Conversation.ConversationType> types) {
        unreadListener = listener;
        unreadTypes = EnumSet.copyOf(types);
    }

    /** Observers run on the main thread whenever a conversation changes. */
    public synchronized void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Tells the observers, and the unread listener when the unread counts moved. */
    public void changed(boolean unreadChanged) {
        final UnreadCountListener listener;
        final List<Runnable> toRun;
        int unread = 0;
        synchronized (this) {
            listener = unreadChanged ? unreadListener : null;
            for (Conversation conversation : conversations.values()) {
                if (unreadTypes.contains(conversation.getConversationType())) {
                    unread += conversation.getUnreadMessageCount();
                }
            }
            toRun = new ArrayList<>(observers);
        }
        final int count = unread;
        post(() -> {
            if (listener != null) {
                listener.onUnreadCountChanged(count);
            }
            for (Runnable observer : toRun) {
                observer.run();
            }
        });
    }

    private synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
