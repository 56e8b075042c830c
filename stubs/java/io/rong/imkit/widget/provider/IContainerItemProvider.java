// Stand-in for the Rong UI kit's item templates: a MessageProvider builds and fills the view
// that shows one kind of message content.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View view, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T content);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public abstract void onItemLongClick(View view, int position, T content, UIMessage message);
    }
}
