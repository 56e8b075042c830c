/*
 * Application subclass whose onCreate runs once per process to set up shared services and state.
 * It stores itself for getInstance, reads the package version, initializes RongIM with a custom
 * message type and template, and records the screen size. It then gives ImageLoader its default
 * configuration, configures ARequest and starts JPush. Its public fields are process-wide state
 * that other code reaches through getInstance, such as the logged-in user and the location.
 */
package com.brivoza.cosmetology;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.brivoza.cosmetology.request.bean.LoginBean;
import com.brivoza.cosmetology.ui.view.CustomizeMessageItemProvider;
import com.brivoza.cosmetology.ui.view.ProductMessageContentView;
import com.brivoza.lib.request.ARequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongIM;

public class App extends Application {
    /**
     * Null until onCreate assigns it, so getInstance returns null before then.
     */
    private static App sInstance;

    public LoginBean currentUser;

    public double latitude, longitude;
    public String city;
    public int screenWidth;//屏幕宽
    public int screenHeight;//屏幕高
    public int currentVersion;
    public String versionName;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned first, so getInstance already returns this object during the setup calls that
        // follow.
        sInstance=this;
        currentVersion = getVersionCode();
        RongIM.init(this);
        RongIM.registerMessageType(ProductMessageContentView.class);
        RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
        getScreenSize();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The location fields start at these fixed values, and nothing in this class changes them.
        longitude = 118.778074;
        latitude = 32.057236;

        // The server's address is a setting: the system property cosmetology.api.url.
        ARequest.init(false,
                System.getProperty("cosmetology.api.url", "http://203.0.113.10:8080/beauty/"),
                System.getProperty("cosmetology.api.url", "http://203.0.113.11:8080/beauty/"));

        //极光推送设置debug模式
        JPushInterface.setDebugMode(true);
        //初始化极光推送
        JPushInterface.init(this);
    }


    public static App getInstance()
    {
        return sInstance;
    }

    private void getScreenSize()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Also sets versionName as a side effect. If the package lookup fails, versionName stays null
     * and 0 is returned.
     */
    public int getVersionCode()
    {
        int versionCode = 0;
        try
        {
            PackageInfo pi = getPackageManager().
                    getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    public boolean isShop()
    {
        // False when no user is set; otherwise true only when userType is 2.
        return currentUser!=null && currentUser.userType==2;
    }
}
