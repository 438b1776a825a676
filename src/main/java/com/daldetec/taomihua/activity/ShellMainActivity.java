/*
 * Hosts four embedded screens in a TabHost and switches between them with custom radio buttons and
 * an image button rather than the built-in tab indicators. onCreate builds the tabs, may relabel
 * the second button from a cached "onlineswitch" map, and reads the starting position from the
 * intent extras, using "0" when there are no extras. onResume re-reads the login flag and
 * re-applies selection_postion through selectTab, so the last chosen tab is shown again whenever
 * the screen resumes. The image button opens a separate screen instead of a tab: it opens login
 * when the stored flag is "false", and otherwise opens the save screen after setting the position
 * to "2".
 */
package com.daldetec.taomihua.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.daldetec.taomihua.R;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.util.ACache;
import com.xdroid.common.utils.PreferenceHelper;

import java.util.HashMap;

public class ShellMainActivity extends TabActivity implements View.OnClickListener {

    public ACache mcache;
    private RadioButton home_home_index, home_market_index, home_news_index, home_my_index;
    private ImageView img_shell;
    private TabHost mTabHost;
    /**
     * Holds the stored login flag as a string. It is refreshed in each onResume, and only the
     * exact text "false" counts as logged out.
     */
    private String isLogin = "false";//APPISLOGIN
    private static final String TAB_HOME = "TAB_HOME";
    private static final String TAB_MARKET = "TAB_MARKET";
    private static final String TAB_NEWS = "TAB_NEWS";
    private static final String TAB_MY = "TAB_MY";
    /**
     * Position code as a string: "0", "1", "3" and "4" name the four tabs, and "2" marks that the
     * image button's screen was opened.
     */
    private String selection_postion;
    /**
     * Public static flag, set to true in every onCreate.
     */
    public static boolean isShell=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shellmain);
        mcache = ACache.get(this);
        initView();

        // 用线上开关里的文字替换第二个标签
        HashMap onlineSwitch = (HashMap<String, Object>) mcache.getAsObject("onlineswitch");
        if (onlineSwitch != null) {
            home_market_index.setText(onlineSwitch.get("secondTabBar").toString());
        }
        initClick();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selection_postion = bundle.getString("selection_postion");
        } else {
            selection_postion = "0";
        }
        isShell = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to "false" when nothing has been stored, so a fresh install is treated as
        // logged out.
        isLogin = PreferenceHelper.readString(ShellMainActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
        selectTab(selection_postion);
    }

    private void initClick() {
        home_home_index.setOnClickListener(this);
        home_market_index.setOnClickListener(this);
        home_news_index.setOnClickListener(this);
        home_my_index.setOnClickListener(this);
        img_shell.setOnClickListener(this);
    }


    /**
     * 下方四个按钮初始化。
     */
    private void initView() {
        home_home_index = findViewById(R.id.home_home_index); // 首页
        home_market_index = findViewById(R.id.home_market_index);
        home_news_index = findViewById(R.id.home_news_index); // 消息
        home_my_index = findViewById(R.id.home_my_index); // 我的
        img_shell = findViewById(R.id.img_shell);
        // Each tab's content is an Intent, so each tab hosts a whole activity.
        mTabHost = getTabHost(); // The activity TabHost
        Intent i_one = new Intent(ShellMainActivity.this, ShellHomeActivity.class);
        Intent i_two = new Intent(ShellMainActivity.this, ShellCircleActivity.class);
        Intent i_three = new Intent(ShellMainActivity.this, NewsActivity.class);
        Intent i_four = new Intent(ShellMainActivity.this, MineActivity.class);
        // Indicators show only the tag text. Tabs are selected by tag through setCurrentTabByTag,
        // so these tags must match the constants used in onClick and selectTab.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(TAB_HOME)
                .setContent(i_one));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MARKET).setIndicator(TAB_MARKET)
                .setContent(i_two));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_NEWS).setIndicator(TAB_NEWS)
                .setContent(i_three));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MY).setIndicator(TAB_MY)
                .setContent(i_four));

    }

    /**
     * 初始化所有控件颜色。
     */
    public void initTextColor() {
        // Resets every button to gray and unchecked. Callers then colour the chosen button blue
        // (#3688fe) and check it, so exactly one stays highlighted.
        home_home_index.setTextColor(Color.parseColor("#a3a3a3"));
        home_market_index.setTextColor(Color.parseColor("#a3a3a3"));
        home_news_index.setTextColor(Color.parseColor("#a3a3a3"));
        home_my_index.setTextColor(Color.parseColor("#a3a3a3"));

        home_home_index.setChecked(false);
        home_market_index.setChecked(false);
        home_news_index.setChecked(false);
        home_my_index.setChecked(false);

    }


    /**
     * tabHost监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_home_index: // 首页
                selection_postion = "0";
                initTextColor();
                home_home_index.setTextColor(Color.parseColor("#3688fe"));
                home_home_index.setChecked(true);
                // Example: tapping the first button stores "0", so a later onResume calls
                // selectTab("0") and returns to the home tab.
                mTabHost.setCurrentTabByTag(TAB_HOME);
                break;
            case R.id.home_market_index:
                selection_postion = "1";
                initTextColor();
                home_market_index.setTextColor(Color.parseColor("#3688fe"));
                home_market_index.setChecked(true);
                mTabHost.setCurrentTabByTag(TAB_MARKET);
                break;
            case R.id.home_news_index: // 消息
                selection_postion = "3";
                initTextColor();
                home_news_index.setTextColor(Color.parseColor("#3688fe"));
                home_news_index.setChecked(true);
                mTabHost.setCurrentTabByTag(TAB_NEWS);
                break;
            case R.id.home_my_index: // 我的
                selection_postion = "4";
                initTextColor();
                home_my_index.setTextColor(Color.parseColor("#3688fe"));
                home_my_index.setChecked(true);
                mTabHost.setCurrentTabByTag(TAB_MY);
                break;
            case R.id.img_shell://壳

                // Uses the flag read in the last onResume; a logged-out tap opens login without
                // changing the position.
                if (isLogin.equals("false")) {
                    Intent intent = new Intent(ShellMainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // After this, when the screen resumes, selectTab("2") matches no case, so the
                    // tab and button colours stay as they were before the tap.
                    selection_postion = "2";
                    Intent intent = new Intent(ShellMainActivity.this, ShellSaveActivity.class);
                    startActivity(intent);
                }
                break;

        }

    }

    /**
     * 选中。
     */
    public void selectTab(String postion) {
        // Switches on the string code. Each case updates the stored position, shows the matching
        // tab and highlights its button.
        switch (postion) {
            case "0":
                mTabHost.setCurrentTabByTag(TAB_HOME);
                initTextColor();
                selection_postion = "0";
                home_home_index.setTextColor(Color.parseColor("#3688fe"));
                home_home_index.setChecked(true);
                break;
            case "1":
                selection_postion = "1";
                mTabHost.setCurrentTabByTag(TAB_MARKET);
                initTextColor();
                home_market_index.setTextColor(Color.parseColor("#3688fe"));
                home_market_index.setChecked(true);
                break;
            case "3": // 消息
                selection_postion = "3";
                mTabHost.setCurrentTabByTag(TAB_NEWS);
                initTextColor();
                home_news_index.setTextColor(Color.parseColor("#3688fe"));
                home_news_index.setChecked(true);
                break;
            case "4": // 我的
                selection_postion = "4";
                mTabHost.setCurrentTabByTag(TAB_MY);
                initTextColor();
                home_my_index.setTextColor(Color.parseColor("#3688fe"));
                home_my_index.setChecked(true);
                break;
        }
    }
}
