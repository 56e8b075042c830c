/*
 * A tab strip of equal-width text titles above a row of indicator lines, which can be tied to a
 * ViewPager. setTitles and setViewPager both rebuild the tabs through init. A tab tap or a page
 * change moves the indicator with a translate animation, records the new currentIndex and
 * recolours the titles. setShowLine and setShowDivider are read only during a rebuild, so they
 * must be called before the titles are set. Because setViewPager takes the pager's own listener
 * slot, page events reach callers through setOnPageChangeListener.
 */
package com.brivoza.cosmetology.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.ui.R;

import java.util.ArrayList;

/**
 * 选项卡
 */
public class RadioTextTitle extends LinearLayout {

    private LinearLayout titleLayout;
    private LinearLayout lineLayout;
    private View lineView;
    private String[] titles;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private ViewPager viewPager;
    private ArrayList<TextView> titleViews;
    /**
     * Index of the selected tab. It also picks which line becomes the indicator on a rebuild, so
     * it must stay below titles.length.
     */
    private int currentIndex;
    /**
     * Width in pixels of one tab; the indicator moves in whole multiples of it.
     */
    private int offset;
    private boolean isShowLine = true;
    private OnTitleItemClickLisener onTitleItemClickLisener;
    private boolean isShowDivider;

    public RadioTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this layout, so the lookups below find the inflated children.
        View.inflate(context, R.layout.al_radio_text_title, this);
        titleLayout = (LinearLayout) findViewById(R.id.alr_title_layout);
        lineLayout = (LinearLayout) findViewById(R.id.alr_line_layout);
        titleViews = new ArrayList<>();
    }

    public void setTitles(String[] titles){
        this.titles = titles;
        init();
    }

    /**
     * Does nothing until titles are set. Both setTitles and setViewPager call it, and each call
     * builds the tabs afresh.
     */
    private void init() {
        if (titles != null) {
            // Clearing first lets a second call, such as setViewPager after setTitles, rebuild
            // without duplicating tabs.
            titleLayout.removeAllViews();
            lineLayout.removeAllViews();
            titleViews.clear();
            if(!isShowLine){
                lineLayout.setVisibility(GONE);
            }

            // With a 1080 px wide screen and 3 titles each tab is 360 px wide. The array must not
            // be empty, since the width is divided by its length.
            offset = App.getInstance().screenWidth / titles.length;
            for (int i = 0; i < titles.length; i++) {
                TextView textView = (TextView) View.inflate(getContext(), R.layout.al_radio_text_title_item, null);
                View line = View.inflate(getContext(), R.layout.al_radio_text_title_line, null);
                textView.setText(titles[i]);
                // Weight 1 splits the width evenly among the tabs; the height is 1/18 of the
                // screen height.
                textView.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, App.getInstance().screenHeight / 18, 1));
                line.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 2, 1));

                titleLayout.addView(textView);
                titleViews.add(textView);
                // The tag stores the tab's index for the shared click handler below.
                textView.setTag(i);
                lineLayout.addView(line);

                // Dividers go only between tabs, so 3 titles get 2 dividers.
                if(isShowDivider && i != titles.length -1){
                    View divider = View.inflate(getContext(), R.layout.main_divider_v, null);
                    divider.setLayoutParams(new LinearLayout.LayoutParams(2, App.getInstance().screenHeight / 25));
                    titleLayout.addView(divider);
                }

                // Only the line under the selected tab is made visible. It is the view the
                // animation later moves.
                if (i == currentIndex) {
                    lineView = line;
                    lineView.setVisibility(VISIBLE);
                }

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        // With a ViewPager, setCurrentItem lets onPageSelected handle the
                        // indicator.
                        if(viewPager != null) {
                            viewPager.setCurrentItem(index);
                        }
                        // The animation, index update and recolouring here run only when an
                        // item-click listener is set.
                        if(onTitleItemClickLisener != null){
                            onTitleItemClickLisener.onItemClick(index);
                            startLineAnimation(index);
                            currentIndex = index;
                            resetColor();
                        }
                    }
                });
            }
            resetColor();
        }
    }

    /**
     * Paints every title in title_color and then the selected one in main_color. At least one
     * title view must exist.
     */
    private void resetColor(){
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(getResources().getColor(R.color.title_color));
        }
        titleViews.get(currentIndex).setTextColor(getResources().getColor(R.color.main_color));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void startLineAnimation(int currentIndex){
        // Starts from the stored this.currentIndex, so callers must run this before they update
        // it. With offset 360, moving from tab 0 to tab 2 slides the line from 0 to 720 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(offset * this.currentIndex, offset * currentIndex, 0, 0);
        // Keeps the line at its end position after the animation, since the animation alone
        // doesn't move the view.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        lineView.startAnimation(translateAnimation);
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager = viewPager;
        init();
        // The pager must be non-null. Setting this listener replaces any listener already on the
        // pager.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener){
        this.onPageChangeListener = onPageChangeListener;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(onPageChangeListener != null){
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Animates before currentIndex changes, for the reason given at startLineAnimation.
            startLineAnimation(position);
            currentIndex = position;
            resetColor();
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if(onPageChangeListener != null){
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Takes effect on the next rebuild; a value of false hides the line row.
     */
    public void setShowLine(boolean isShow){
        isShowLine = isShow;
    }

    /**
     * Takes effect on the next rebuild.
     */
    public void setShowDivider(boolean isShow){
        isShowDivider = isShow;
    }

    public void setOnTitleItemClickLisener(OnTitleItemClickLisener onTitleItemClickLisener){
        this.onTitleItemClickLisener = onTitleItemClickLisener;
    }

    public interface OnTitleItemClickLisener{
        void onItemClick(int index);

    }
}
