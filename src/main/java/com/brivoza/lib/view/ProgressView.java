/*
 * Status overlay that switches between a loading layout and one failure layout. The failure layout
 * is reused for request failure, no network and empty data, with its image and text swapped per
 * state. Each show method records the state in type, which the click handler reads. A tap in
 * either failure state shows loading, then calls the listener from setRequestFailClickListener if
 * NetWorkUtil reports a connection so the caller can retry; otherwise it drops back to the
 * network-failure view.
 */
package com.brivoza.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivoza.lib.R;
import com.brivoza.lib.utils.NetWorkUtil;

/**
 * Description : 加载动画控件
 */
public class ProgressView extends LinearLayout {
    /**
     * State codes stored in type and returned by getProgressType; type starts at 0, the loading
     * state.
     */
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_REQUESTFAIL = 1;
    private static final int TYPE_NETFAIL = 2;
    private static final int TYPE_EMPTY = 3;

    private LinearLayout loadingLayout;
    private LinearLayout failLauout;
    private ImageView failImg;
    private TextView failText;

    private int type;

    private OnClickListener requestFailClickListener;

    /**
     * Only the two-argument constructor inflates custom_progress and binds the child views, so the
     * show methods need an instance built through it.
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate with this as the root returns this view, so the listener covers the whole
        // control.
        View view = inflate(context, R.layout.custom_progress, this);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 请求失败后重新加载
                if (type == TYPE_REQUESTFAIL || type == TYPE_NETFAIL) {
                    // Loading is shown before the network check so the retry is visible at once.
                    showLoadingView();
                    // 网络正常状态
                    if (NetWorkUtil.isNetWorkOK(getContext())) {
                        // With no listener set, the view stays in the loading state after a tap.
                        if (requestFailClickListener != null) {
                            requestFailClickListener.onClick(v);
                        }
                    } else {

                        showNetFailView();
                    }

                }

            }
        });
        loadingLayout = (LinearLayout) findViewById(R.id.custom_progress_loading);
        failLauout = (LinearLayout) findViewById(R.id.custom_progress_fail);
        failImg = (ImageView) findViewById(R.id.custom_progress_fail_img);
        failText = (TextView) findViewById(R.id.custom_progress_fail_text);

    }

    public ProgressView(Context context) {
        super(context);

    }

    /**
     * 显示正在加载动画
     */
    public void showLoadingView() {
        type = TYPE_LOADING;
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps both layouts' space, so the control's size stays the
        // same across states.
        failLauout.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示请求失败的动画
     */
    public void showRequestFailView() {
        type = TYPE_REQUESTFAIL;
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
        failLauout.setVisibility(View.VISIBLE);
        failText.setText(R.string.progress_fail);
        failImg.setImageResource(R.drawable.progress_request_fail);
    }

    /**
     * 显示空数据动画
     */
    public void showEmptyView() {
        type = TYPE_EMPTY;
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
        failLauout.setVisibility(View.VISIBLE);
        failText.setText(R.string.progress_empty);
        failImg.setImageResource(R.drawable.progress_empty);
    }

    /**
     * 显示空数据文本
     *
     * @param emptyText
     */
    public void showEmptyView(String emptyText) {
        type = TYPE_EMPTY;
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
        failLauout.setVisibility(View.VISIBLE);
        // Caller text replaces the progress_empty string resource used by the no-argument form.
        failText.setText(emptyText);
        failImg.setImageResource(R.drawable.progress_empty);
    }

    /**
     * 显示网络失败的动画
     */
    public void showNetFailView() {
        type = TYPE_NETFAIL;
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
        failLauout.setVisibility(View.VISIBLE);
        failText.setText(R.string.progress_netfail);
        failImg.setImageResource(R.drawable.progress_net_fail);
    }

    public int getProgressType() {
        return type;
    }

    public void setRequestFailClickListener(OnClickListener listener) {
        requestFailClickListener = listener;
    }

    /**
     * 修改提示文本
     *
     * @param resId
     */
    public void setFailMessage(int resId) {
        // Only the text changes; type and image stay, and a later show method overwrites the text.
        failText.setText(resId);
    }

    /**
     * 隐藏控件
     */
    public void dismiss() {
        // Hides the control without changing type.
        setVisibility(GONE);
    }

    /**
     * 显示控件
     */
    public void show() {
        setVisibility(VISIBLE);
    }

}
