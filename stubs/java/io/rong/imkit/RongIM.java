// Stand-in for the Rong UI kit entry point: keeps message templates, the user-info provider
// and cache, and hands connection, messaging and unread counting to the in-process RongIMClient.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> templates =
            new HashMap<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Starts a fresh session with no templates, provider or cached users. */
    public static void init(Context context) {
        synchronized (INSTANCE) {
            INSTANCE.templates.clear();
            INSTANCE.userInfoCache.clear();
            INSTANCE.userInfoProvider = null;
            INSTANCE.cacheUserInfo = false;
        }
        RongIMClient.init(context);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Keeps the template for the content class its @ProviderTag names. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        synchronized (INSTANCE) {
            INSTANCE.templates.put(tag.messageContent(), provider);
        }
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        synchronized (INSTANCE) {
            INSTANCE.userInfoProvider = provider;
            INSTANCE.cacheUserInfo = isCacheUserInfo;
        }
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        EnumSet<Conversation.ConversationType> watched = EnumSet.noneOf(Conversation.ConversationType.class);
        watched.addAll(Arrays.asList(types));
        getRongIMClient().setUnreadCountListener(listener == null ? null : listener::onMessageIncreased, watched);
    }

    /** Replaces the cached profile; shown conversation lists redraw with it. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (this) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        getRongIMClient().changed(false);
    }

    /** The cached profile, else the provider's answer (cached if asked to); null if neither knows. */
    public UserInfo getUserInfo(String userId) {
        UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null) {
                return cached;
            }
            provider = userInfoProvider;
        }
        UserInfo info = provider == null ? null : provider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (this) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public synchronized IContainerItemProvider.MessageProvider<?> getMessageTemplate(
            Class<? extends MessageContent> type) {
        return templates.get(type);
    }
}
