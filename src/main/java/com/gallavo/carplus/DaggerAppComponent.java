/*
 * Implements AppComponent by building a graph of providers and member injectors once, in
 * initialize, when Builder.build runs. Each module binding (application, preferences, editor, Gson
 * and both API clients) is wrapped in DoubleCheck, so each is created at most once per component
 * and then reused. Each member injector is built with either the user API provider or the forum
 * API provider. Each inject overload just hands its argument to the matching injector, and the
 * getters read the cached providers.
 */
package com.gallavo.carplus;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.api.UserApi;
import com.gallavo.carplus.api.VerifyCodeManager;
import com.gallavo.carplus.api.VerifyCodeManagerMembersInjector;
import com.gallavo.carplus.injection.ApplicationProviderFactory;
import com.gallavo.carplus.injection.AppModule;
import com.gallavo.carplus.injection.CarApiProviderFactory;
import com.gallavo.carplus.injection.CommunityApiProviderFactory;
import com.gallavo.carplus.injection.EditorProviderFactory;
import com.gallavo.carplus.injection.GsonProviderFactory;
import com.gallavo.carplus.injection.NetworkModule;
import com.gallavo.carplus.injection.SharedPreferencesProviderFactory;
import com.gallavo.carplus.presenter.AccountPresenterImpl;
import com.gallavo.carplus.presenter.AccountPresenterMembersInjector;
import com.gallavo.carplus.presenter.AllInfoPresenterImpl;
import com.gallavo.carplus.presenter.AllInfoPresenterMembersInjector;
import com.gallavo.carplus.presenter.ArticlesPresenter;
import com.gallavo.carplus.presenter.ArticlesPresenterMembersInjector;
import com.gallavo.carplus.presenter.BaseMembersInjector;
import com.gallavo.carplus.presenter.CarBrandMembersInjector;
import com.gallavo.carplus.presenter.CarBrandPresenter;
import com.gallavo.carplus.presenter.CarBrandPresenterMembersInjector;
import com.gallavo.carplus.presenter.CarConfigPresenterImpl;
import com.gallavo.carplus.presenter.CarConfigPresenterImplMembersInjector;
import com.gallavo.carplus.presenter.CarDiscussPresenterImpl;
import com.gallavo.carplus.presenter.CarDiscussPresenterImplMembersInjector;
import com.gallavo.carplus.presenter.CarInfoModelMembersInjector;
import com.gallavo.carplus.presenter.CarListPresenterImpl;
import com.gallavo.carplus.presenter.CarModelMembersInjector;
import com.gallavo.carplus.presenter.CarModelPresenter;
import com.gallavo.carplus.presenter.CarSpecPresenterImpl;
import com.gallavo.carplus.presenter.ChangePasswordPresenter;
import com.gallavo.carplus.presenter.ChangePasswordPresenterMembersInjector;
import com.gallavo.carplus.presenter.CollectPresenter;
import com.gallavo.carplus.presenter.CollectPresenter2;
import com.gallavo.carplus.presenter.CollectPresenterImpl;
import com.gallavo.carplus.presenter.CollectPresenterImplMembersInjector;
import com.gallavo.carplus.presenter.CollectPresenterMembersInjector;
import com.gallavo.carplus.presenter.CommentItemPresenterImpl;
import com.gallavo.carplus.presenter.CommentItemPresenterMembersInjector;
import com.gallavo.carplus.presenter.CommentListPresenterImpl;
import com.gallavo.carplus.presenter.CommentListPresenterMembersInjector;
import com.gallavo.carplus.presenter.HomePresenterImpl;
import com.gallavo.carplus.presenter.HomePresenterMembersInjector;
import com.gallavo.carplus.presenter.LoginPresenter;
import com.gallavo.carplus.presenter.LoginPresenterMembersInjector;
import com.gallavo.carplus.presenter.MePresenter;
import com.gallavo.carplus.presenter.MePresenterMembersInjector;
import com.gallavo.carplus.presenter.PasswordPresenter;
import com.gallavo.carplus.presenter.PasswordPresenterMembersInjector;
import com.gallavo.carplus.presenter.PhoneCodeMembersInjector;
import com.gallavo.carplus.presenter.PhoneCodePresenter;
import com.gallavo.carplus.presenter.RelateArticlesPresenter;
import com.gallavo.carplus.presenter.RelateArticlesPresenterMembersInjector;
import com.gallavo.carplus.presenter.SearchPresenter;
import com.gallavo.carplus.presenter.SearchPresenterMembersInjector;
import com.gallavo.carplus.presenter.SystemCommentPresenter;
import com.gallavo.carplus.presenter.SystemCommentPresenterMembersInjector;
import com.gallavo.carplus.presenter.SystemMessagePresenter;
import com.gallavo.carplus.presenter.SystemMessagePresenterMembersInjector;
import com.gallavo.carplus.presenter.TopicPresenter;
import com.gallavo.carplus.presenter.TopicPresenterMembersInjector;
import com.gallavo.carplus.presenter.VoteItemPresenterImpl;
import com.gallavo.carplus.presenter.VoteItemPresenterImplMembersInjector;
import com.gallavo.carplus.presenter.VotePresenterImpl;
import com.gallavo.carplus.presenter.VotePresenterImplMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * One members injector per inject overload, assigned in initialize. The order of these field
   * declarations has no effect; only the order of assignment in initialize does.
   */
  private MembersInjector<PasswordPresenter> passwordPresenterMembersInjector;

  private MembersInjector<CommentItemPresenterImpl> commentItemPresenterMembersInjector;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<CommentListPresenterImpl> commentListPresenterMembersInjector;

  private MembersInjector<ArticlesPresenter> articlesPresenterMembersInjector;

  private MembersInjector<CarModelPresenter> carModelPresenterMembersInjector;

  private MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector;

  /**
   * Module-backed providers. DoubleCheck makes the first get() build the value and every later
   * get() return that same instance.
   */
  private Provider<Application> applicationProvider;

  private MembersInjector<CollectPresenter> collectPresenterMembersInjector;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private MembersInjector<SystemMessagePresenter> systemMessagePresenterMembersInjector;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private MembersInjector<CollectPresenterImpl> collectPresenterImplMembersInjector;

  private MembersInjector<CarSpecPresenterImpl> carSpecPresenterMembersInjector;

  private MembersInjector<CarDiscussPresenterImpl> carDiscussPresenterMembersInjector;

  private MembersInjector<CarConfigPresenterImpl> carConfigPresenterMembersInjector;

  private MembersInjector<AccountPresenterImpl> accountPresenterMembersInjector;

  private Provider<SharedPreferences.Editor> editorProvider;

  private MembersInjector<AllInfoPresenterImpl> allInfoPresenterMembersInjector;

  private MembersInjector<SystemCommentPresenter> systemCommentPresenterMembersInjector;

  private Provider<UserApi> userApiProvider;

  private Provider<CarForumApi> carForumApiProvider;

  private MembersInjector<CarBrandPresenter> carBrandPresenterMembersInjector;

  private MembersInjector<CarListPresenterImpl> carListPresenterMembersInjector;

  private MembersInjector<HomePresenterImpl> homePresenterMembersInjector;

  private MembersInjector<RelateArticlesPresenter> relateArticlesPresenterMembersInjector;

  private MembersInjector<PhoneCodePresenter> phoneCodePresenterMembersInjector;

  private MembersInjector<TopicPresenter> topicPresenterMembersInjector;

  /**
   * Gson is shared by both API providers; each receives this provider when it is created.
   */
  private Provider<Gson> gsonProvider;

  private MembersInjector<CollectPresenter2> collectPresenter2MembersInjector;

  private MembersInjector<VoteItemPresenterImpl> voteItemPresenterImplMembersInjector;

  private MembersInjector<VotePresenterImpl> votePresenterImplMembersInjector;

  private MembersInjector<MePresenter> mePresenterMembersInjector;

  private MembersInjector<VerifyCodeManager> verifyCodeManagerMembersInjector;

  /**
   * Private, so Builder.build is the only way in, and build has already ensured that both modules
   * are set.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call receives the current value of a provider field, so a
   * provider must be assigned before any factory or injector that takes it, or that consumer gets
   * null.
   */
  private void initialize(final Builder builder) {

    // The application, preferences and editor providers all come from appModule and depend on no
    // other provider here.
    this.applicationProvider = DoubleCheck.provider(ApplicationProviderFactory.create(builder.appModule));

    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesProviderFactory.create(builder.appModule));

    this.editorProvider = DoubleCheck.provider(EditorProviderFactory.create(builder.appModule));

    this.gsonProvider = DoubleCheck.provider(GsonProviderFactory.create(builder.netModule));

    // Builds UserApi through CarApiProviderFactory from netModule and gsonProvider; the login,
    // account, me, phone code, change password, password and verify code injectors use it.
    this.userApiProvider = DoubleCheck.provider(CarApiProviderFactory.create(builder.netModule, gsonProvider));

    // Created only after userApiProvider is assigned, so the injector holds the real provider and
    // not null.
    this.loginPresenterMembersInjector = LoginPresenterMembersInjector.create(userApiProvider);

    this.accountPresenterMembersInjector =
        AccountPresenterMembersInjector.create(userApiProvider);

    this.mePresenterMembersInjector = MePresenterMembersInjector.create(userApiProvider);

    // Builds CarForumApi through CommunityApiProviderFactory; it must be assigned before every
    // forum-backed injector below.
    this.carForumApiProvider = DoubleCheck.provider(CommunityApiProviderFactory.create(builder.netModule, gsonProvider));

    this.carBrandPresenterMembersInjector = CarBrandPresenterMembersInjector.create(carForumApiProvider);

    this.searchPresenterMembersInjector = SearchPresenterMembersInjector.create(carForumApiProvider);

    // CollectPresenter2 gets its injector from CarInfoModelMembersInjector, with the forum API
    // provider.
    this.collectPresenter2MembersInjector = CarInfoModelMembersInjector.create(carForumApiProvider);

    this.topicPresenterMembersInjector = TopicPresenterMembersInjector.create(carForumApiProvider);

    this.allInfoPresenterMembersInjector = AllInfoPresenterMembersInjector.create(carForumApiProvider);

    this.commentListPresenterMembersInjector =
        CommentListPresenterMembersInjector.create(carForumApiProvider);

    this.voteItemPresenterImplMembersInjector =
        VoteItemPresenterImplMembersInjector.create(carForumApiProvider);

    this.carDiscussPresenterMembersInjector =
        CarDiscussPresenterImplMembersInjector.create(carForumApiProvider);

    // CarListPresenterImpl gets its injector from BaseMembersInjector, with the forum API
    // provider.
    this.carListPresenterMembersInjector = BaseMembersInjector.create(carForumApiProvider);

    this.homePresenterMembersInjector = HomePresenterMembersInjector.create(carForumApiProvider);

    this.phoneCodePresenterMembersInjector = PhoneCodeMembersInjector.create(userApiProvider);

    this.changePasswordPresenterMembersInjector = ChangePasswordPresenterMembersInjector.create(userApiProvider);

    // CarSpecPresenterImpl gets its injector from CarBrandMembersInjector, with the forum API
    // provider.
    this.carSpecPresenterMembersInjector = CarBrandMembersInjector.create(carForumApiProvider);

    this.carConfigPresenterMembersInjector = CarConfigPresenterImplMembersInjector.create(carForumApiProvider);

    this.collectPresenterImplMembersInjector = CollectPresenterImplMembersInjector.create(carForumApiProvider);

    this.carModelPresenterMembersInjector = CarModelMembersInjector.create(carForumApiProvider);

    this.articlesPresenterMembersInjector = ArticlesPresenterMembersInjector.create(carForumApiProvider);

    this.passwordPresenterMembersInjector = PasswordPresenterMembersInjector.create(userApiProvider);

    this.systemCommentPresenterMembersInjector = SystemCommentPresenterMembersInjector.create(carForumApiProvider);

    this.systemMessagePresenterMembersInjector = SystemMessagePresenterMembersInjector.create(carForumApiProvider);

    this.collectPresenterMembersInjector = CollectPresenterMembersInjector.create(carForumApiProvider);

    this.commentItemPresenterMembersInjector = CommentItemPresenterMembersInjector.create(carForumApiProvider);

    this.votePresenterImplMembersInjector = VotePresenterImplMembersInjector.create(carForumApiProvider);

    this.relateArticlesPresenterMembersInjector = RelateArticlesPresenterMembersInjector.create(carForumApiProvider);

    // The last user-API-backed injector. Any new injector must be added after the provider it
    // takes has been assigned.
    this.verifyCodeManagerMembersInjector = VerifyCodeManagerMembersInjector.create(userApiProvider);
  }

  /**
   * Each getter returns the instance cached by its DoubleCheck provider, so every call on this
   * component yields the same object.
   */
  @Override
  public Application getApplication() {
    return applicationProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return sharedPreferencesProvider.get();
  }

  @Override
  public SharedPreferences.Editor getEditor() {
    return editorProvider.get();
  }

  @Override
  public void inject(LoginPresenter presenter) {
    loginPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(AccountPresenterImpl presenter) {
    accountPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(MePresenter presenter) {
    mePresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(CarBrandPresenter presenter) {
    carBrandPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(SearchPresenter presenter) {
    searchPresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * Uses collectPresenter2MembersInjector, built from CarInfoModelMembersInjector in initialize.
   */
  @Override
  public void inject(CollectPresenter2 presenter) {
    collectPresenter2MembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(TopicPresenter presenter) {
    topicPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(AllInfoPresenterImpl allInfoPresenter) {
    allInfoPresenterMembersInjector.injectMembers(allInfoPresenter);
  }

  @Override
  public void inject(CommentListPresenterImpl commentListPresenter) {
    commentListPresenterMembersInjector.injectMembers(commentListPresenter);
  }

  @Override
  public void inject(VoteItemPresenterImpl presenter) {
    voteItemPresenterImplMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(CarDiscussPresenterImpl presenter) {
    carDiscussPresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * Uses carListPresenterMembersInjector, built from BaseMembersInjector in initialize.
   */
  @Override
  public void inject(CarListPresenterImpl carListPresenter) {
    carListPresenterMembersInjector.injectMembers(carListPresenter);
  }

  @Override
  public void inject(HomePresenterImpl homePresenter) {
    homePresenterMembersInjector.injectMembers(homePresenter);
  }

  @Override
  public void inject(PhoneCodePresenter presenter) {
    phoneCodePresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(ChangePasswordPresenter presenter) {
    changePasswordPresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * Uses carSpecPresenterMembersInjector, built from CarBrandMembersInjector in initialize.
   */
  @Override
  public void inject(CarSpecPresenterImpl presenter) {
    carSpecPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(CarConfigPresenterImpl presenter) {
    carConfigPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(CollectPresenterImpl presenter) {
    collectPresenterImplMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(CarModelPresenter presenter) {
    carModelPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(ArticlesPresenter presenter) {
    articlesPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(PasswordPresenter presenter) {
    passwordPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(SystemCommentPresenter presenter) {
    systemCommentPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(SystemMessagePresenter presenter) {
    systemMessagePresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(CollectPresenter presenter) {
    collectPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(CommentItemPresenterImpl commentItemPresenter) {
    commentItemPresenterMembersInjector.injectMembers(commentItemPresenter);
  }

  @Override
  public void inject(VotePresenterImpl presenter) {
    votePresenterImplMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(RelateArticlesPresenter presenter) {
    relateArticlesPresenterMembersInjector.injectMembers(presenter);
  }

  /**
   * Fills VerifyCodeManager's members using the user API provider.
   */
  @Override
  public void inject(VerifyCodeManager verifyCodeManager) {
    verifyCodeManagerMembersInjector.injectMembers(verifyCodeManager);
  }

  /**
   * Collects the modules before construction; appModule is required, while netModule is optional
   * and gets a default.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule netModule;

    private Builder() {}

    public AppComponent build() {
      // Without an AppModule there is no source for the application, preferences or editor, so
      // build fails with IllegalStateException naming the AppModule class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Falls back to a NetworkModule built with its no-argument constructor when none was set.
      if (netModule == null) {
        this.netModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a missing module fails
     * here rather than later in build.
     */
    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Replaces the default NetworkModule that build would otherwise create; null is rejected just
     * as in setAppModule.
     */
    public Builder setNetModule(NetworkModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
