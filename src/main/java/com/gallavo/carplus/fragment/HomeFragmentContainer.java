/*
 * Shows the home screen: a pull-to-refresh list whose headers hold a banner with a search icon and
 * a scrolling bulletin, followed by comment and topic article rows. initData wires the refresh
 * layout, creates the presenter and builds the adapter before the banner, bulletin and empty view,
 * because each of those attaches to it. The presenter is started on lazy init, on pull-to-refresh
 * and on a tap of the empty view, and results come back through the showBanner, showNews,
 * showComments and showTopics callbacks, which copy data into the lists kept here. Taps reach the
 * parent MainFragmentContainer to open an article, the search page or the Discover tab.
 */
package com.gallavo.carplus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallavo.carplus.R;
import com.gallavo.carplus.adapter.HomeInfoAdapter;
import com.gallavo.carplus.contract.ArticleContract;
import com.gallavo.carplus.presenter.HomePresenterImpl;
import com.gallavo.common.ArticleImageParser;
import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.base.DoubleBackExitFragment;
import com.gallavo.common.bean.ArticleItemVO;
import com.gallavo.common.bean.ArticleVO;
import com.gallavo.common.bean.BulletinVO;
import com.gallavo.common.bean.HomeInfoItem;
import com.gallavo.common.bean.HomeInfoVO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.weidget.CarBulletinView;
import com.gallavo.common.weidget.XSwipeRefreshLayout;
import com.gallavo.common.weidget.banner.CarBanner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentContainer extends DoubleBackExitFragment implements SwipeRefreshLayout.OnRefreshListener,
    ArticleContract.View, CarBanner.Adapter<ImageView, ArticleItemVO>, CarBanner.Delegate<ImageView, ArticleItemVO> {

  @BindView(R.id.refresh_layout)
  XSwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.recy)
  RecyclerView mRecyclerView;

  private ImageView searchIcon;
  private CarBanner banner;
  private ArticleContract.Presenter presenter;
  private HomeInfoAdapter adapter;
  private CarBulletinView bulletinView;
  private View emptyView;

  /**
   * commentList and topicList keep the last non-empty results. refreshData rebuilds from both, so
   * a refresh that returns only comments still shows the earlier topics.
   */
  private List<ArticleItemVO> commentList = new ArrayList<>();
  private List<ArticleItemVO> topicList = new ArrayList<>();
  private List<ArticleItemVO> bannerList = new ArrayList<>();
  /**
   * bulletinList follows the bulletin titles index by index, so a clicked bulletin position maps
   * back to its article.
   */
  private List<ArticleItemVO> bulletinList = new ArrayList<>();

  @Override
  public void setPresenter(@NonNull Presenter presenter) {
    // The cast throws ClassCastException for a presenter that is not an ArticleContract.Presenter.
    setHomePresenter((ArticleContract.Presenter) presenter);
  }

  public static HomeFragmentContainer newInstance() {
    Bundle args = new Bundle();
    HomeFragmentContainer fragment = new HomeFragmentContainer();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  protected void initData() {
    super.initData();
    mRefreshLayout.setOnRefreshListener(this);
    mRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    // Any presenter set earlier through setPresenter or setHomePresenter is replaced here.
    presenter = new HomePresenterImpl(this);
    // initRecyclerView must run first, since the banner, bulletin and empty view are all attached
    // to the adapter it creates.
    initRecyclerView();
    initBanner();
    initBulletin();
    initEmptyView();
  }

  private void initRecyclerView() {
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new HomeInfoAdapter(null);
    adapter.openLoadAnimation();
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The article id comes from the comment info when that is present, and otherwise from the
        // topic info, because each row carries only one of them.
        HomeInfoItem item = (HomeInfoItem) adapter.getItem(position);
        if (item != null) {
          String articleId = item.getHomeInfoVO() != null && item.getHomeInfoVO().getCommentInfoVO() != null
              ? item.getHomeInfoVO().getCommentInfoVO().getArticleId() : item.getHomeInfoVO().getHomeTopicInfoVO().getArticleId();
          openArticle(articleId);
        }
      }
    });
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both "more" links switch to the Discover tab with a title naming the topic or comment
        // list.
        if (view.getId() == R.id.tv_topic_more) {
          showTab(MainFragmentContainer.TAB_DISCOVER, getString(R.string.all_type_topic));
        } else if (view.getId() == R.id.tv_comment_more) {
          showTab(MainFragmentContainer.TAB_DISCOVER, getString(R.string.all_type_comment));
        }
      }
    });
    // Load-more stays off because refreshData replaces the whole list each time.
    adapter.setEnableLoadMore(false);
    mRecyclerView.setAdapter(adapter);
  }

  private void openArticle(String articleId) {
    MainFragmentContainer fragment = (MainFragmentContainer) getParentFragment();
    if (fragment != null) {
      fragment.startArticleDetail(articleId);
    }
  }

  private void initBanner() {
    // The banner layout is inflated with the recycler view as parent only for layout params. It is
    // not attached until setHeaderView makes it the first header.
    View view = getLayoutInflater().inflate(R.layout.home_banner, mRecyclerView, false);
    banner = (CarBanner) view.findViewById(R.id.convenientBanner);
    searchIcon = (ImageView) view.findViewById(R.id.iv_search);
    searchIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MainFragmentContainer fragment = (MainFragmentContainer) getParentFragment();
        if (fragment != null) {
          fragment.start(SearchFragment.newInstance());
        }
      }
    });
    banner.setAdapter(this);
    banner.setDelegate(this);
    adapter.setHeaderView(view);
  }

  private void initBulletin() {
    bulletinView = (CarBulletinView) getLayoutInflater().inflate(R.layout.home_bulletin_view, (ViewGroup) mRecyclerView.getParent(), false);
    bulletinView.setListener(new CarBulletinView.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Positions outside bulletinList, such as -1, open the Discover tab with the all_type_new
        // title instead of an article.
        if (position > -1 && position < bulletinList.size()) {
          openArticle(bulletinList.get(position).getArticleId());
        } else {
          showTab(MainFragmentContainer.TAB_DISCOVER, getString(R.string.all_type_new));
        }
      }
    });
    // addHeaderView places the bulletin after the banner header set earlier.
    adapter.addHeaderView(bulletinView);
  }

  private void showTab(final int position, final String title) {
    MainFragmentContainer fragment = (MainFragmentContainer) getParentFragment();
    if (fragment != null) {
      fragment.selectTab(position, title);
    }
  }

  private void initEmptyView() {
    emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
    emptyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reload();
      }
    });
    // The adapter shows this view while its list is empty, and tapping it starts a reload.
    adapter.setEmptyView(emptyView);
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // Loading starts only when a presenter exists and the fragment is still attached, the same
    // guard onRefresh uses.
    if (presenter != null && isAdded()) {
      reload();
    }
  }

  private void reload() {
    presenter.start();
  }

  public void setHomePresenter(@NonNull ArticleContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showBanner(ArticleVO article) {
    if (article != null && !CollectionUtils.isAnyEmpty(article.getList())) {
      updateBanner(article.getList());
    }
  }

  @Override
  public void showNews(ArticleVO article) {
    if (article != null && !CollectionUtils.isAnyEmpty(article.getList())) {
      bulletinList.clear();
      bulletinList.addAll(article.getList());
      List<String> titleList = new ArrayList<>();
      for (ArticleItemVO item : bulletinList) {
        titleList.add(item.getTitle());
      }
      BulletinVO data = new BulletinVO();
      data.setTitle(titleList);
      // bulletinList is updated either way, but titles reach the view only while the adapter has
      // headers, which it normally does after initBulletin.
      if (adapter.getHeaderLayoutCount() > 0) {
        bulletinView.setData(data);
      }

    }
  }

  @Override
  public void showComments(ArticleVO article) {
    // A null or empty result only stops the spinner and leaves the current list as it is.
    if (article == null || CollectionUtils.isAnyEmpty(article.getList())) {
      mRefreshLayout.setRefreshing(false);
    } else {
      commentList.clear();
      commentList.addAll(article.getList());
      refreshData();
    }
  }

  @Override
  public void showTopics(ArticleVO article) {
    if (article == null || CollectionUtils.isAnyEmpty(article.getList())) {
      mRefreshLayout.setRefreshing(false);
    } else {
      topicList.clear();
      topicList.addAll(article.getList());
      refreshData();
    }
  }

  /**
   * Builds rows with comments first and topics after. In each group the first row shows the tip
   * and the last shows "more"; for example, three comments give the tip on index 0 and "more" on
   * index 2, and a single item gets both.
   */
  private void refreshData() {
    mRefreshLayout.setRefreshing(false);
    List<HomeInfoItem> list = new ArrayList<>();
    if (!CollectionUtils.isAnyEmpty(commentList)) {
      int size = commentList.size();
      for (int i = 0; i < size; i++) {
        HomeInfoVO homeInfo = new HomeInfoVO();
        if (i == 0) {
          homeInfo.setShowTip(true);
        } else {
          homeInfo.setShowTip(false);
        }
        if (i == size - 1) {
          homeInfo.setShowMore(true);
        } else {
          homeInfo.setShowMore(false);
        }
        homeInfo.setCommentInfoVO(commentList.get(i));
        list.add(new HomeInfoItem(HomeInfoItem.COMMENT, homeInfo));
      }
    }
    if (!CollectionUtils.isAnyEmpty(topicList)) {
      int size = topicList.size();
      for (int i = 0; i < size; i++) {
        HomeInfoVO homeInfo = new HomeInfoVO();
        if (i == 0) {
          homeInfo.setShowTip(true);
        } else {
          homeInfo.setShowTip(false);
        }
        if (i == size - 1) {
          homeInfo.setShowMore(true);
        } else {
          homeInfo.setShowMore(false);
        }
        homeInfo.setHomeTopicInfoVO(topicList.get(i));
        list.add(new HomeInfoItem(HomeInfoItem.TOPIC, homeInfo));
      }
    }
    // setNewData swaps in the rebuilt list in one step, so rows never build up across refreshes.
    adapter.setNewData(list);
  }

  private void updateBanner(List<ArticleItemVO> articleItemVOs) {
    if (!CollectionUtils.isAnyEmpty(articleItemVOs)) {
      List<String> urls = new ArrayList<>();
      List<String> titles = new ArrayList<>();
      List<String> subTitles = new ArrayList<>();
      List<String> categoryNames = new ArrayList<>();
      // titles, subTitles and categoryNames are filled in parallel, so index i of each list
      // describes the same article.
      for (ArticleItemVO article : articleItemVOs) {
        urls.add(ArticleImageParser.getFirstImageUrl(article.getImg()));
        titles.add(article.getTitle());
        if (!TextUtils.isEmpty(article.getSubtitle())) {
          subTitles.add(article.getSubtitle());
        } else {
          // An empty subtitle falls back to the title, so an article titled "A" with no subtitle
          // shows "A" in both places.
          subTitles.add(article.getTitle());
        }
        categoryNames.add(article.getCategoryName());
      }

      bannerList.clear();
      bannerList.addAll(articleItemVOs);
      banner.setData(articleItemVOs, categoryNames, titles, subTitles);

    }
  }


  @Override
  public void onRefresh() {
    if (presenter != null && isAdded()) {
      reload();
    }
  }

  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    // Stops the spinner when the page is hidden, so it is not still spinning when the page
    // returns.
    mRefreshLayout.setRefreshing(false);
  }


  @Override
  public void loadBannerImage(CarBanner banner, ImageView imageView, @Nullable ArticleItemVO model, int position) {
    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop();
    // Glide uses the application context, so the request follows the app's lifetime rather than
    // the fragment's. The first image URL of the article is center-cropped into the banner slot.
    com.bumptech.glide.Glide.with(BaseApplication.getInstance()).load(ArticleImageParser.getFirstImageUrl(model.getImg())).apply(options).into(imageView);
  }

  @Override
  public void onBannerClick(CarBanner banner, ImageView imageView, @Nullable ArticleItemVO model, int position) {
    if (model != null) {
      // Banner clicks open the article through the parent fragment only when a model is present.
      openArticle(model.getArticleId());
    }
  }
}
