/*
 * Hosts the app's four-tab main screen: a bottom bar whose positions index into a four-slot
 * fragment array, with the matching child fragment shown and the previous one hidden on each
 * switch. onCreateView binds the bar and installs its listener, and onActivityCreated later fills
 * the array, either by creating and loading new tabs or by finding existing child fragments. Tab
 * switches also report page start and end to the statistics service. Between onStart and onStop it
 * receives bus events that open article details or, on logout, clear the session and return to the
 * welcome screen. Other fragments call selectTab, pushChildFragment and startArticleDetail to
 * drive navigation from outside.
 */
package com.gallavo.carplus.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.gallavo.carplus.R;
import com.gallavo.carplus.activity.WelcomeActivity;
import com.gallavo.carplus.event.ArticleEvent;
import com.gallavo.carplus.event.EventCode;
import com.gallavo.carplus.event.TypeSelectEvent;
import com.gallavo.carplus.useraction.UserSession;
import com.gallavo.common.http.LogoutEvent;
import com.gallavo.common.util.ToastUtils;
import com.gallavo.common.weidget.BottomBar;
import com.gallavo.common.weidget.TabView;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentContainer extends SupportFragment {
    /**
     * Passed with the permission request and matched again in onRequestPermissionsResult to
     * recognise its answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 18;

    private static final int PAGE_SIZE = 10;

    /**
     * Positions follow the addItem order in initBottomBar, so each constant is both a bottom bar
     * position and an index into tabFragments.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_DISCOVER = 1;
    public static final int TAB_CAR = 2;
    public static final int TAB_ME = 3;

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;

    /**
     * Filled in initTabFragments; the bar's listener reads it, so switching tabs depends on
     * onActivityCreated having already run.
     */
    private SupportFragment[] tabFragments = new SupportFragment[4];

    /**
     * Created with this fragment and placed in the discover slot only when the tabs are created
     * fresh.
     */
    private DiscoverFragmentContainer discoverFragment = DiscoverFragmentContainer.newInstance();

    public static MainFragmentContainer newInstance() {
        Bundle args = new Bundle();

        MainFragmentContainer fragment = new MainFragmentContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come before initBottomBar, which uses mBottomBar.
        ButterKnife.bind(this, view);

        initBottomBar();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTabFragments();
    }

    /**
     * 初始化首页四个Tab对应的Fragment
     */
    private void initTabFragments() {
        // The statistics session starts before any tab reports onPageStart or onPageEnd.
        StatService.start(getContext());

        // Looking up an existing child first keeps a second set of tab fragments from being added
        // when the child fragment manager already holds them.
        SupportFragment fragment = findChildFragment(HomeFragmentContainer.class);
        // When findChildFragment returns null for HomeFragmentContainer, all four tabs are created and loaded with
        // TAB_HOME shown first. Otherwise each slot takes findChildFragment's result for its class and nothing new
        // is loaded.
        if (fragment == null) {
            tabFragments[TAB_HOME] = HomeFragmentContainer.newInstance();
            tabFragments[TAB_DISCOVER] = discoverFragment;
            tabFragments[TAB_CAR] = CarFragmentContainer.newInstance();
            tabFragments[TAB_ME] = MeFragmentContainer.newInstance();

            // All four fragments go into the one container; the one at index TAB_HOME is shown and
            // the other three stay hidden until showHideFragment switches them.
            loadMultipleRootFragment(R.id.fl_tab_container,
                    TAB_HOME,
                    new ISupportFragment[]{
                            tabFragments[TAB_HOME],
                            tabFragments[TAB_DISCOVER],
                            tabFragments[TAB_CAR],
                            tabFragments[TAB_ME]});
        } else {
            tabFragments[TAB_HOME] = fragment;
            tabFragments[TAB_DISCOVER] = findChildFragment(DiscoverFragmentContainer.class);
            tabFragments[TAB_CAR] = findChildFragment(CarFragmentContainer.class);
            tabFragments[TAB_ME] = findChildFragment(MeFragmentContainer.class);
        }
    }

    /**
     * 初始化四个Tab，并设置对应的点击事件
     */
    private void initBottomBar() {
        TabView homeTabView = new TabView(this._mActivity, R.mipmap.ic_home, getString(R.string.navigation_item_home));
        homeTabView.setSelectIcon(R.mipmap.ic_home_select);
        homeTabView.setUnselectIcon(R.mipmap.ic_home);
        TabView discoverTabView = new TabView(this._mActivity, R.mipmap.ic_discover, getString(R.string.navigation_item_discover));
        discoverTabView.setSelectIcon(R.mipmap.ic_discover_select);
        discoverTabView.setUnselectIcon(R.mipmap.ic_discover);
        TabView carTabView = new TabView(this._mActivity, R.mipmap.ic_car_default, getString(R.string.navigation_item_car));
        carTabView.setSelectIcon(R.mipmap.ic_car_select);
        carTabView.setUnselectIcon(R.mipmap.ic_car_default);
        TabView meTabView = new TabView(this._mActivity, R.mipmap.ic_me, getString(R.string.navigation_item_me));
        meTabView.setSelectIcon(R.mipmap.ic_me_select);
        meTabView.setUnselectIcon(R.mipmap.ic_me);

        // addItem returns the bar, so the chain assigns positions 0 to 3 in the same order as the
        // TAB_ constants.
        mBottomBar.addItem(homeTabView)
                .addItem(discoverTabView)
                .addItem(carTabView)
                .addItem(meTabView);

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // The newly selected fragment is shown and the one at prePosition is hidden, so
                // exactly one tab stays visible.
                showHideFragment(tabFragments[position], tabFragments[prePosition]);
                // Selection opens a timed page and unselection closes one, both named by
                // getTabName, so going from position 0 to 3 ends "home" and starts "me".
                StatService.onPageStart(getContext(), getTabName(position));
            }

            @Override
            public void onTabUnselected(int position) {
                StatService.onPageEnd(getContext(), getTabName(position));
            }

            @Override
            public void onTabReselected(int position) {
                // A repeat tap posts its position on the activity-scoped bus, which is separate
                // from the global bus used for TypeSelectEvent.
                EventBusActivityScope.getDefault(getActivity()).post(new EventCode(position));
            }
        });

        // Android6.0 权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All ten are requested together in one runtime prompt; below API 23 this block is
            // skipped.
            String[] strPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.CALL_PHONE", "android.permission.READ_LOGS",
                    "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.SET_DEBUG_APP", "android.permission.SYSTEM_ALERT_WINDOW",
                    "android.permission.GET_ACCOUNTS", "android.permission.WRITE_APN_SETTINGS"};

            // The answer comes back through onRequestPermissionsResult with
            // PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(_mActivity, strPermissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is examined, which belongs to the first permission in the array.
        if (PERMISSION_REQUEST_CODE == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Permission Granted
        }
    }

    /**
     * Any position outside 0 to 3 keeps the initial "home", so position 5 reports as "home".
     */
    private String getTabName(int position) {
        String tabName = "home";
        if (position == TAB_HOME) {
            tabName = "home";
        } else if (position == TAB_DISCOVER) {
            tabName = "discover";
        } else if (position == TAB_CAR) {
            tabName = "car";
        } else if (position == TAB_ME) {
            tabName = "me";
        }

        return tabName;
    }

    /**
     * 选中指定的Tab
     *
     * @param position tab的索引
     * @param type 查询类
     */
    public void selectTab(int position, String type) {
        // Only the upper bound is checked; a position of 4 or more is ignored along with its type.
        if (position <= TAB_ME) {
            mBottomBar.setCurrentItem(position);

            // The type is posted after the tab switch, so subscribers in the newly shown tab
            // receive it.
            postTypeSelectEvent(type);
        }
    }

    public void postTypeSelectEvent(String type) {

        // A null or empty type posts nothing, and the tab switch still happens.
        if (!TextUtils.isEmpty(type)) {
            TypeSelectEvent event = new TypeSelectEvent();
            event.setType(type);

            // The default bus reaches only subscribers that are registered when the post happens.
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

    }

    /**
     * 子fragment压栈
     */
    public void pushChildFragment(SupportFragment fragment) {
        // Pushes onto this container's own stack, above the tabs, rather than inside the current
        // tab.
        start(fragment);
    }

    // ----------------------------------------事件处理 start----------------------------------------

    public void startArticleDetail(String articleId) {
        // An empty or null id opens nothing.
        if (!TextUtils.isEmpty(articleId)) {
            start(ArticleDetailFragment.newInstance(articleId));
        }
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while this fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticleEvent event) {
        if (event != null) {
            startArticleDetail(event.getArticleId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {

        // An event whose isLogout() is false is ignored, so the session survives it.
        if (event != null && event.isLogout()) {
            // 清除登录信息
            UserSession.getInstance().clearUserInfo();

            // 跳转到登录场景, 清理堆栈
            navigateToWelcome();
        }
    }

    private void navigateToWelcome() {
        // The welcome screen is started before the checks below; the toast and finish run only
        // while getActivity() is non-null.
        Intent welcome = new Intent(getContext(), WelcomeActivity.class);
        startActivity(welcome);

        if(getActivity() != null){
            ToastUtils.showToast("登录已过期，请重新登录");
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, so each onStart() must be balanced
        // by onStop() before the next onStart().
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the register in onStart, so events stop while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    // ----------------------------------------事件处理 end----------------------------------------
}
