/*
 * Auto-playing image carousel. setUrls builds one inflated item view per URL, loads each image
 * with Universal Image Loader, and fills a ViewPager whose adapter reports 500 times as many pages
 * as images. The pager starts in the middle of that range so it can scroll either way for a long
 * time. A row of small coloured bars marks the current image. A Handler runnable advances the page
 * on a timer; a drag pauses it and a release resumes it, and stop and start expose the same
 * control.
 */
package com.brivoza.lib.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.brivoza.lib.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 图片播放控件
 */
public class BannerView extends LinearLayout {
    //圆点指示器参数
    private static int POSITION_WIDTH = 25;
    /**
     * Indicator sizes are raw pixels passed straight to LayoutParams, not dp.
     */
    private static int POSITION_HEIGHT = 5;
    private static int POSITION_MARGIN = 3;
    private static int SCALE = 4;


    /**
     * startTimer posts after DELAY_TIME / 2, so pages actually advance every 2500 ms.
     */
    private static int DELAY_TIME = 5000;//自动播放时间

    /**
     * Static, so it is filled once from the first instance's display metrics and shared by all
     * banners.
     */
    private static int screenHeight = 0;

    private ViewPager viewPager;
    private TextView titleTv;
    private LinearLayout positionLayout;

    private ArrayList<ImageView> imagePositions;//底部指示器图片
    private ArrayList<String> urls;//轮播图片地址
    private ArrayList<View> itemViews;//轮播图片布局

    /**
     * currentIndex is the virtual page within the enlarged range, and currentPosition is that page
     * modulo the image count, used to index imagePositions.
     */
    private int currentIndex;//指引轮播图当前展示位置
    private int currentPosition;//指引指示器当前位置
    private OnPagerItemClick onPagerItemClick;//图片点击回掉

    private Handler handler;
    private Runnable runnable;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialises the shared ImageLoader with a default configuration each time a banner is
        // constructed.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).build());

        if (screenHeight == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenHeight = dm.heightPixels;
        }
        // Inflates banner_main into this layout; showViews later finds the pager, title and
        // indicator row inside it.
        View.inflate(getContext(), R.layout.banner_main, this);
    }

    /**
     * 设置图片的网络链接地址
     *
     * @param imageUrls
     */
    public void setUrls(ArrayList<String> imageUrls) {
        this.urls = imageUrls;
        showViews();
    }

    //展示图片和指示器
    @SuppressWarnings("deprecation")
    private void showViews() {
        // A null or empty list hides the whole banner and leaves the timer untouched.
        if (urls == null || urls.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.banner_viewpager);
        titleTv = (TextView) findViewById(R.id.banner_title);
        positionLayout = (LinearLayout) findViewById(R.id.banner_position_layout);
        // Clearing the row lets setUrls be called again without stacking old indicators.
        positionLayout.removeAllViews();

        // One LayoutParams instance is shared by every indicator.
        LayoutParams params = new LayoutParams(POSITION_WIDTH, POSITION_HEIGHT);
        params.setMargins(POSITION_MARGIN, 0, 0, 0);

        imagePositions = new ArrayList<ImageView>();
        itemViews = new ArrayList<View>();

        for (int i = 0; i < urls.size(); i++) {
            ImageView positionImg = new ImageView(getContext());
            positionImg.setLayoutParams(params);
            // The start page chosen below, urls.size() * 250, maps to image 0, so the first
            // indicator begins selected.
            positionImg.setBackgroundResource(i == 0 ? R.color.banner_position_select : R.color.banner_position_default);

            positionLayout.addView(positionImg);

            imagePositions.add(positionImg);

            View bannerItem = View.inflate(getContext(), R.layout.banner_item, null);
            ImageView itemImg = (ImageView) bannerItem.findViewById(R.id.banner_item_img);

            ImageLoader.getInstance().displayImage(urls.get(i), itemImg);
            itemViews.add(bannerItem);
        }

        viewPager.setAdapter(new BannerPagerAddapter());
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                System.out.println(arg1.getAction());
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Releasing or cancelling a touch restarts the countdown from the full
                        // delay, and a move cancels it so auto-advance does not fight a drag;
                        // ACTION_DOWN is not handled, so a tap without movement does not pause.
                        startTimer();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        removeTimer();
                        break;
                }
                return false;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The old indicator is reset before currentPosition is updated, so these three
                // lines depend on their order; for example, page 751 with 3 images selects image
                // 1.
                setSelectPosition(currentPosition, position % urls.size());
                currentIndex = position;
                currentPosition = position % urls.size();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        //添加自动播放
        startTimer();
        // With 3 images this is page 750 (image 0), leaving 750 pages on either side.
        viewPager.setCurrentItem(urls.size() * 500 / 2);
        // Swaps ViewPager's private mScroller by reflection for a FixedSpeedScroller so each page
        // change animates in 300 ms; any failure is swallowed and the default scroller stays.
        try {
            //反射设置 pager 滑动速度
            Field field = ViewPager.class.getDeclaredField("mScroller");
            // 访问私有变量
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    viewPager.getContext(), new AccelerateInterpolator());
            field.set(viewPager, scroller);
            scroller.setmDuration(300);
        } catch (Exception e) {
        }
    }

    //开始监听
    private void startTimer() {
        // Removing any pending runnable first keeps only one advance queued; each run re-posts
        // itself, which forms the loop.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (handler == null) {
            handler = new Handler();
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    // The value before the increment is passed; onPageSelected then sets
                    // currentIndex to the page actually selected.
                    viewPager.setCurrentItem(currentIndex++, true);
                    startTimer();
                }
            }
        };
        handler.postDelayed(runnable, DELAY_TIME / 2);
    }

    //移除监听
    private void removeTimer() {
        // Nulling runnable means the next startTimer skips its removeCallbacks step.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    //设置指示器选中和默认位置
    private void setSelectPosition(int old, int newIndex) {
        // Both arguments are image indices below urls.size().
        imagePositions.get(old).setBackgroundResource(R.color.banner_position_default);
        imagePositions.get(newIndex).setBackgroundResource(R.color.banner_position_select);
    }

    public void setOnPagerItemClick(OnPagerItemClick onPagerItemClick) {
        this.onPagerItemClick = onPagerItemClick;
    }

    //图片点击回掉
    public interface OnPagerItemClick {
        void onItemClick(int position);
    }

    class BannerPagerAddapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each item view serves as its own key, as instantiateItem returns it.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // For example, 4 images give 2000 virtual pages, and each page maps back to an image
            // by position % size.
            return urls.size() * 500;
        }

        /**
         * Nothing is removed here, so item views stay attached once added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            try {
                // Adding a view that already has a parent throws, and the catch swallows it, so an
                // attached item view is reused as is.
                container.addView(itemViews.get(position % itemViews.size()));
                // The click reports the image index; for example, page 751 with 3 images reports
                // 1.
                itemViews.get(position % itemViews.size()).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onPagerItemClick != null) {
                            onPagerItemClick.onItemClick(position % itemViews.size());
                        }
                    }
                });
            } catch (Exception e) {

            }
            return itemViews.get(position % itemViews.size());
        }

    }

    class FixedSpeedScroller extends Scroller {

        /**
         * Default of 1500 ms; showViews sets it to 300.
         */
        private int mDuration = 1500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        /**
         * Both overloads discard the requested duration, so ViewPager's own speed calculation has
         * no effect.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }

    /**
     * @return 图片总数量
     */
    public int getCount() {
        // Requires setUrls to have been called, since urls is otherwise null.
        return urls.size();
    }

    /**
     * 停止更换背景图片
     */
    public void stop() {
        removeTimer();
    }

    /**
     * 开始更换背景图片
     */
    public void start() {
        // Restarts the countdown from the full delay, dropping any pending advance.
        startTimer();
    }

}
