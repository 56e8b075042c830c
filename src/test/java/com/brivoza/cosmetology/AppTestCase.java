package com.brivoza.cosmetology;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.home.HomeActivity;
import com.brivoza.cosmetology.ui.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server stand-in runs on 127.0.0.1 (the port that the build's settings
 * point the app at), and helpers wait for the app's requests and read what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String SHOP = "13800000001";
    public static final String BEAUTICIAN = "13800000002";
    public static final String CUSTOMER = "13800000003";
    public static final String PASSWORD = "123456";

    static {
        synchronized (System.class) {
            if (System.getProperty("stub.started") == null) {
                StubServer.start(Integer.getInteger("stub.port"));
                System.setProperty("stub.started", "true");
            }
        }
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Waits until a toast shows and returns its text. */
    public static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the view's screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        waitFor(() -> screenText(activity).contains(text));
    }

    /** The text of every shown TextView on the activity's screen, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** How many rows the list's adapter holds, its pull-to-refresh header and footer left out. */
    public static int rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i as the list's adapter draws it (with the click listener the adapter gives it). */
    public static View row(PullToRefreshListView view, int i) {
        ListView list = view.getRefreshableView();
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Clicks the shown text, or its nearest ancestor that takes clicks (a list row, say). */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("not shown: " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The activity that the given one started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Drags the list down from its top, or up from its end, and lets go, as a finger would. */
    public static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        list.setSelection(up ? list.getCount() - list.getFooterViewsCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        float y = up ? view.getHeight() - 10 : 10;
        touch(view, MotionEvent.ACTION_DOWN, y);
        for (int i = 0; i < 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, y += up ? -40 : 40);
        }
        touch(view, MotionEvent.ACTION_UP, y);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    /** Logs in through the login screen and returns the home screen that it opens. */
    public static HomeActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.lf_uname, phone);
        type(login, R.id.lf_pwd, password);
        click(login, R.id.lf_login);
        waitFor(login::isFinishing);
        return next(login, HomeActivity.class);
    }
}
