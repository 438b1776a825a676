/*
 * Drives the home screen: on each resume it re-reads the login state from preferences, sets the
 * push alias, fetches the VIP state when logged in and reloads the index data through
 * AppIndexPresenter. The index reply is parsed into the hotList, banner and rolling-message lists
 * held in fields. A message to the weakly referencing mainHandler then pushes them into the
 * RecyclerView adapter and into either a single banner image or an AdViewpagerUtil pager. A Timer
 * posts message 199 every three seconds so the rolling text cycles through rollListTmp. A product
 * tap made while logged out resumes after login through onActivityResult with request code 12345.
 */
package com.daldetec.taomihua.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.daldetec.taomihua.R;
import com.daldetec.taomihua.adapter.DaiMarketAdapter;
import com.daldetec.taomihua.adapter.HotDaiAdapter;
import com.daldetec.taomihua.api.Api;
import com.daldetec.taomihua.api.ICallBackListener;
import com.daldetec.taomihua.api.IServiceAPI;
import com.daldetec.taomihua.application.BaseApplication;
import com.daldetec.taomihua.constants.SPConstants;
import com.daldetec.taomihua.enty.MyVipRes;
import com.daldetec.taomihua.jpush.ExampleUtil;
import com.daldetec.taomihua.presenter.AddNewsReadPresenter;
import com.daldetec.taomihua.presenter.AppIndexPresenter;
import com.daldetec.taomihua.presenter.SelectMainAlertPresenter;
import com.daldetec.taomihua.util.AdViewpagerUtil;
import com.daldetec.taomihua.util.IndexSwipeRefreshLayout;
import com.daldetec.taomihua.util.RoundedImageView;
import com.daldetec.taomihua.util.SortKeyUtil;
import com.daldetec.taomihua.util.TGmd5;
import com.daldetec.taomihua.view.AddNewsReadView;
import com.daldetec.taomihua.view.AppIndexView;
import com.daldetec.taomihua.view.SelectMainAlertView;
import com.daldetec.taomihua.widget.view.AutoVerticalScrollTextView;
import com.xdroid.common.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class HomePageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdViewpagerUtil.OnAdItemClickListener, AddNewsReadView, SelectMainAlertView, AppIndexView {
    private ViewPager viewpager;
    private LinearLayout ly_dots;
    private ImageView im_picbanner;
    private RoundedImageView im_footer;
    private LinearLayout im_check_credit;
    private LinearLayout im_high_pass;
    private LinearLayout im_phone_idcard;
    private LinearLayout im_ten_min;
    private TextView tv_recommend;
    private TextView tv_all_dai;
    private TextView tv_hot_dai;
    private RelativeLayout rl_adroot;
    /**
     * Only used in initView to read the screen width that sizes the banner and footer.
     */
    private WindowManager wm;
    private int width;
    /**
     * "#" is the sentinel meaning no link; the click handlers open AgentWebActivity only when a
     * link differs from it.
     */
    private String footerLink = "#";
    private RelativeLayout rl_dai_recommend, rl_dai_all;
    private RecyclerView dai_recyclerview;
    private TextView tv_applynum;
    private ImageView img_customerService;
    private TextView tv_hot_more;
    private AddNewsReadPresenter addNewsReadPresenter;
    private SelectMainAlertPresenter selectMainAlertPresenter;
    private IndexSwipeRefreshLayout swipe_view;
    private AutoVerticalScrollTextView textview_auto_roll;
    private AppIndexPresenter appIndexPresenter;
    //极光推送别名
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Refreshed from preferences in onResume before the alias message is sent, so jHandler sets
     * whatever user name is current when the message is handled.
     */
    private String userName;

    /**
     * Runs on the thread that created the activity; MSG_SET_ALIAS is sent once per onResume and
     * again after a delay by mAliasCallback on code 6002.
     */
    private final Handler jHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 Handler 来异步设置别名
                    JPushInterface.setAliasAndTags(getApplicationContext(), userName, null, mAliasCallback);
                    break;
            }
        }
    };
    /**
     * Result of the alias request: 0 only logs, 6002 schedules another attempt, and any other code
     * is dropped without a retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogUtils.e("别名设置回调结果" + String.valueOf(code) + "=====alias=  " + alias);
                    break;
                case 6002:
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // Retries after 1000 * 60 = 60000 ms, and only while the device reports a
                        // connection; the handler reads the userName field when it runs, not the
                        // alias attached as the message object.
                        jHandler.sendMessageDelayed(jHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
            }
        }

    };
    /**
     * Stays at "1" in the shown code; OnAddNewsReadSuccCallBack appends it to the news detail
     * link.
     */
    private String newsId = "1";
    /**
     * Carries the tapped product id across the login round trip, so onActivityResult can open the
     * same product after LoginActivity returns RESULT_OK.
     */
    private String supplyId = "1";
    /**
     * Kept as the string "true" or "false" from preferences, not a boolean, and compared with
     * equals; set only in onResume.
     */
    private String hasLogged = "false";
    /**
     * Tick counter for the rolling text; item 0 is shown by OnAppIndexSuccCallBack and each tick
     * shows item number % size.
     */
    private int number = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 199 is the tick sent by the Timer from onCreate; next() advances the scroll view
            // before the new text is set.
            if (msg.what == 199) {
                textview_auto_roll.next();
                number++;
                if (rollListTmp.size() > 0) {
                    // With 3 rolling entries, successive ticks give number 1, 2, 3, 4 and so
                    // indexes 1, 2, 0, 1, wrapping around the list; the size check avoids a modulo
                    // by zero while the list is empty.
                    int iposi = number % rollListTmp.size();
                    String strAll = "尾号" + rollListTmp.get(iposi).get("cardNo").toString() + "成功借款" + rollListTmp.get(iposi).get("money").toString() + "用时" + rollListTmp.get(iposi).get("time").toString() + "分钟";
                    String strFlag = rollListTmp.get(iposi).get("money").toString();

                    SpannableString spanString = new SpannableString(strAll);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fc4d30"));
                    // Colours only the money part: for cardNo "1234" and money "500" the money
                    // starts after the 2-character prefix, 4 digits and 4 more characters, giving
                    // span 10 to 13. indexOf returns the first match, so the span goes wherever
                    // the money text first appears.
                    spanString.setSpan(span, strAll.indexOf(strFlag), strAll.indexOf(strFlag) + strFlag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textview_auto_roll.setText(spanString);
                }
            }
        }
    };
    /**
     * Each list holds one map per JSON object, with every value stored as its getString text;
     * OnAppIndexSuccCallBack clears and refills them on each successful reply.
     */
    private ArrayList<HashMap<String, Object>> newsListTmp = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> supplyListTmp = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> bannerListTmp = new ArrayList<HashMap<String, Object>>();
    private HotDaiAdapter hotDaiAdapter;
    /**
     * Receives message 1 after a successful index reply and hands it to flushDataList while the
     * activity is still reachable.
     */
    private final mainHandler mHandler = new mainHandler(this);
    /**
     * Full image URLs built from each banner's picUrl; bannerLinkUrls is filled in the same order,
     * so index i in one matches index i in the other.
     */
    private ArrayList<String> bannerUrls = new ArrayList<String>();
    private ArrayList<String> bannerLinkUrls = new ArrayList<String>();
    private ArrayList<HashMap<String, Object>> rollListTmp = new ArrayList<HashMap<String, Object>>();
    private AdViewpagerUtil adViewpagerUtil;
    private AlertDialog mAlertDialog;
    private String dialogLinkUrl = "#";
    private String dialogPicUrl = "";
    private MyVipRes myVipRes;
    /**
     * 0 means no VIP; it stays 0 until a selectMy reply arrives, and the footer click sends the
     * user to NotOpenActivity while it is 0.
     */
    private int vipState = 0;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        addNewsReadPresenter = new AddNewsReadPresenter(this);
        selectMainAlertPresenter = new SelectMainAlertPresenter(this);
        appIndexPresenter = new AppIndexPresenter(this);
        initView();
        initClick();
        // Labels cached under "onlineswitch" replace the navigation and section titles; if nothing
        // is cached the layout's own text stays.
        HashMap<String, Object> map = (HashMap<String, Object>) mcache.getAsObject("onlineswitch");
        if (map != null) {
            tv_recommend.setText(map.get("homeNavLeft").toString());
            tv_all_dai.setText(map.get("homeNavRight").toString());
            tv_hot_dai.setText(map.get("homeSectionSecond").toString());
        }
        timer = new Timer();
        // First tick after 3000 ms, then every 3000 ms on the Timer thread; the task only posts
        // 199 so the view work happens on the handler's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(199);
            }
        }, 3000, 3000);
        // Asks for the popup ad once per activity creation, unlike the index data, which reloads
        // on every resume.
        selectMainAlertPresenter.selectMainAlert(TGmd5.getMD5(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and drops any pending 199 tick so the handler no longer updates the text
        // view after destruction.
        timer.cancel();
        handler.removeMessages(199);
    }

    private void initView() {
        swipe_view = findViewById(R.id.swipe_view);
        swipe_view.setColorSchemeColors(Color.parseColor("#0099cc"), Color.parseColor("#33b5e5"), Color.parseColor("#99cc00"), Color.parseColor("#99cc00"));
        swipe_view.setOnRefreshListener(this);
        rl_dai_recommend = findViewById(R.id.rl_dai_recommend);
        rl_dai_all = findViewById(R.id.rl_dai_all);
        im_picbanner = findViewById(R.id.im_picbanner);
        im_picbanner.setVisibility(View.GONE);
        ly_dots = findViewById(R.id.ly_dots);
        viewpager = findViewById(R.id.viewpager);
        im_footer = findViewById(R.id.im_footer);
        tv_recommend = findViewById(R.id.tv_recommend);
        tv_all_dai = findViewById(R.id.tv_all_dai);
        tv_hot_dai = findViewById(R.id.tv_hot_dai);
        rl_adroot = findViewById(R.id.rl_adroot);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams para;
        ViewGroup.LayoutParams paravp;
        para = rl_adroot.getLayoutParams();
        paravp = viewpager.getLayoutParams();
        // Banner keeps a 15:7 ratio to the screen width: a 1080 px wide screen gives 1080 * 7 / 15
        // = 504 px for both the container and the pager.
        int iheight = width * 7 / 15;
        para.height = iheight;
        paravp.height = iheight;
        rl_adroot.setLayoutParams(para);
        viewpager.setLayoutParams(paravp);
        ViewGroup.LayoutParams footer;
        footer = im_footer.getLayoutParams();
        // Footer height is width * 73 / 336 with integer division, so 1080 px gives 78840 / 336 =
        // 234 px, the fraction dropped.
        int he = width * 73 / 336;
        footer.height = he;
        im_footer.setLayoutParams(footer);

        tv_applynum = findViewById(R.id.tv_applynum);
        dai_recyclerview = findViewById(R.id.dai_recyclerview);
        dai_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        hotDaiAdapter = new HotDaiAdapter(this);
        dai_recyclerview.setAdapter(hotDaiAdapter);
        textview_auto_roll = findViewById(R.id.textview_auto_roll);

        im_check_credit = findViewById(R.id.im_check_credit);
        im_high_pass = findViewById(R.id.im_high_pass);
        im_phone_idcard = findViewById(R.id.im_phone_idcard);
        im_ten_min = findViewById(R.id.im_ten_min);
        img_customerService = findViewById(R.id.img_customerService);
        tv_hot_more = findViewById(R.id.tv_hot_more);
        dai_recyclerview.setFocusable(false);
    }

    private void initClick() {
        rl_dai_recommend.setOnClickListener(this);
        rl_dai_all.setOnClickListener(this);
        im_picbanner.setOnClickListener(this);
        im_footer.setOnClickListener(this);
        im_check_credit.setOnClickListener(this);
        im_high_pass.setOnClickListener(this);
        im_phone_idcard.setOnClickListener(this);
        im_ten_min.setOnClickListener(this);
        img_customerService.setOnClickListener(this);
        tv_hot_more.setOnClickListener(this);


        hotDaiAdapter.setOnItemClickListener(new DaiMarketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes supplyListTmp, the same list handed to the adapter in
                // flushDataList, so the id matches the tapped row.
                supplyId = supplyListTmp.get(position).get("id").toString();
                if (hasLogged.equals("false")) {
                    Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
                    intent.putExtra("requestlog", true);
                    // The "requestlog" extra and request code 12345 tie the login screen's result
                    // back to onActivityResult.
                    startActivityForResult(intent, 12345);
                } else {
                    Intent intent = new Intent(HomePageActivity.this, MarketDetailActivity.class);
                    intent.putExtra("id", supplyId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the login started for a product tap opens the detail page;
        // other results fall through with no action.
        if (resultCode == RESULT_OK && requestCode == 12345) {
            Intent intent = new Intent(this, MarketDetailActivity.class);
            intent.putExtra("id", supplyId);
            startActivity(intent);
        }
    }

    //首页弹窗广告
    private void showAdDialog() {
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ad_picture, null);
        ImageView im_picture = view.findViewById(R.id.im_picture);
        // dialogPicUrl is a path from the alert reply, appended to the image host before loading.
        Glide.with(this).load("http://api.example" + dialogPicUrl).into(im_picture);
        ImageView im_exit = view.findViewById(R.id.im_exit);
        mAlertDialog = builder.create();
        // The transparent background resource lets only the inflated ad picture show around the
        // dialog content.
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.touming);
        // The dialog is shown before its window content is replaced, and setContentView then puts
        // the full-size ad layout in place of the default alert layout.
        mAlertDialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM changes how the dialog window interacts with the input
        // method.
        mAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAlertDialog.getWindow().setContentView(view, pm);
        im_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        im_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "#" link leaves the dialog open and does nothing; any other link opens the web
                // page with the dialog still showing.
                if (!dialogLinkUrl.equals("#")) {
                    Intent intent = new Intent(HomePageActivity.this, AgentWebActivity.class);
                    intent.putExtra("linkUrl", dialogLinkUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the request signature: the single parameter type=1 goes through SortKeyUtil.sortKeys,
     * the resulting map's toString text is MD5 hashed, and the hash goes with page 1 to the
     * presenter.
     */
    private void initDatas() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        Map<String, String> parameter = SortKeyUtil.sortKeys(hashMap);
        String strSign = parameter.toString();
        String sign = TGmd5.getMD5(strSign);
        // Paired with closeAppIndexProgress, which closes this dialog and stops the swipe spinner
        // once the request ends.
        showLoadingProgressDialog(this, "");
        appIndexPresenter.appIndex(1, sign);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read before the alias message is queued, so the push alias matches the stored user name.
        userName = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.USERNAME);
        Message message = new Message();
        message.what = MSG_SET_ALIAS;
        jHandler.sendMessage(message);
        // Defaults to "false" when nothing is stored; MainActivity.mainLogin is then set to match.
        hasLogged = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
        Log.e("shouye", "" + hasLogged);
        if (hasLogged.equals("true")) {
            MainActivity.mainLogin = true;
            // Starts the VIP lookup, which runs alongside the index reload below and updates
            // vipState when it finishes.
            selectMy();
        } else {
            MainActivity.mainLogin = false;
        }
        // Every resume reloads the home data, not just the first start or a pull to refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        initDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_picbanner://广告位
                // 没有广告数据时显示的是占位图
                String linkurl = bannerLinkUrls.isEmpty() ? "#" : bannerLinkUrls.get(0);
                if (!linkurl.equals("#")) {
                    Intent intent = new Intent(this, AgentWebActivity.class);
                    intent.putExtra("linkUrl", linkurl);
                    startActivity(intent);
                }
                break;
            case R.id.im_phone_idcard://推荐贷款
                // The four category entries and the hot list's more button all open
                // RecommendDaiActivity, differing only in title and raidersIndex 0 to 4.
                Intent intent_tuijian = new Intent(this, RecommendDaiActivity.class);
                intent_tuijian.putExtra("title", "全部");
                intent_tuijian.putExtra("raidersIndex", 0);
                startActivity(intent_tuijian);
                break;
            case R.id.im_check_credit://无视口子
                Intent intent_wushi = new Intent(this, RecommendDaiActivity.class);
                intent_wushi.putExtra("title", "最新口子");
                intent_wushi.putExtra("raidersIndex", 1);
                startActivity(intent_wushi);
                break;
            case R.id.im_high_pass://黑户专属
                Intent intent_hei = new Intent(this, RecommendDaiActivity.class);
                intent_hei.putExtra("title", "最黑口子");
                intent_hei.putExtra("raidersIndex", 2);
                startActivity(intent_hei);
                break;
            case R.id.im_ten_min://十分钟到账
                Intent intent_shifen = new Intent(this, RecommendDaiActivity.class);
                intent_shifen.putExtra("title", "最快口子");
                intent_shifen.putExtra("raidersIndex", 3);
                startActivity(intent_shifen);
                break;
            case R.id.im_footer://广告位footer,跳转会员
                // Logged-out users go to login; logged-in users get "isTop" written to preferences
                // before the VIP or not-opened screen opens, chosen by the last known vipState.
                if (hasLogged.equals("false")) {
                    openActivity(LoginActivity.class);
                } else {
                    PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "isTop", true);
                    if (vipState == 0) {
                        openActivity(NotOpenActivity.class);
                    } else {
                        openActivity(MyVipActivity.class);
                    }
                }
                break;
            case R.id.tv_hot_more:
                Intent intent_remen = new Intent(this, RecommendDaiActivity.class);
                intent_remen.putExtra("title", "热门推荐");
                intent_remen.putExtra("raidersIndex", 4);
                startActivity(intent_remen);
                break;
            case R.id.img_customerService:
                openServiceChat();
                break;
        }
    }

    private void openServiceChat() {
        Intent intent = new MQIntentBuilder(this).build();
        startActivity(intent);
    }

    /**
     * Called by AdViewpagerUtil for the pager path only; flag is used directly as an index into
     * bannerLinkUrls, filled in the same order as the images.
     */
    @Override
    public void onItemClick(View v, int flag) {
        String linkurl = bannerLinkUrls.get(flag);
        if (!linkurl.equals("#")) {
            Intent intent = new Intent(this, AgentWebActivity.class);
            intent.putExtra("linkUrl", linkurl);
            startActivity(intent);
        }
    }

    /**
     * Static with a WeakReference so queued messages do not hold the activity; a message that
     * arrives after the activity is collected is dropped.
     */
    private static class mainHandler extends Handler {
        private final WeakReference<HomePageActivity> mActivity;

        public mainHandler(HomePageActivity activity) {
            mActivity = new WeakReference<HomePageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomePageActivity activity = mActivity.get();
            if (activity != null) {
                activity.flushDataList(msg);
            }
        }
    }

    public void flushDataList(Message msg) {
        // Only message 1, sent at the end of a successful index parse, updates the views.
        if (msg.what == 1) {
            hotDaiAdapter.setData(supplyListTmp);
            hotDaiAdapter.notifyDataSetChanged();
            bannerUrls.clear();
            bannerLinkUrls.clear();
            if (bannerListTmp.size() != 0) {
                // Exactly one banner uses the single ImageView and hides the pager and dots;
                // caching is disabled so a changed image at the same URL is reloaded.
                if (bannerListTmp.size() == 1) {
                    im_picbanner.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                    ly_dots.setVisibility(View.GONE);
                    for (HashMap<String, Object> stringObjectHashMap : bannerListTmp) {
                        bannerUrls.add("http://api.example" + stringObjectHashMap.get("picUrl").toString());
                        bannerLinkUrls.add(stringObjectHashMap.get("linkUrl").toString());
                    }
                    Glide.with(HomePageActivity.this).load(bannerUrls.get(0).toString())
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.pictures_no).into(im_picbanner);
                } else {
                    im_picbanner.setVisibility(View.GONE);
                    viewpager.setVisibility(View.VISIBLE);
                    ly_dots.setVisibility(View.VISIBLE);
                    bannerUrls.clear();
                    bannerLinkUrls.clear();
                    for (HashMap<String, Object> stringObjectHashMap : bannerListTmp) {
                        bannerUrls.add("http://api.example" + stringObjectHashMap.get("picUrl").toString());
                        bannerLinkUrls.add(stringObjectHashMap.get("linkUrl").toString());
                    }
                    // The pager helper is created on the first multi-banner load and reused after,
                    // with only its data and listener replaced.
                    if (adViewpagerUtil == null) {
                        adViewpagerUtil = new AdViewpagerUtil(this, viewpager, ly_dots, 6);
                    }
                    adViewpagerUtil.setDatas(bannerUrls.size(), bannerUrls);
                    adViewpagerUtil.setOnAdItemClickListener(this);
                }
            } else {
                // No banners shows the placeholder image; bannerLinkUrls is left empty so a tap on
                // it opens nothing.
                im_picbanner.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.GONE);
                ly_dots.setVisibility(View.GONE);
                im_picbanner.setImageResource(R.mipmap.pictures_no);
            }
        }
    }

    @Override
    public void OnAddNewsReadSuccCallBack(String state, String respanse) {
        closeLoadingProgressDialog();
        Intent intent = new Intent(this, AgentWebActivity.class);
        intent.putExtra("linkUrl", "http://api.example/info/newsdetail?id=" + newsId);
        startActivity(intent);
    }

    @Override
    public void OnAddNewsReadFialCallBack(String state, String respanse) {
        closeLoadingProgressDialog();
    }

    @Override
    public void closeAddNewsReadProgress() {

    }

    @Override
    public void OnSelectMainAlertSuccCallBack(String state, String respanse) {
        try {
            // Expects data.switchStatus; "1" stores the link and picture path and then shows the
            // popup, any other value shows nothing. A missing key or bad JSON is caught and
            // printed.
            JSONObject jsonObject = new JSONObject(respanse);
            JSONObject dataJson = jsonObject.getJSONObject("data");
            String aSwitch = dataJson.get("switchStatus").toString();
            if (aSwitch.equals("1")) {
                dialogLinkUrl = dataJson.get("linkUrl").toString();
                dialogPicUrl = dataJson.get("BackgroundMap").toString();
                showAdDialog();
            } else if (aSwitch.equals("2")) {
            } else {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnSelectMainAlertFialCallBack(String state, String respanse) {

    }

    @Override
    public void closeSelectMainAlertProgress() {

    }

    @Override
    public void OnAppIndexSuccCallBack(String state, String respanse) {
        try {
            JSONObject jsonObject = new JSONObject(respanse);
            Log.e("首页", respanse.toString());
            // hotList, footBanner and banner are all read before any list is cleared, so if one is
            // missing the JSONException leaves the previous lists intact.
            JSONObject dataJson = jsonObject.getJSONObject("data");
            JSONArray supplyList = dataJson.getJSONArray("hotList");
            JSONObject footBanner = dataJson.getJSONObject("footBanner");
            JSONArray bannerList = dataJson.getJSONArray("banner");
            supplyListTmp.clear();
            for (int i = 0; i < supplyList.length(); i++) {
                JSONObject jsoo = supplyList.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Each object is flattened with getString, so numbers and nested values are kept
                // as their text form.
                Iterator<String> it = jsoo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsoo.getString(key);
                    map.put(key, value);
                }
                supplyListTmp.add(map);
            }
            bannerListTmp.clear();
            for (int i = 0; i < bannerList.length(); i++) {
                JSONObject jsoo = bannerList.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                Iterator<String> it = jsoo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsoo.getString(key);
                    map.put(key, value);
                }
                bannerListTmp.add(map);
            }
            // The footer image loads straight into im_footer here, before the lists reach the
            // views through mainHandler.
            Glide.with(HomePageActivity.this.getApplicationContext()).load("http://api.example" + footBanner.get("picUrl").toString())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.mipmap.pictures_no).into(im_footer);
            // rollingMsg is read after the lists were already cleared and refilled; if it is
            // missing the flush message below is never sent, so the adapter and banners keep
            // showing the earlier data.
            JSONObject rollingMsgJson = dataJson.getJSONObject("rollingMsg");
            JSONArray rollingArray = rollingMsgJson.getJSONArray("list");
            tv_applynum.setText(rollingMsgJson.getString("sumHits"));
            // The total sumHits count is both shown and saved to preferences under "tv_applynum".
            PreferenceHelper.write(this, SPConstants.SHARED_PREFERENCE_NAME, "tv_applynum", rollingMsgJson.getString("sumHits"));
            rollListTmp.clear();
            for (int i = 0; i < rollingArray.length(); i++) {
                JSONObject jsoo = rollingArray.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                Iterator<String> it = jsoo.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsoo.getString(key);
                    map.put(key, value);
                }
                rollListTmp.add(map);
            }
            // Shows item 0 at once with the same money highlighting as the timer; the next tick
            // then shows item number % size.
            if (rollListTmp.size() > 0) {
                String strAll = "尾号" + rollListTmp.get(0).get("cardNo").toString() + "成功借款" + rollListTmp.get(0).get("money").toString() + "用时" + rollListTmp.get(0).get("time").toString() + "分钟";
                String strFlag = rollListTmp.get(0).get("money").toString();
                SpannableString spanString = new SpannableString(strAll);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fc4d30"));
                spanString.setSpan(span, strAll.indexOf(strFlag), strAll.indexOf(strFlag) + strFlag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview_auto_roll.setText(spanString);
            }
            // Queued rather than called directly, so the adapter and banner update run after this
            // callback returns.
            mHandler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAppIndexFialCallBack(String state, String respanse) {
        // Failure only logs; the views keep their previous data, and clearing the dialog and
        // spinner is left to closeAppIndexProgress.
        Log.e("kjasdhfkjasd", "===========" + respanse);
    }

    @Override
    public void closeAppIndexProgress() {
        closeLoadingProgressDialog();
        swipe_view.setRefreshing(false);
    }

    private void selectMy() {
        // Missing uid or token are read as empty strings and still sent.
        String uid = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.UID, "");
        String token = PreferenceHelper.readString(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.TOKEN, "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        // The signature covers only uid: the sorted map's toString text is hashed with MD5, while
        // the token goes as a separate argument.
        Map<String, String> parameter = SortKeyUtil.sortKeys(hashMap);
        String strSign = parameter.toString();
        String sign = TGmd5.getMD5(strSign);
        IServiceAPI mIServiceAPI;
        mIServiceAPI = Api.getInstance().getGankService();
        if (BaseApplication.getAppContext() != null) {
            // Records the request path in preferences before the call, when the application
            // context exists.
            PreferenceHelper.write(BaseApplication.getAppContext(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.REQUEST_CODE, "/user/selectMy");
        }
        // The request runs on the io scheduler and each callback runs on the main thread, so the
        // fields and MainActivity statics below are written from the UI thread.
        mIServiceAPI.selectMy(token, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.getInstance().createSubscriber(new ICallBackListener() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("qqq", "qqq");
                        myVipRes = new Gson().fromJson(s, MyVipRes.class);
                        // Sets the field used by the footer click, saves it to preferences and
                        // copies it to MainActivity.openVIP.
                        vipState = myVipRes.getData().getVipState();
                        PreferenceHelper.write(HomePageActivity.this, SPConstants.SHARED_PREFERENCE_NAME, "vipState", vipState);
                        MainActivity.openVIP = vipState;
                    }

                    @Override
                    public void onFaild(String s) {
                        Log.e("ww", "w");
                    }

                    @Override
                    public void onToLogin(String s) {
                        Log.e("ee", "eee");
                        // A login-required or lost-token reply marks the user logged out in
                        // preferences and MainActivity; the local hasLogged field changes only on
                        // the next onResume.
                        PreferenceHelper.write(HomePageActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                        MainActivity.mainLogin = false;
                    }

                    @Override
                    public void onLossToken(String s) {
                        Log.e("rr", "rr");
                        MainActivity.mainLogin = false;
                        PreferenceHelper.write(HomePageActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, "false");
                    }
                }));
    }
}
