/*
 * Inflates conversation_list and sets the shared title bar, whose back control finishes the
 * activity. The class extends FragmentActivity so that support-library fragments declared in the
 * layout can be hosted.
 */
package com.brivoza.cosmetology.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.util.TitleUtil;

/**
 * 会话列表: the chat service's conversation list (fragment conversationlist in the layout).
 */
public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_list);
        TitleUtil.initTitle(this, "会话列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
