/*
 * Horizontal scroller whose single child can be wider than the screen. After a finger lift it
 * snaps to either the left edge or offset * 2, which is the child's overflow past the screen
 * width, depending on how far the drag went. onTouchEvent records the start scroll on down and
 * queues a message on up. The handler then polls every millisecond until the scroll position stops
 * changing and compares the distance moved with offset, half the overflow. Losing focus scrolls
 * back to 0, and resetWidth sizes the child's first item to one screen width.
 */
package com.brivoza.lib.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 *
 * 实现左右滑动时图片位置自动微调
 * 可在需要左右滑动的时候用到
 * 比如实现双页查看
 */
public class SlideScrollView extends HorizontalScrollView {
    //图片高度占屏幕高度的比例
    private static final float ITEM_HEIGHT_SCALE = 0.22222222F;

    /**
     * Static, filled once from the first instance's display metrics.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    private boolean isResetWidth;

    /**
     * width and offset are computed in onMeasure and kept once non-zero.
     */
    private int width = 0;

    private int offset = 0;
    private int lastX = 0;

    private int lastScrollX;
    /**
     * what-code that identifies the polling message.
     */
    private int touchEventId = -9983761;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == touchEventId) {
                // When the scroll position equals the previous poll's, the motion is treated as
                // finished.
                if (lastX == getScrollX()) {
                    int scrollSize = getScrollX() - lastScrollX;
                    if (scrollSize != 0) {
                        // For example, an overflow of 400 px gives an offset of 200: a 250 px
                        // rightward scroll snaps to 400, the right end, while 150 px snaps back to
                        // 0.
                        if (scrollSize > 0) {
                            if (scrollSize > offset) {
                                smoothScrollTo(offset * 2, 0);
                                requestFocus();
                            } else {
                                smoothScrollTo(0, 0);
                            }
                        } else {
                            // Scrolling back: more than offset goes to the left edge, less returns
                            // to offset * 2.
                            scrollSize *= -1;
                            if (scrollSize > offset) {
                                smoothScrollTo(0, 0);
                            } else {
                                smoothScrollTo(offset * 2, 0);
                            }
                        }
                        // State resets only after a snap; a zero distance leaves lastX and
                        // lastScrollX as they are.
                        lastX = 0;
                        lastScrollX = 0;
                    }
                } else {
                    // Still moving: poll again in 1 ms and remember this position.
                    handler.sendMessageDelayed(
                            handler.obtainMessage(touchEventId), 1);
                    lastX = getScrollX();
                }
            }
        }
    };

    public SlideScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
        if (screenWidth == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Reads the width of the child at index 0, the single child a HorizontalScrollView holds.
        width = width == 0 ? getChildAt(0).getMeasuredWidth() : width;
        if (width > screenWidth) {
            // For example, a 1480 px child on a 1080 px screen gives 200. If the child is no wider
            // than the screen, offset stays 0 and both snap targets become 0.
            offset = offset == 0 ? (width - screenWidth) / 2 : offset;
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus returns to the left edge; a snap to the right end calls requestFocus so
        // that this can later happen.
        if (!focused) {
            reSet();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_UP:
                // The 5 ms delay before the first poll lets the fling start moving.
                handler.sendMessageDelayed(
                        handler.obtainMessage(touchEventId), 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    //重置位置
    public void reSet() {
        smoothScrollTo(0, 0);
    }

    //设置viewpager中每个图片的宽度
    public void resetWidth() {
        // Runs once per instance; later calls do nothing.
        if (!isResetWidth) {
            isResetWidth = true;
            // Only a LinearLayout or RelativeLayout child has its first item resized, to screen
            // width by 22.2% of screen height; for example, a 1920 px tall screen gives 426 px.
            if (getChildAt(0) instanceof ViewGroup) {
                ViewGroup layout = (ViewGroup) getChildAt(0);
                if (layout instanceof LinearLayout) {
                    layout.getChildAt(0)
                            .setLayoutParams(
                                    new LinearLayout.LayoutParams(
                                            screenWidth,
                                            (int) (screenHeight * ITEM_HEIGHT_SCALE)));
                } else if (layout instanceof RelativeLayout) {
                    layout.getChildAt(0)
                            .setLayoutParams(
                                    new RelativeLayout.LayoutParams(
                                            screenWidth,
                                            (int) (screenHeight * ITEM_HEIGHT_SCALE)));

                }
            }
        }
    }
}
