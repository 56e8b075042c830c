// Stand-in for the Rong UI kit's conversation list screen: a ListView built in code with one
// row per conversation (the other user's name and the newest message drawn by its template).
// Showing it marks every conversation read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private final ConversationAdapter adapter = new ConversationAdapter();
    private final Runnable refresher = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // No item click listener is set, so tapping a row does nothing, whereas the Rong kit's
        // list opens that conversation.
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().getRongIMClient().addObserver(refresher);
        // Every unread count is zeroed whenever the list shows, unlike the Rong kit, where a
        // conversation's count stays until that conversation is opened.
        RongIM.getInstance().getRongIMClient().clearAllUnread();
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().getRongIMClient().removeObserver(refresher);
        super.onPause();
    }

    private void refresh() {
        // Every conversation is listed, with no filter by conversation type.
        adapter.setConversations(RongIM.getInstance().getRongIMClient().getConversationList());
    }

    private static class ConversationAdapter extends BaseAdapter {
        private List<Conversation> conversations = new ArrayList<>();

        void setConversations(List<Conversation> conversations) {
            this.conversations = conversations;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Conversation conversation = getItem(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);

            TextView name = new TextView(context);
            UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            name.setText(user != null && user.getName() != null ? user.getName() : conversation.getTargetId());
            row.addView(name);

            Message latest = conversation.getLatestMessage();
            if (latest != null) {
                row.addView(messageView(context, row, position, latest));
            }
            return row;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static View messageView(Context context, ViewGroup parent, int position, Message message) {
            MessageContent content = message.getContent();
            IContainerItemProvider.MessageProvider template =
                    RongIM.getInstance().getMessageTemplate(content.getClass());
            if (template == null) {
                TextView text = new TextView(context);
                text.setText(content.getClass().getName());
                return text;
            }
            View view = template.newView(context, parent);
            template.bindView(view, position, content, new UIMessage(message));
            return view;
        }
    }
}
