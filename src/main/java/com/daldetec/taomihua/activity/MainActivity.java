/*
 * Main tab screen: a TabActivity hosting five activity tabs, switched by four radio buttons. The
 * third button opens TAB_NOT when openVIP is 0 and TAB_VIP otherwise. It requires the shared
 * static flag mainLogin; when that is false it opens LoginActivity instead. The chosen button is
 * kept as selection_postion ("0" to "3"), and onResume re-applies it through selectTab, so the
 * screen shows that tab again after returning from another activity. Only the selected button is
 * red and checked; initTextColor resets the others to grey.
 */
package com.daldetec.taomihua.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.util.ACache;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

public class MainActivity extends TabActivity implements View.OnClickListener {
    private RadioButton home_home_index, home_market_index, home_news_index, home_my_index;
    private TabHost mTabHost;
    private final static String TAB_HOME = "TAB_HOME";
    private final static String TAB_MARKET = "TAB_MARKET";
    private final static String TAB_NEWS = "TAB_NEWS";
    private final static String TAB_MY = "TAB_MY";
    private final static String TAB_VIP = "TAB_VIP";
    private final static String TAB_NOT = "TAB_NOT";
    private boolean isLogin = false;
    private boolean vipState = false;
    /**
     * Cache opened in onCreate; its "onlineswitch" entry can supply the second tab's label.
     */
    public ACache mcache;
    /**
     * Button index as a string, "0" to "3", which selectTab uses as its key; it is set on each tap
     * and read on each resume.
     */
    private String selection_postion;
    /**
     * Public static state shared across the app; mainLogin gates the third button, and openVIP
     * chooses which activity that button shows.
     */
    public static boolean mainLogin = false;
    public static int openVIP = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mcache = ACache.get(this);
        initView();
        // The cached object is cast to a map; when present, its secondTabBar value becomes the
        // market button's text, and when absent the layout's label stays.
        HashMap<String, Object> onlineSwitch = (HashMap<String, Object>) mcache.getAsObject("onlineswitch");
        if (onlineSwitch != null) {
            home_market_index.setText(onlineSwitch.get("secondTabBar").toString());
        }
        initClick();
        // A "selection_postion" extra picks the starting tab; a missing extra or missing bundle
        // defaults to "0", the home tab.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selection_postion = bundle.getString("selection_postion", "0");
        } else {
            selection_postion = "0";
        }

        ShellMainActivity.isShell = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on first start and on each return to this screen, so selectTab re-applies the
        // saved position each time.
        Log.e("onResume postion", mainLogin + "+" + openVIP);
        selectTab(selection_postion);
    }

    private void initClick() {
        home_home_index.setOnClickListener(this);
        home_market_index.setOnClickListener(this);
        home_news_index.setOnClickListener(this);
        home_my_index.setOnClickListener(this);
    }

    private void initView() {

        home_home_index = findViewById(R.id.home_home_index);
        home_market_index = findViewById(R.id.home_market_index);
        home_news_index = findViewById(R.id.home_news_index);
        home_my_index = findViewById(R.id.home_my_index);
        // Tabs are added in the order HOME, MARKET, NOT, VIP, MY. They are always selected by tag,
        // never by index, so there are five tabs while only four buttons exist.
        mTabHost = this.getTabHost();
        Intent i_one = new Intent(MainActivity.this, HomePageActivity.class);
        Intent i_two = new Intent(MainActivity.this, MarketActivity.class);
        Intent i_three1 = new Intent(MainActivity.this, NotOpenActivity.class);
        Intent i_three2 = new Intent(MainActivity.this, MyVipActivity.class);
        Intent i_four = new Intent(MainActivity.this, MineActivity.class);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(TAB_HOME).setContent(i_one));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MARKET).setIndicator(TAB_MARKET).setContent(i_two));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_NOT).setIndicator(TAB_NOT).setContent(i_three1));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_VIP).setIndicator(TAB_VIP).setContent(i_three2));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MY).setIndicator(TAB_MY).setContent(i_four));

    }

    /**
     * Greys and unchecks all four buttons; every selection path calls this before making its own
     * button red and checked.
     */
    public void initTextColor() {
        home_home_index.setTextColor(Color.parseColor("#a3a3a3"));
        home_market_index.setTextColor(Color.parseColor("#a3a3a3"));
        home_news_index.setTextColor(Color.parseColor("#a3a3a3"));
        home_my_index.setTextColor(Color.parseColor("#a3a3a3"));
        home_home_index.setChecked(false);
        home_market_index.setChecked(false);
        home_news_index.setChecked(false);
        home_my_index.setChecked(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_home_index:
                selection_postion = "0";
                initTextColor();
                home_home_index.setTextColor(Color.parseColor("#ff0000"));
                home_home_index.setChecked(true);
                mTabHost.setCurrentTabByTag(TAB_HOME);
                break;
            case R.id.home_market_index:
                selection_postion = "1";
                initTextColor();
                home_market_index.setTextColor(Color.parseColor("#ff0000"));
                home_market_index.setChecked(true);
                mTabHost.setCurrentTabByTag(TAB_MARKET);

                break;
            // Without mainLogin, the position falls back to "0" and LoginActivity opens. On
            // return, onResume calls selectTab("0"), which shows the home tab instead of the
            // third.
            case R.id.home_news_index:
                Log.e("selection_postion", mainLogin + "+" + openVIP);

                if (mainLogin) {
                    selection_postion = "2";
                    // Selecting the third tab while logged in writes false to the "isTop"
                    // preference.
                    PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "isTop", false);

                    initTextColor();
                    if (openVIP == 0) {
                        home_news_index.setTextColor(Color.parseColor("#ff0000"));
                        home_news_index.setChecked(true);
                        mTabHost.setCurrentTabByTag(TAB_NOT);
                    } else {
                        home_news_index.setTextColor(Color.parseColor("#ff0000"));
                        home_news_index.setChecked(true);
                        mTabHost.setCurrentTabByTag(TAB_VIP);
                    }
                } else {
                    selection_postion = "0";
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.home_my_index:
                selection_postion = "3";
                initTextColor();
                home_my_index.setTextColor(Color.parseColor("#ff0000"));
                home_my_index.setChecked(true);
                mTabHost.setCurrentTabByTag(TAB_MY);

                break;
            default:
                break;
        }
    }

    /**
     * Applies a saved position the same way the matching button tap does, including the login
     * check for "2". Any value outside "0" to "3" changes nothing.
     */
    public void selectTab(String position) {
        switch (position) {
            case "0":
                mTabHost.setCurrentTabByTag(TAB_HOME);
                selection_postion = "0";
                initTextColor();
                home_home_index.setTextColor(Color.parseColor("#ff0000"));
                home_home_index.setChecked(true);
                break;
            case "1":
                mTabHost.setCurrentTabByTag(TAB_MARKET);
                selection_postion = "1";
                initTextColor();
                home_market_index.setTextColor(Color.parseColor("#ff0000"));
                home_market_index.setChecked(true);
                break;
            case "2":
                Log.e("selection_postion2222", mainLogin + "+" + openVIP);
                // If mainLogin is false here, position "2" becomes "0" and LoginActivity opens
                // while the current tab stays, so the next resume shows the home tab.
                if (mainLogin) {
                    selection_postion = "2";
                    PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "isTop", false);

                    initTextColor();
                    if (openVIP == 0) {
                        home_news_index.setTextColor(Color.parseColor("#ff0000"));
                        home_news_index.setChecked(true);
                        mTabHost.setCurrentTabByTag(TAB_NOT);
                    } else {
                        home_news_index.setTextColor(Color.parseColor("#ff0000"));
                        home_news_index.setChecked(true);
                        mTabHost.setCurrentTabByTag(TAB_VIP);
                    }
                } else {
                    selection_postion = "0";
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Here the tab switches before the button colors are reset, the reverse of the order
            // used in onClick; the final state is the same either way.
            case "3":
                selection_postion = "3";
                mTabHost.setCurrentTabByTag(TAB_MY);
                initTextColor();
                home_my_index.setTextColor(Color.parseColor("#ff0000"));
                home_my_index.setChecked(true);

                break;
            default:
                break;
        }

    }
}
