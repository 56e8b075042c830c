/*
 * Binds each agent from the inherited data list into a my_agent_list_item row, showing the header
 * image, a name, the performance total and the share total. Each row is inflated once, its widgets
 * are injected by xUtils into a ViewHoler, and that holder is kept as the row's tag so recycled
 * rows reuse it.
 */
package com.brivoza.cosmetology.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.AgentList;
import com.brivoza.cosmetology.ui.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 代理商列表
 */
public class AgentListAdapter extends MyBaseAdapter {


    public AgentListAdapter(Context context) {
        super(context);
    }

    @Override
    public Object getItem(int position) {
        // Rows read their Agent straight from data in getView, not through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holer stays null for recycled rows, which then read it back from the tag set when they
        // were first inflated.
        ViewHoler holer = null;
        if (convertView == null) {
            holer = new ViewHoler();
            convertView = View.inflate(context, R.layout.my_agent_list_item, null);
            ViewUtils.inject(holer, convertView);
            convertView.setTag(holer);
        }

        if (holer == null) {
            holer = (ViewHoler) convertView.getTag();
        }

        // The cast assumes every entry in data is an AgentList.Agent.
        AgentList.Agent agent = (AgentList.Agent) data.get(position);

        ImageLoader.getInstance().displayImage(RequestConstant.IMG_START_URL + agent.headerImg, holer.img);

        // In shop mode the row shows the agent's salon name; otherwise it shows the beautician
        // name.
        holer.nameTv.setText(App.getInstance().isShop() ? agent.salonName : agent.beautName);
        // Appending an empty string turns the number into text before it is shown.
        holer.yejiTv.setText(agent.totalMnt + ""); // 业绩
        holer.fenchenTv.setText(agent.totalperc + ""); // 分成


        return convertView;
    }


    class ViewHoler {
        @ViewInject(R.id.mali_divided_num)
        TextView fenchenTv;

        @ViewInject(R.id.mali_img)
        ImageView img;

        @ViewInject(R.id.mali_name)
        TextView nameTv;

        @ViewInject(R.id.mali_yeji_num)
        TextView yejiTv;

        @ViewInject(R.id.mali_level)
        TextView levelTv;

    }
}
