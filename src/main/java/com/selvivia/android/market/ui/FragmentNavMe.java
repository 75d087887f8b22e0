/*
 * Shows the signed-in user's profile on a tab page. onCreateView inflates the layout, and
 * initViews looks up the views and wires one shared click listener to the avatar, the login button
 * and the menu rows. refreshUserInfo reads the login from the user service and fills the header.
 * It runs first from onActivityCreated and again whenever a Map event carrying a "login" key
 * reaches onEventMainThread. The fragment registers itself with the default EventBus in onCreate,
 * so it receives Map events posted anywhere in the app.
 */
package com.selvivia.android.market.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivia.android.market.R;
import com.selvivia.android.market.model.AppServices;
import com.selvivia.android.market.model.entity.Login;
import com.selvivia.android.market.util.MarketUtils;

import java.util.Map;
import de.greenrobot.event.EventBus;

/**
 * 我的页面
 */
public class FragmentNavMe extends Fragment {

    /**
     * Cached from getActivity() in onCreate, so it stays null before that callback runs.
     */
    Activity activity;

    ImageView avatarView;
    private TextView loginButton;
    private TextView nicknameView;
    private TextView sexView;
    private TextView ageView;
    private TextView localView;
    private TextView levelView;
    private TextView pointsView;
    /**
     * 我的订单
     */
    private TextView orderView;

    /**
     * 收货地址
     */
    private TextView addressView;
    /**
     * 生鲜市场
     */
    private TextView shengxianView;
    /**
     * 意见反馈
     */
    private TextView feedbackView;
    /**
     * 关于我们
     */
    private TextView aboutView;
    /**
     * 设置
     */
    private TextView settingView;
    int avatarWidth;
    DisplayImageOptions displayOptions;
    Resources resources;

    private View rootView;

    private SharedPreferences preferences;
    private String sessionToken;
    int pendingCount;

    /**
     * Built when the fragment is constructed, with a reference to this fragment, and shared by
     * every clickable view wired in initViews.
     */
    private View.OnClickListener clickListener = new MineClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        // Opens the "contact" preferences file in private mode once per fragment creation.
        preferences = activity.getSharedPreferences("contact",
                Context.MODE_PRIVATE);
        // Registering here makes onEventMainThread receive Map events for as long as the fragment
        // stays registered with the bus.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_fragment_me, container,
                false);
        // initViews needs rootView assigned first, since it looks up every child view from it.
        initViews();
        return rootView;
    }

    private void initViews() {
        avatarView = (ImageView) rootView.findViewById(R.id.mine_avatar);
        avatarView.setOnClickListener(clickListener);
        loginButton = (TextView) rootView.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(clickListener);

        nicknameView = (TextView) rootView.findViewById(R.id.mine_nickname);
        sexView = (TextView) rootView.findViewById(R.id.mine_sex);
        ageView = (TextView) rootView.findViewById(R.id.mine_age);
        localView = (TextView) rootView.findViewById(R.id.mine_local);
        levelView = (TextView) rootView.findViewById(R.id.mine_lv);
        pointsView = (TextView) rootView.findViewById(R.id.mine_jifen);

        orderView = (TextView) rootView.findViewById(R.id.mine_order);
        orderView.setOnClickListener(clickListener);

        addressView = (TextView) rootView.findViewById(R.id.mine_address);
        addressView.setOnClickListener(clickListener);

        shengxianView = (TextView) rootView.findViewById(R.id.mine_shengxian);
        shengxianView.setOnClickListener(clickListener);
        // The shengxianView row gets a listener but is hidden, so it cannot be tapped unless
        // something makes it visible.
        shengxianView.setVisibility(View.GONE);

        feedbackView = (TextView) rootView.findViewById(R.id.feedback);
        feedbackView.setOnClickListener(clickListener);

        aboutView = (TextView) rootView.findViewById(R.id.about_we);
        aboutView.setOnClickListener(clickListener);

        settingView = (TextView) rootView.findViewById(R.id.mine_setting);
        settingView.setOnClickListener(clickListener);
    }

    /**
     * 更新登录信息显示。
     */
    void refreshUserInfo() {

        // Two branches: when logged in, the header is filled from the Login record; otherwise it
        // is reset to placeholder text and the avatar is cleared. Both branches keep the login
        // button visible and change only its label.
        if (AppServices.getInstance().getUserService().isLoggedIn()) {
            Login loginInfo = AppServices.getInstance().getUserService()
                    .getLogin();
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText("退出");
            // Clears old text before the new values are applied, so the sex field stays blank when
            // the login has none.
            nicknameView.setText("");
            sexView.setText("");

            nicknameView.setText(loginInfo.getNickName());
            // The corner radius passed to the round display options is half the avatar width in
            // pixels, which draws a square avatar as a circle. For example, an avatar_width of 120
            // px gives a radius of 60.
            ImageLoader.getInstance()
                    .displayImage(
                            loginInfo.getIcon(),
                            avatarView,
                            MarketUtils
                                    .getRoundDisplayOptions(getResources()
                                            .getDimensionPixelSize(
                                                    R.dimen.avatar_width) / 2));
            // Sex code "0" shows the first label and any other non-empty value shows the second.
            // An empty or null value hides the field, because TextUtils.isEmpty accepts null.
            if (!TextUtils.isEmpty(loginInfo.getSex())) {
                sexView.setText(
                        loginInfo.getSex().equals("0") ? "男" : "女");
                sexView.setVisibility(View.VISIBLE);
            } else {
                sexView.setVisibility(View.GONE);
            }
            // 隐藏年龄、地区、等级和积分
            ageView.setVisibility(View.GONE);
            localView.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            pointsView.setVisibility(View.GONE);

        } else {
            // Passing null removes any avatar left over from a previous login.
            avatarView.setImageDrawable(null);
            nicknameView.setText("未登录");
            sexView.setText("点击右侧按钮登录");
            ageView.setText("");
            localView.setText("");
            levelView.setText("");
            pointsView.setText("");
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setText("登录");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views that refreshUserInfo writes to already exist.
        refreshUserInfo();
    }

    /**
     * Only maps with a "login" key trigger a refresh, and other keys are ignored. The cart's
     * deleteSelected also posts this key, so deleting cart items refreshes this header too.
     */
    public void onEventMainThread(Map<String, Object> event) {
        if (event.containsKey("login")) {
            refreshUserInfo();
        }

    }

}
