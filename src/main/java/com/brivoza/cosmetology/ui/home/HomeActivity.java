/*
 * Main screen after login. It holds three pages in a ViewPager: a home page chosen by isShop,
 * messages, and the user page. The pager is kept in step with a bottom RadioGroup and a coloured
 * title, and currentIndex is shared by both listeners and resetitle. It connects to RongIM with
 * the current user's token and passes unread counts to a SalonHomeFragment home page. It also
 * gives chat user info, building the own profile locally and fetching others in the background.
 * Back must be pressed twice within one second to leave.
 */
package com.brivoza.cosmetology.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.request.MyRequest;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.LoginBean;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.adapter.MyFragmentAdapter;
import com.brivoza.lib.request.ARequest;
import com.brivoza.lib.utils.ShareProferenceUtil;
import com.brivoza.lib.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 首页：进来区分是商家还是美容师。显示不同的首页。
 */
public class HomeActivity extends FragmentActivity {
    @ViewInject(R.id.foot_group)
    private RadioGroup footGroup;

    @ViewInject(R.id.home_pager)
    private ViewPager homePager;
    @ViewInject(R.id.home_check)
    private TextView checkTv;

    /**
     * Order matches the radio buttons and pager pages: 0 home, 1 messages, 2 user.
     */
    private ArrayList<Fragment> fragmentList;

    /**
     * True for one second after a first Back press.
     */
    private boolean isExit;

    /**
     * Starts at 0, so the first radio button and the home page are selected on open.
     */
    private int currentIndex;
    @ViewInject(R.id.shf_point)
    private ImageView msgNumBg;
    @ViewInject(R.id.shf_msg_num)
    private TextView msgNumTv;
    @ViewInject(R.id.home_title)
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        ViewUtils.inject(this);

        // Listeners are attached before the first radio button is checked, so that check runs
        // through onCheckedChanged and sets the title and page.
        addListener();
        initFragments();
        ((RadioButton) footGroup.getChildAt(currentIndex)).setChecked(true);
        // The check button is shown only to shop users.
        checkTv.setVisibility(App.getInstance().isShop() ? View.VISIBLE : View.GONE);

        // connect IM
        connectIM();
        initIM();
    }

    private void connectIM() {
        // The unread-count listener is registered only after the connection succeeds.
        RongIM.connect(App.getInstance().currentUser.imtoken, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String userId) {//设定IMkit
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {

                    @Override
                    public void onMessageIncreased(int count) {
                        // Only a SalonHomeFragment home page shows the count; BeautHomeFragment
                        // gets nothing.
                        Fragment f = fragmentList.get(0);
                        if (f instanceof SalonHomeFragment) {
                            ((SalonHomeFragment) f).resetMsgNum(count);
                        }
                    }
                }, Conversation.ConversationType.PRIVATE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.showToast(HomeActivity.this, "连接聊天失败");
            }
        });
    }

    private void initIM() {

        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String userId) {
                UserInfo userInfo = null;
                // The stored user name marks the own account. Its name is salonName for a shop and
                // nickName otherwise, and its picture URL is IMG_START_URL followed by headerImg.
                if (userId.equals(ShareProferenceUtil.getUserName(HomeActivity.this))) {
                    String name = App.getInstance().isShop() ? App.getInstance().currentUser.salonName : App.getInstance().currentUser.nickName;
                    userInfo = new UserInfo(userId, name, Uri.parse(RequestConstant.IMG_START_URL + App.getInstance().currentUser.headerImg));
                } else {
                    // For other users this method returns null at once. The fetched profile is
                    // pushed later through refreshUserInfoCache, so the chat view updates when it
                    // arrives.
                    ARequest.ARequestCallback callback = new ARequest.ARequestCallback() {

                        @Override
                        public void onSuccess(int flag, Object obj) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, ((LoginBean) obj).nickName, Uri.parse(RequestConstant.IMG_START_URL + ((LoginBean) obj).headerImg)));
                        }

                        @Override
                        public void onFail(int flag, String errorMsg) {

                        }

                        @Override
                        public void onError(int flag, String errorMsg) {

                        }
                    };
                    MyRequest.requestUserInfo(callback, 0, LoginBean.class, userId);
                }
                return userInfo;
            }
        }, true);
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // Index 0 is SalonHomeFragment for shops and BeautHomeFragment for others.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add((App.getInstance().isShop() ? new SalonHomeFragment() : new BeautHomeFragment()));
        fragmentList.add(new MessageFragment());
        fragmentList.add(new UserFragment());
        // A limit of 3 exceeds the two neighbours any page has, so all three fragments stay
        // created while swiping.
        homePager.setOffscreenPageLimit(3);
        homePager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentList));
    }

    /**
     * 添加事件监听
     */
    private void addListener() {
        footGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed here leaves currentIndex unchanged.
                switch (checkedId) {
                    case R.id.foot_main:
                        currentIndex = 0;
                        break;
                    case R.id.foot_message:
                        currentIndex = 1;
                        break;
                    case R.id.foot_my:
                        currentIndex = 2;
                        break;
                }
                resetitle();
                // This fires onPageSelected, which checks the same button again. Checking a button
                // that is already checked raises no change event, so the two listeners do not
                // loop.
                homePager.setCurrentItem(currentIndex);
            }
        });

        homePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // A swipe takes the page index and moves the radio selection to match.
                currentIndex = arg0;
                ((RadioButton) footGroup.getChildAt(currentIndex)).setChecked(true);
                resetitle();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public void resetitle() {
        // The home page uses the main colour with white text, and the other two pages reverse it.
        switch (currentIndex) {
            case 0:
                titleTv.setText("美业");
                titleTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                titleTv.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 1:
                titleTv.setText("消息");
                titleTv.setBackgroundColor(getResources().getColor(R.color.main_title_bg));
                titleTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 2:
                titleTv.setText("我的");
                titleTv.setBackgroundColor(getResources().getColor(R.color.main_title_bg));
                titleTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }

    /**
     * @see android.app.Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press only sets isExit and shows a toast, returning false. A second press
        // within 1000 ms goes to super, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                return super.onKeyDown(keyCode, event);
            } else {
                isExit = true;
                Toast.makeText(this, "再按一次退出美业", Toast.LENGTH_SHORT).show();
                // Posted on the main thread to clear the flag after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 1000);
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.home_check)
    public void gotoCheck(View v) {
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtra("type", ContainerActivity.TYPE_CHECK);
        startActivity(intent);
    }
}
