/*
 * Renders ProductMessageContentView messages in the RongIM conversation view as a card showing an
 * image, a name and a price. newView inflates im_custom_msg and stores its child views in a
 * ViewHolder set as the view's tag. bindView reads that holder back each time the row shows a
 * message, so the lookups by id happen only once per view. The summary and the click hooks add
 * nothing of their own.
 */
package com.brivoza.cosmetology.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoza.cosmetology.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * ProviderTag ties this provider to the message class it draws.
 */
@ProviderTag(messageContent = ProductMessageContentView.class)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<ProductMessageContentView> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = View.inflate(context, R.layout.im_custom_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.img = (ImageView) view.findViewById(R.id.icm_img);
        holder.name = (TextView) view.findViewById(R.id.icm_name);
        holder.price = (TextView) view.findViewById(R.id.icm_price);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ProductMessageContentView content, UIMessage message) {
        // The tag set in newView is read back here, so bindView works only on views that newView
        // created.
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.name.setText(content.getName());
        // The price string gets a yuan sign in front, so "99" is shown as "￥99".
        holder.price.setText("￥" + content.getPrice());
        // The image URL is loaded through the shared ImageLoader singleton into the holder's image
        // view.
        ImageLoader.getInstance().displayImage(content.getImg(),holder.img);
    }

    @Override
    public Spannable getContentSummary(ProductMessageContentView productMessageContentView) {
        // No summary text is given for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, ProductMessageContentView productMessageContentView, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, ProductMessageContentView productMessageContentView, UIMessage uiMessage) {

    }

    /**
     * Holds the three child views found once in newView.
     */
    class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
    }
}
