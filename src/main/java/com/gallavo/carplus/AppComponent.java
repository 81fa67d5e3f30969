/*
 * Declares the app-wide Dagger component, built from AppModule and NetworkModule under @Singleton
 * scope. It gives callers the Application, SharedPreferences and a SharedPreferences.Editor. It
 * also has member-injection methods that fill the @Inject fields of presenters, and of
 * VerifyCodeManager, once those objects already exist. DaggerAppComponent implements it, and
 * AppComponentHolder keeps the instance that callers reach.
 */
package com.gallavo.carplus;

import android.app.Application;
import android.content.SharedPreferences;

import com.gallavo.carplus.api.VerifyCodeManager;
import com.gallavo.carplus.injection.AppModule;
import com.gallavo.carplus.injection.NetworkModule;
import com.gallavo.carplus.presenter.AllInfoPresenterImpl;
import com.gallavo.carplus.presenter.ArticlesPresenter;
import com.gallavo.carplus.presenter.CarBrandPresenter;
import com.gallavo.carplus.presenter.CarConfigPresenterImpl;
import com.gallavo.carplus.presenter.CarDiscussPresenterImpl;
import com.gallavo.carplus.presenter.CarListPresenterImpl;
import com.gallavo.carplus.presenter.CarModelPresenter;
import com.gallavo.carplus.presenter.CarSpecPresenterImpl;
import com.gallavo.carplus.presenter.ChangePasswordPresenter;
import com.gallavo.carplus.presenter.CollectPresenter;
import com.gallavo.carplus.presenter.CollectPresenter2;
import com.gallavo.carplus.presenter.CollectPresenterImpl;
import com.gallavo.carplus.presenter.CommentItemPresenterImpl;
import com.gallavo.carplus.presenter.CommentListPresenterImpl;
import com.gallavo.carplus.presenter.AccountPresenterImpl;
import com.gallavo.carplus.presenter.HomePresenterImpl;
import com.gallavo.carplus.presenter.LoginPresenter;
import com.gallavo.carplus.presenter.MePresenter;
import com.gallavo.carplus.presenter.PasswordPresenter;
import com.gallavo.carplus.presenter.PhoneCodePresenter;
import com.gallavo.carplus.presenter.RelateArticlesPresenter;
import com.gallavo.carplus.presenter.SearchPresenter;
import com.gallavo.carplus.presenter.SystemCommentPresenter;
import com.gallavo.carplus.presenter.SystemMessagePresenter;
import com.gallavo.carplus.presenter.TopicPresenter;
import com.gallavo.carplus.presenter.VoteItemPresenterImpl;
import com.gallavo.carplus.presenter.VotePresenterImpl;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 全局的依赖注入
 */
@Component(
        modules = {
                AppModule.class,
                NetworkModule.class
        }
)
@Singleton
public interface AppComponent {

    // Each accessor returns the value the component caches, so repeated calls on one component
    // give the same object.
    Application getApplication();

    SharedPreferences getSharedPreferences();

    // One Editor is shared by every caller. Edits made through it stay pending until some caller
    // commits or applies them, so changes from separate callers can be written together.
    SharedPreferences.Editor getEditor();

    // Dagger picks the overload by the argument's declared type at compile time. A subclass passed
    // here gets only the fields that its declared type's injector knows, and each new injectable
    // class needs its own overload.
    void inject(LoginPresenter presenter);

    void inject(AccountPresenterImpl presenter);

    void inject(MePresenter presenter);

    void inject(ArticlesPresenter presenter);

    void inject(RelateArticlesPresenter presenter);

    void inject(PasswordPresenter presenter);

    void inject(ChangePasswordPresenter presenter);

    void inject(SearchPresenter presenter);

    void inject(SystemCommentPresenter presenter);

    void inject(SystemMessagePresenter presenter);

    void inject(TopicPresenter presenter);

    void inject(VoteItemPresenterImpl presenter);

    void inject(VotePresenterImpl presenter);

    void inject(CollectPresenterImpl presenter);

    void inject(CarConfigPresenterImpl presenter);

    void inject(CarDiscussPresenterImpl presenter);

    void inject(CarSpecPresenterImpl presenter);

    void inject(CarBrandPresenter presenter);

    void inject(CarModelPresenter presenter);

    void inject(PhoneCodePresenter presenter);

    void inject(CollectPresenter presenter);

    void inject(CollectPresenter2 presenter);

    // These methods fill fields on objects the caller has already built; none of them creates or
    // returns a presenter.
    void inject(AllInfoPresenterImpl allInfoPresenter);

    void inject(CommentListPresenterImpl commentListPresenter);

    void inject(CommentItemPresenterImpl commentItemPresenter);

    void inject(CarListPresenterImpl carListPresenter);

    // VerifyCodeManager is the only target here outside the presenter package; its injector is
    // backed by the user API provider.
    void inject(VerifyCodeManager verifyCodeManager);

    void inject(HomePresenterImpl homePresenter);
}
