/*
 * Holds the profile tab's list screen. initData creates a MePresenter and builds the RecyclerView,
 * whose adapter receives a header with name, avatar and message icon before any menu data.
 * onLazyInitView fills the menu from the presenter, and each onSupportVisible asks the presenter
 * to start and refresh. A click on a menu row is matched by title against string resources, then
 * either routed through UserActionRouter, pushed onto the parent MainFragmentContainer's stack, or
 * sent out as an email intent. The header and the unread-message row change only through
 * showUserInfo and showUnreadCount.
 */
package com.gallavo.carplus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.MeInfoAdapter;
import com.gallavo.carplus.contract.ProfileContract;
import com.gallavo.carplus.presenter.MePresenter;
import com.gallavo.carplus.useraction.LoggedInAction;
import com.gallavo.carplus.useraction.UserActionRouter;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.base.DoubleBackExitFragment;
import com.gallavo.common.bean.MeInfoItem;
import com.gallavo.common.bean.UserInfo;

/**
 * Profile tab: a RecyclerView of menu items under a header with name and avatar. Presenter results
 * arrive through showUserInfo and showUnreadCount.
 */
public class MeFragmentContainer extends DoubleBackExitFragment implements ProfileContract.View {

    /**
     * Set in initData or through setPresenter and bindPresenter; onSupportVisible calls it without
     * a null check.
     */
    private ProfileContract.Presenter presenter;

    private static final String SERVICE_EMAIL = "service@mailbox.example";
    /**
     * With ACTION_SENDTO, a mailto data URI limits the chooser to apps that handle email.
     */
    private static final String SERVICE_MAILTO_URI = "mailto:" + SERVICE_EMAIL;

    @BindView(R.id.recy)
    RecyclerView mRecyclerView;

    /**
     * The menu rows are the adapter's data; showUnreadCount overwrites data index 0, and the
     * header is not counted in that index.
     */
    MeInfoAdapter infoAdapter;

    // 头部View控件
    private TextView userNameView;
    private ImageView avatarView;
    private ImageView displayView;
    private ImageView displayBgView;
    private ImageView systemMsgView;

    /**
     * Last value passed to showUserInfo; refreshUserInfoView reads it to decide what the header
     * shows.
     */
    private UserInfo userInfo;

    @Override
    public void setPresenter(@NonNull Presenter presenter) {
        // A presenter that does not implement ProfileContract.Presenter throws ClassCastException
        // here.
        bindPresenter((ProfileContract.Presenter) presenter);
    }

    public static MeFragmentContainer newInstance() {
        Bundle args = new Bundle();

        MeFragmentContainer fragment = new MeFragmentContainer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        super.initData();

        // Created before the list is built, so onLazyInitView finds a presenter to load menu items
        // from.
        presenter = new MePresenter(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));

        // The adapter starts empty. Menu items are added in onLazyInitView() and the header in initHeadView.
        infoAdapter = new MeInfoAdapter(null);
        infoAdapter.openLoadAnimation();

        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, and the check below
                // ignores such a click.
                MeInfoItem clickItem = (MeInfoItem) adapter.getItem(position);

                if (clickItem != null) {
                    handleMenuClick(clickItem.getTitle());
                }
            }
        });

        mRecyclerView.setAdapter(infoAdapter);

        initHeadView();
    }

    private void handleMenuClick(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Every entry needs getParentFragment() to return a MainFragmentContainer. The cast throws for any
            // other type, and when getParentFragment() returns null no entry does anything, including email
            // feedback.
            MainFragmentContainer main = (MainFragmentContainer) getParentFragment();

            if (main != null) {
                // Titles are compared with the localized strings and the first match wins, so a
                // row's title must equal one of these resources exactly; an unmatched title does
                // nothing.
                if (title.equals(getString(R.string.me_collect_title))) {
                    UserActionRouter.getInstance().openCollection(this);

                } else if (title.equals(getString(R.string.me_comment_title))) {
                    UserActionRouter.getInstance().openReply(this);

                } else if (title.equals(getString(R.string.me_vote_title))) {
                    UserActionRouter.getInstance().openVote(this);

                } else if (title.equals(getString(R.string.me_car_title))) {
                    UserActionRouter.getInstance().openOpinion(this);

                } else if (title.equals(getString(R.string.me_userInfo_title))) { // 跳转个人信息
                    UserActionRouter.getInstance().openUserInfo(this);

                } else if (title.equals(getString(R.string.me_suggest_title))) {
                    sendFeedbackEmail();

                } else if (title.equals(getString(R.string.me_community_title))) {
                    // Community, rules and about-us all open AppInfoFragment, which differs only
                    // by the title argument.
                    main.start(AppInfoFragment.newInstance(getString(R.string.me_community_title)));

                } else if (title.equals(getString(R.string.me_rule_title))) {
                    main.start(AppInfoFragment.newInstance(getString(R.string.me_rule_title)));

                } else if (title.equals(getString(R.string.me_aboutUs_title))) {
                    main.start(AppInfoFragment.newInstance(getString(R.string.me_aboutUs_title)));

                } else if (title.equals(getString(R.string.me_collect_message))) {
                    // 跳转“消息”
                    UserActionRouter.getInstance().openMessage(this);
                }
            }
        }
    }

    private void sendFeedbackEmail() {
        Uri uri = Uri.parse(SERVICE_MAILTO_URI);

        String[] email = {SERVICE_EMAIL};

        // The address appears both in the mailto URI and in EXTRA_CC.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_CC, email);

        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    private void initHeadView() {
        // Passing the parent with attach false gives the header layout params from the
        // RecyclerView's parent without adding it to that parent.
        View headView = getLayoutInflater().inflate(R.layout.me_head_view
                , (ViewGroup) mRecyclerView.getParent()
                , false);

        userNameView = (TextView) headView.findViewById(R.id.tv_user_name);
        // This placeholder text decides what a click on the name does, so it must be set before
        // any user info arrives.
        userNameView.setText(getResources().getString(R.string.click_login));
        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens user info only while the placeholder is showing; once refreshUserInfoView
                // puts an account name in, clicks on the name do nothing.
                if (getResources().getString(R.string.click_login).equals(userNameView.getText())) {
                    UserActionRouter.getInstance().openUserInfo(MeFragmentContainer.this);
                }
            }
        });
        avatarView = (ImageView) headView.findViewById(R.id.iv_circle_avatar);
        displayView = (ImageView) headView.findViewById(R.id.iv_display);
        displayBgView = (ImageView) headView.findViewById(R.id.iv_display_bg);
        systemMsgView = (ImageView) headView.findViewById(R.id.iv_system_msg);
        systemMsgView.setVisibility(View.INVISIBLE);
        systemMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the same MainFragmentContainer parent as handleMenuClick; the cast throws
                // for other parent types.
                MainFragmentContainer main = (MainFragmentContainer) getParentFragment();

                if (main != null) {
                    main.start(SystemMessageContainer.newInstance());
                }
            }
        });
        // As a header it sits above the menu rows and stays outside the data indices used by
        // setData.
        infoAdapter.addHeaderView(headView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Menu items are appended only when a presenter exists and isAdded() returns true.
        if (presenter != null && isAdded()) {
            // addData appends, so the rows come after anything already in the adapter.
            infoAdapter.addData(presenter.loadMeItems());
        }
    }

    public void bindPresenter(@NonNull ProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Runs on every return to visibility, so the user info and unread count are fetched again
        // each time the tab is shown.
        presenter.start();
        presenter.refresh();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        refreshUserInfoView();
    }

    /**
     * 刷新用户信息展示控件
     */
    private void refreshUserInfoView() {
        // A null user only hides the display background; the name and avatar keep whatever they
        // showed before.
        if (userInfo == null) {
            displayBgView.setVisibility(View.GONE);
        } else {
            // The color below is chosen from the TextView's text after this assignment, not from
            // the account name directly.
            userNameView.setText(userInfo.getAccountName());

            // An empty or placeholder name uses btn_second_color; a real name uses opaque white.
            if (TextUtils.isEmpty(userNameView.getText()) || getResources().getString(R.string.click_login)
                    .equals(userNameView.getText())) {
                userNameView.setTextColor(getResources().getColor(R.color.btn_second_color));
            } else {
                userNameView.setTextColor(Color.WHITE);
            }

            // Loading through the application context ties the request to the application's
            // lifetime, not this fragment's; an empty URL leaves the previous avatar in place.
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                RequestOptions options = new RequestOptions().error(R.drawable.ic_author_avatar).centerCrop();
                Glide.with(BaseApplication.getInstance())
                        .load(userInfo.getAvatarUrl())
                        .apply(options)
                        .into(avatarView);
            }

            // The same URL is loaded again into the larger display view, and its background is
            // shown only when a URL exists.
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                RequestOptions options = new RequestOptions().error(R.drawable.ic_author_avatar).centerCrop();
                Glide.with(BaseApplication.getInstance())
                        .load(userInfo.getAvatarUrl())
                        .apply(options)
                        .into(displayView);

                displayBgView.setVisibility(View.VISIBLE);
            } else {
                displayBgView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBindResult(boolean success, String identifyType) {

    }

    @Override
    public void showUnbindResult(boolean success, String identifyType) {

    }

    @Override
    public void showUnreadCount(int count) {
        // A positive count is shown only while the current user action is LoggedInAction;
        // otherwise the row stays as it was. Any count of zero or less resets the row to 0, so
        // count 3 while logged out changes nothing, and count 0 always clears it.
        if (count > 0) {
            if (UserActionRouter.getInstance().getCurrent() instanceof LoggedInAction)     //已登陆
            {
                MeInfoItem item = new MeInfoItem(2,
                        BaseApplication.getInstance().getString(R.string.me_collect_message),
                        count);
                // setData(0, ...) needs at least one row already in the data, which onLazyInitView
                // provides by adding the menu items.
                infoAdapter.setData(0, item);
            }
        } else {
            MeInfoItem item = new MeInfoItem(2,
                    BaseApplication.getInstance().getString(R.string.me_collect_message),
                    0);
            infoAdapter.setData(0, item);
        }
    }
}
