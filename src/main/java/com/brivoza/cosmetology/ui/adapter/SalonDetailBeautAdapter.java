/*
 * Shows a salon's beauticians from the adapter's own list, given through setData, in
 * salon_detail_beaut_item rows with avatar, nickname, rating, booking count and share total. A new
 * row's sizes are fixed once, when it is inflated, from the screen height, and its widgets are
 * cached in an injected ViewHolder on the tag. Tapping a row opens ContainerActivity2 on the shop
 * beautician detail screen for that beautician.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.BeautList;
import com.brivoza.cosmetology.ui.ContainerActivity2;
import com.brivoza.cosmetology.ui.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SalonDetailBeautAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the same list reference passed to setData; the list is not copied.
     */
    private ArrayList<BeautList.Beaut> data;

    public SalonDetailBeautAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn until setData supplies a list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.salon_detail_beaut_item, null);

            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);

            // The avatar is a square of screenHeight / 9 (213 px on a 1920 px screen) centred
            // vertically; the row height below is screenHeight / 8, which is 240 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(App
                    .getInstance().screenHeight / 9, App.getInstance().screenHeight / 9);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.img.setLayoutParams(params);

            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, App
                    .getInstance().screenHeight / 8));
        }

        // Recycled rows keep their sizes and read their holder back from the tag.
        if (holder == null)
            holder = (ViewHolder) convertView.getTag();

        final BeautList.Beaut beaut = data.get(position);
        holder.fenchengNumTv.setText("(" + beaut.totalperc + ")");
        holder.yuyueNumTv.setText("(" + beaut.totalSubs + ")");
        holder.nameTv.setText(beaut.nickName);
        // Math.rint rounds halves to the even neighbour, so a score of 2.5 gives progress 2 and a
        // score of 3.5 gives 4.
        holder.ratingBar.setProgress((int) Math.rint(beaut.score));
        ImageLoader.getInstance().displayImage(RequestConstant.IMG_START_URL + beaut.headerImg, holder.img);

        // The listener is replaced on each bind, so a recycled row opens its current beautician.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ContainerActivity2.class);
                i.putExtra("type", ContainerActivity2.TYPE_SHOP_BEAUT_DETAIL);
                i.putExtra("beautId",beaut.beautId);
                context.startActivity(i);
            }
        });
        return convertView;
    }

    public ArrayList<BeautList.Beaut> getData() {
        return data;
    }

    public void setData(ArrayList<BeautList.Beaut> data) {
        // setData does not call notifyDataSetChanged, so the list shows the new data only once it
        // is notified or redrawn.
        this.data = data;
    }

    class ViewHolder {
        @ViewInject(R.id.sdbi_img)
        ImageView img;

        @ViewInject(R.id.sdbi_name)
        TextView nameTv;

        @ViewInject(R.id.sdbi_id)
        TextView idTv;

        @ViewInject(R.id.sdbi_ratingbar)
        RatingBar ratingBar;

        @ViewInject(R.id.sdbi_yuyue_num)
        TextView yuyueNumTv;

        @ViewInject(R.id.sdbi_fencheng_num)
        TextView fenchengNumTv;
    }

}
