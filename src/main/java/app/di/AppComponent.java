/*
 * Wires the app's object graph by hand: the constructor builds a chain of providers in dependency
 * order, most wrapped in DoubleCheck so each dependency is created once per component and then
 * shared. androidInjector maps each activity, fragment or initializer class to a provider of an
 * AndroidInjector.Factory. That factory's create casts the target and returns a members injector
 * whose inject writes fields from the component's providers. createViewModelFactory builds, on
 * each call, a read-only map from view-model class to provider, paired with the shared
 * AndroidViewModelFactory. Factories and injectors are inner classes, so they read the providers
 * of the component that created them.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.post.repository.LocalUserInfoStoreProvider;
import app.post.repository.PostApi;
import app.post.repository.PostRepository;
import app.post.repository.PostViewModel;
import app.post.repository.UserInfoPresenterFactory;
import app.post.repository.UserInfoStore;
import app.post.repository.UserInfoStoreFactory;
import app.feed.network.RetrofitProvider;
import app.feed.network.RetrofitProviderFactory;
import app.push.PushWorkerProvider;
import app.push.ServerPushTokenUploader;
import app.settings.SettingsViewModel;
import app.settings.InstanceProvider;
import app.community.FlurryData;
import app.community.UserViewModel;
import app.community.inspiration.personal.PersonalViewModel;
import app.community.inspiration.personal.PersonalViewModelFactory;

import com.camera.photoeditor.community.inspiration.CommunityInspirationHomeFragment;
import com.camera.photoeditor.community.inspiration.personal.PersonalCenterActivity;
import com.camera.photoeditor.community.inspiration.personal.PersonalCenterFragment;
import com.camera.photoeditor.community.inspiration.personal.PersonalChangeNameFragment;
import com.camera.photoeditor.community.inspiration.personal.PersonalImageCropFragment;
import com.camera.photoeditor.community.inspiration.personal.PersonalLikeFragment;
import com.camera.photoeditor.community.login.LoginDialogFragment;
import com.camera.photoeditor.community.repository.AllPostDao;
import com.camera.photoeditor.community.repository.ReportLikePostWorker;
import com.camera.photoeditor.community.repository.ReportLikePostWorker_AssistedFactory;
import com.camera.photoeditor.community.repository.ReportLikePostWorker_AssistedFactory_Factory;
import com.camera.photoeditor.community.repository.ReportUserPhotoPostWorker;
import com.camera.photoeditor.community.repository.ReportUserPhotoPostWorker_AssistedFactory;
import com.camera.photoeditor.community.repository.ReportUserPhotoPostWorker_AssistedFactory_Factory;
import com.camera.photoeditor.community.repository.ReportViewPostWorker;
import com.camera.photoeditor.community.repository.ReportViewPostWorker_AssistedFactory;
import com.camera.photoeditor.community.repository.ReportViewPostWorker_AssistedFactory_Factory;
import com.camera.photoeditor.community.repository.UserInfo;
import com.camera.photoeditor.community.repository.UserLocalService;
import com.camera.photoeditor.community.repository.UserLocalServiceImpl;
import com.camera.photoeditor.community.repository.UserLocalServiceImpl_Factory;
import com.camera.photoeditor.community.repository.UserPostDao;
import com.camera.photoeditor.community.repository.UserRepository;
import com.camera.photoeditor.community.repository.UserRepository_Factory;
import com.camera.photoeditor.community.repository.UserService;
import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.edit.ui.post.PostEditActivity;
import com.camera.photoeditor.edit.ui.post.PostEditFragment;
import com.camera.photoeditor.edit.ui.post.PostEvaluationFragment;
import com.camera.photoeditor.edit.ui.post.PostPersonCenterFragment;
import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;
import com.camera.photoeditor.repository.WorkManagerInitializer;
import com.camera.photoeditor.repository.db.AppDatabase;
import com.camera.photoeditor.ui.home.HomeABFragment;
import com.camera.photoeditor.ui.home.HomeNewFragment;
import com.camera.photoeditor.ui.login.LogoutFragment;
import com.camera.photoeditor.ui.login.ThirdLoginDelegateFragment;
import com.camera.photoeditor.ui.setting.SettingsFragment;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerCollections;

/**
 * Field initializers run before the constructor body, so the injector factory providers capture
 * this before the dependency providers below are set; they reach those fields only later, when a
 * factory's injector runs.
 */
public final class AppComponent {

  // Injector factory providers.
  public Provider<Object> firstInjectorFactoryProvider = new FirstInjectorFactoryProvider(this);
  public Provider<Object> secondInjectorFactoryProvider = new SecondInjectorFactoryProvider(this);
  public Provider<Object> thirdInjectorFactoryProvider = new ThirdInjectorFactoryProvider(this);
  public Provider<Object> fourthInjectorFactoryProvider = new FourthInjectorFactoryProvider(this);
  public Provider<Object> fifthInjectorFactoryProvider = new FifthInjectorFactoryProvider(this);
  public Provider<Object> sixthInjectorFactoryProvider = new SixthInjectorFactoryProvider(this);
  public Provider<Object> personalChangeNameFactoryProvider = new PersonalChangeNameFactoryProvider(this);
  public Provider<Object> personalImageCropFactoryProvider = new PersonalImageCropFactoryProvider(this);
  public Provider<Object> logoutFragmentFactoryProvider = new LogoutFragmentFactoryProvider(this);
  public Provider<Object> tenthInjectorFactoryProvider = new TenthInjectorFactoryProvider(this);
  public Provider<Object> eleventhInjectorFactoryProvider = new EleventhInjectorFactoryProvider(this);
  public Provider<Object> twelfthInjectorFactoryProvider = new TwelfthInjectorFactoryProvider(this);
  public Provider<Object> thirteenthInjectorFactoryProvider = new ThirteenthInjectorFactoryProvider(this);
  public Provider<Object> fourteenthInjectorFactoryProvider = new FourteenthInjectorFactoryProvider(this);
  public Provider<Object> fifteenthInjectorFactoryProvider = new FifteenthInjectorFactoryProvider(this);
  public Provider<Object> sixteenthInjectorFactoryProvider = new SixteenthInjectorFactoryProvider(this);
  public Provider<Object> seventeenthInjectorFactoryProvider = new SeventeenthInjectorFactoryProvider(this);
  public Provider<Object> eighteenthInjectorFactoryProvider = new EighteenthInjectorFactoryProvider(this);
  /**
   * Unlike the provider classes above, this lambda builds the factory directly, returning a new
   * ThirdLoginDelegateFragmentFactory on every get.
   */
  public Provider<Object> thirdLoginDelegateFactoryProvider = () -> new ThirdLoginDelegateFragmentFactory();

  /**
   * Cached RetrofitProvider shared by the PostApi and UserService providers that the constructor
   * builds from it.
   */
  public Provider<RetrofitProvider> dataSourceProvider;

  public Provider<PostApi> feedRepositoryProvider;

  public Provider<PostRepository> postListProvider;

  public Provider<UserInfoStore> postFilterProvider;

  public Provider<ServerPushTokenUploader> settingsProvider;

  public Provider<UserService> userServiceProvider;

  /**
   * One cached AppDatabase backs both the AllPostDao and UserPostDao providers, so both DAOs come
   * from the same Room database object.
   */
  public Provider<AppDatabase> appDatabaseProvider;

  public Provider<UserPostDao> userPostDaoProvider;
  public Provider<ReportLikePostWorker_AssistedFactory> likePostWorkerFactory;
  public Provider<ReportViewPostWorker_AssistedFactory> viewPostWorkerFactory;
  public Provider<ReportUserPhotoPostWorker_AssistedFactory> userPhotoPostWorkerFactory;
  public Provider<UserLocalService> userLocalServiceProvider;

  /**
   * Unscoped factory; the cached instance is reached through userLocalServiceProvider, which wraps
   * it.
   */
  public Provider<UserLocalServiceImpl> userLocalServiceImpl;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<AllPostDao> allPostDaoProvider;

  public Provider<Application> applicationProvider;

  public Provider<LiveData<UserInfo>> userInfoLiveDataProvider;

  /**
   * Cached FlurryData read by every injector that sets flurryData or communityFlurryData, so all
   * those screens get the same object.
   */
  public Provider<FlurryData> userCenterProvider;

  /**
   * These three view-model providers are not wrapped in DoubleCheck; createViewModelFactory puts
   * them into its map as they are.
   */
  public Provider<UserViewModel> userInfoProvider;

  public Provider<PersonalViewModel> sessionViewModelProvider;

  public Provider<PostViewModel> personalViewModelProvider;

  public Provider<ViewModelProvider.AndroidViewModelFactory> viewModelFactoryProvider;

  /**
   * Order matters: each provider is passed by value into the next one's constructor, so it must be
   * assigned before any line that uses it. For example, moving the feedRepositoryProvider
   * assignment above dataSourceProvider would hand RemoteServiceProvider a null.
   */
  public AppComponent(RepositoryModule repositoryModule, Application applicationParam,
      FirstInjectorFactoryProvider accessMarker) {

    // DoubleCheck memoizes the holder's shared factory, so one RetrofitProvider is created on the
    // first get and reused afterwards.
    dataSourceProvider = DoubleCheck.provider(RetrofitProviderFactory.Holder.INSTANCE);

    // The PostApi is built through RemoteServiceProvider from the cached RetrofitProvider and then
    // cached itself.
    feedRepositoryProvider =
        DoubleCheck.provider(
            new RemoteServiceProvider(repositoryModule, dataSourceProvider));

    postFilterProvider = DoubleCheck.provider(LocalUserInfoStoreProvider.InstanceHolder.INSTANCE);

    // UserInfoStoreFactory receives both the PostApi and the UserInfoStore providers, so both must
    // be assigned before this line.
    postListProvider =
        DoubleCheck.provider(new UserInfoStoreFactory(
            feedRepositoryProvider, postFilterProvider));

    // ServerPushTokenUploader is built from the cached PostRepository provider.
    settingsProvider = DoubleCheck.provider(new PushWorkerProvider(postListProvider));

    // UserService uses the same cached RetrofitProvider as the PostApi.
    userServiceProvider =
        DoubleCheck.provider(
            new UserServiceProvider(repositoryModule, dataSourceProvider));

    // InstanceFactory returns the passed Application on every get; the database, repository and
    // AndroidViewModelFactory providers all read it.
    applicationProvider = InstanceFactory.create(applicationParam);

    // Wrapped so Room builds the database once; AppDatabaseProvider alone would build a new
    // database object on each get.
    appDatabaseProvider =
        DoubleCheck.provider(new AppDatabaseProvider(repositoryModule, applicationProvider));

    // Both DAO providers read the same cached database and are cached in turn.
    allPostDaoProvider =
        DoubleCheck.provider(new AllPostDaoProvider(repositoryModule, appDatabaseProvider));

    userPostDaoProvider =
        DoubleCheck.provider(new UserPostDaoProvider(repositoryModule, appDatabaseProvider));

    // UserLocalServiceImpl_Factory combines the two DAO providers; on its own it does not cache.
    userLocalServiceImpl =
        UserLocalServiceImpl_Factory.create(allPostDaoProvider, userPostDaoProvider);

    // The raw cast lets a Provider<UserLocalServiceImpl> be stored as a
    // Provider<UserLocalService>; DoubleCheck then makes one shared instance.
    userLocalServiceProvider = DoubleCheck.provider((Provider) userLocalServiceImpl);

    // UserRepository needs the UserService, the cached local service and the Application, and is
    // cached for every consumer in this component.
    userRepositoryProvider =
        DoubleCheck.provider(
            UserRepository_Factory.create(
                userServiceProvider, userLocalServiceProvider, applicationProvider));

    // The three worker factory providers are not cached; each takes the same repository and local
    // service providers, and the WorkManagerInitializer injector reads them.
    likePostWorkerFactory =
        ReportLikePostWorker_AssistedFactory_Factory.create(
            userRepositoryProvider, userLocalServiceProvider);

    viewPostWorkerFactory =
        ReportViewPostWorker_AssistedFactory_Factory.create(
            userRepositoryProvider, userLocalServiceProvider);

    userPhotoPostWorkerFactory =
        ReportUserPhotoPostWorker_AssistedFactory_Factory.create(
            userRepositoryProvider, userLocalServiceProvider);

    // EditPageProvider supplies the FlurryData, cached here for all screens.
    userCenterProvider =
        DoubleCheck.provider(new EditPageProvider(repositoryModule));


    // Fully qualified because app.di.ViewModelFactory, the type createViewModelFactory returns,
    // has the same simple name.
    userInfoProvider = new app.community.ViewModelFactory(userRepositoryProvider);

    // Cached so every screen injected with liveUserInfo observes the same LiveData.
    userInfoLiveDataProvider =
        DoubleCheck.provider(
            new UserInfoLiveDataProvider(repositoryModule, userRepositoryProvider));

    // PersonalViewModelFactory reads the cached LiveData provider, so it must be built after that
    // provider.
    sessionViewModelProvider =
        new PersonalViewModelFactory(userInfoLiveDataProvider);

    // UserInfoPresenterFactory reads the cached PostRepository provider.
    personalViewModelProvider =
        new UserInfoPresenterFactory(postListProvider);

    // Caches the AndroidViewModelFactory that createViewModelFactory hands to each
    // ViewModelFactory it builds.
    viewModelFactoryProvider =
        DoubleCheck.provider(new ViewModelFactoryProvider(repositoryModule, applicationProvider));
  }

  /**
   * The injector the application hands out: each injected class to the provider of its injector
   * factory.
   */
  public DispatchingAndroidInjector<Object> androidInjector() {
    // Each call builds a new map and a new dispatching injector. Each value must be a provider
    // whose factory casts to its key class; for example, LogoutFragment.class maps to
    // logoutFragmentFactoryProvider, whose LogoutFragmentFactory casts to LogoutFragment. A second
    // put for the same class would replace the first.
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories =
        DaggerCollections.newLinkedHashMapWithExpectedSize(18);
    // The raw casts are needed because the fields are typed Provider<Object>, which Java will not
    // convert to the map's value type.
    injectorFactories.put(CommunityInspirationHomeFragment.class, (Provider) firstInjectorFactoryProvider);
    injectorFactories.put(PostEditFragment.class, (Provider) secondInjectorFactoryProvider);
    injectorFactories.put(PostEvaluationFragment.class, (Provider) thirdInjectorFactoryProvider);
    injectorFactories.put(PostPersonCenterFragment.class, (Provider) fourthInjectorFactoryProvider);
    injectorFactories.put(PostEditActivity.class, (Provider) fifthInjectorFactoryProvider);
    injectorFactories.put(PersonalLikeFragment.class, (Provider) sixthInjectorFactoryProvider);
    injectorFactories.put(PersonalChangeNameFragment.class, (Provider) personalChangeNameFactoryProvider);
    injectorFactories.put(PersonalImageCropFragment.class, (Provider) personalImageCropFactoryProvider);
    injectorFactories.put(LogoutFragment.class, (Provider) logoutFragmentFactoryProvider);
    injectorFactories.put(PersonalCenterActivity.class, (Provider) tenthInjectorFactoryProvider);
    injectorFactories.put(PostEditPreviewFragment.class, (Provider) eleventhInjectorFactoryProvider);
    injectorFactories.put(PersonalCenterFragment.class, (Provider) twelfthInjectorFactoryProvider);
    injectorFactories.put(HomeABFragment.class, (Provider) thirteenthInjectorFactoryProvider);
    injectorFactories.put(HomeNewFragment.class, (Provider) fourteenthInjectorFactoryProvider);
    injectorFactories.put(SettingsFragment.class, (Provider) fifteenthInjectorFactoryProvider);
    injectorFactories.put(EditActivity.class, (Provider) sixteenthInjectorFactoryProvider);
    injectorFactories.put(LoginDialogFragment.class, (Provider) seventeenthInjectorFactoryProvider);
    injectorFactories.put(WorkManagerInitializer.class, (Provider) eighteenthInjectorFactoryProvider);
    injectorFactories.put(ThirdLoginDelegateFragment.class, (Provider) thirdLoginDelegateFactoryProvider);
    // No factories are keyed by class-name string, so that map is passed empty.
    return DispatchingAndroidInjector_Factory.newInstance(
        injectorFactories, Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Each call builds a new map and a new ViewModelFactory, but the providers it holds are the
   * component's, so the cached objects behind them are shared across screens.
   */
  public static ViewModelFactory createViewModelFactory(AppComponent component) {
    Map viewModelMap = DaggerCollections.newLinkedHashMapWithExpectedSize(4);
    viewModelMap.put(UserViewModel.class, component.userInfoProvider);
    // The SettingsViewModel entry comes from a static holder, not from this component.
    viewModelMap.put(SettingsViewModel.class, InstanceProvider.SingletonHolder.instance);
    viewModelMap.put(PersonalViewModel.class, component.sessionViewModelProvider);
    viewModelMap.put(PostViewModel.class, component.personalViewModelProvider);
    // After the four puts above the size is 4, so the unmodifiable wrapper is chosen; the
    // empty-map branch applies only when nothing was added.
    Map readOnlyViewModelMap = viewModelMap.size() != 0
        ? Collections.unmodifiableMap(viewModelMap)
        : Collections.emptyMap();
    // DoubleCheck returns the same AndroidViewModelFactory here on every call.
    ViewModelProvider.AndroidViewModelFactory androidViewModelFactory =
        component.viewModelFactoryProvider.get();
    return new ViewModelFactory(readOnlyViewModelMap, androidViewModelFactory);
  }


  public final class HomeNewFragmentMembersInjector implements AndroidInjector<HomeNewFragment> {

    public HomeNewFragmentMembersInjector(HomeNewFragment fragment) {}

    @Override
    public void inject(HomeNewFragment fragment) {

      // The get call builds and caches the PostRepository, together with the PostApi and
      // UserInfoStore it depends on, if they do not exist yet.
      PostRepository postRepository = postListProvider.get();
    }


  }

  /**
   * Several injectors, this one included, set only the view-model factory; each inject call builds
   * a fresh ViewModelFactory, so two screens never share that object itself.
   */
  public final class PostEvaluationFragmentMembersInjector implements AndroidInjector<PostEvaluationFragment> {

    public PostEvaluationFragmentMembersInjector(PostEvaluationFragment fragment) {}

    @Override
    public void inject(PostEvaluationFragment fragment) {
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
    }
  }

  public final class PostPersonCenterFragmentMembersInjector implements AndroidInjector<PostPersonCenterFragment> {

    public PostPersonCenterFragmentMembersInjector(PostPersonCenterFragment fragment) {}

    @Override
    public void inject(PostPersonCenterFragment fragment) {
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
    }
  }

  public final class PostEditFragmentMembersInjector implements AndroidInjector<PostEditFragment> {

    public PostEditFragmentMembersInjector(PostEditFragment fragment) {}

    @Override
    public void inject(PostEditFragment fragment) {
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
    }
  }

  public final class PostEditActivityMembersInjector implements AndroidInjector<PostEditActivity> {

    public PostEditActivityMembersInjector(PostEditActivity activity) {}

    @Override
    public void inject(PostEditActivity activity) {
      activity.factory = AppComponent.createViewModelFactory(AppComponent.this);
    }
  }

  public final class PersonalLikeFragmentMembersInjector implements AndroidInjector<PersonalLikeFragment> {

    public PersonalLikeFragmentMembersInjector(PersonalLikeFragment fragment) {}

    @Override
    public void inject(PersonalLikeFragment fragment) {
      // PersonalLikeFragment receives only the shared FlurryData, no view-model factory.
      fragment.flurryData = AppComponent.this.userCenterProvider.get();
    }
  }

  public final class PostEditPreviewFragmentMembersInjector implements AndroidInjector<PostEditPreviewFragment> {

    public PostEditPreviewFragmentMembersInjector(PostEditPreviewFragment fragment) {}

    @Override
    public void inject(PostEditPreviewFragment fragment) {
      // The three assignments are independent; none reads the fragment, so their order does not
      // matter.
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
      fragment.liveUserInfo = AppComponent.this.userInfoLiveDataProvider.get();
      fragment.flurryData = AppComponent.this.userCenterProvider.get();
    }
  }

  /**
   * Sets only the view-model factory on the activity.
   */
  public final class PersonalCenterActivityMembersInjector
      implements AndroidInjector<PersonalCenterActivity> {

    public PersonalCenterActivityMembersInjector(PersonalCenterActivity activity) {}

    @Override
    public void inject(PersonalCenterActivity fragment) {
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
    }
  }

  public final class HomeABFragmentMembersInjector implements AndroidInjector<HomeABFragment> {

    public HomeABFragmentMembersInjector(HomeABFragment fragment) {}

    @Override
    public void inject(HomeABFragment fragment) {

      // The get call builds and caches the UserRepository, pulling in the UserService, the local
      // service with both DAOs, and the Room database object, if these are not yet created.
      UserRepository userRepository = userRepositoryProvider.get();
    }


  }

  public final class LogoutFragmentMembersInjector implements AndroidInjector<LogoutFragment> {

    public LogoutFragmentMembersInjector(LogoutFragment fragment) {}

    @Override
    public void inject(LogoutFragment fragment) {
      // LogoutFragment receives only the view-model factory.
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
    }

  }

  public final class PersonalImageCropFragmentMembersInjector
      implements AndroidInjector<PersonalImageCropFragment> {

    public PersonalImageCropFragmentMembersInjector(PersonalImageCropFragment fragment) {}

    @Override
    public void inject(PersonalImageCropFragment fragment) {
    }



  }

  public final class PersonalChangeNameFragmentMembersInjector
      implements AndroidInjector<PersonalChangeNameFragment> {

    public PersonalChangeNameFragmentMembersInjector(PersonalChangeNameFragment fragment) {}

    @Override
    public void inject(PersonalChangeNameFragment fragment) {
    }



  }

  public final class PersonalCenterFragmentMembersInjector
      implements AndroidInjector<PersonalCenterFragment> {

    public PersonalCenterFragmentMembersInjector(PersonalCenterFragment fragment) {}

    @Override
    public void inject(PersonalCenterFragment fragment) {
      // Only the shared FlurryData is set here.
      fragment.flurryData = AppComponent.this.userCenterProvider.get();
    }
  }

  /**
   * The community home fragment gets all three shared inputs: the view-model factory, the
   * user-info LiveData and FlurryData.
   */
  public final class CommunityInspirationHomeFragmentMembersInjector
      implements AndroidInjector<CommunityInspirationHomeFragment> {

    public CommunityInspirationHomeFragmentMembersInjector(CommunityInspirationHomeFragment fragment) {}

    @Override
    public void inject(CommunityInspirationHomeFragment fragment) {
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
      fragment.liveUserInfo = AppComponent.this.userInfoLiveDataProvider.get();
      fragment.flurryData = AppComponent.this.userCenterProvider.get();
    }

  }

  public final class SettingsFragmentMembersInjector implements AndroidInjector<SettingsFragment> {

    public SettingsFragmentMembersInjector(SettingsFragment fragment) {}

    @Override
    public void inject(SettingsFragment fragment) {
      // These are the same three fields as the community home fragment, set in a different order;
      // none of the assignments reads another.
      fragment.liveUserInfo = AppComponent.this.userInfoLiveDataProvider.get();
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
      fragment.flurryData = AppComponent.this.userCenterProvider.get();
    }
  }

  public final class LoginDialogFragmentMembersInjector implements AndroidInjector<LoginDialogFragment> {

    public LoginDialogFragmentMembersInjector(LoginDialogFragment fragment) {}

    @Override
    public void inject(LoginDialogFragment fragment) {
      // The login dialog gets the view-model factory and the shared FlurryData.
      fragment.factory = AppComponent.createViewModelFactory(AppComponent.this);
      fragment.flurryData = AppComponent.this.userCenterProvider.get();
    }
  }

  public final class EditActivityMembersInjector implements AndroidInjector<EditActivity> {

    public EditActivityMembersInjector(EditActivity activity) {}

    @Override
    public void inject(EditActivity activity) {
      // The field is named communityFlurryData but receives the same cached FlurryData as the
      // fragments.
      activity.communityFlurryData = AppComponent.this.userCenterProvider.get();
    }
  }

  public final class WorkManagerInitializerMembersInjector
      implements AndroidInjector<WorkManagerInitializer> {

    public WorkManagerInitializerMembersInjector(WorkManagerInitializer initializer) {}

    @Override
    public void inject(WorkManagerInitializer instance) {
      // Maps each worker class to the provider of its assisted factory.
      Map workerFactories = DaggerCollections.newLinkedHashMapWithExpectedSize(3);

      // The providers go into the map, not their products, so no assisted factory is created here.
      workerFactories.put(ReportLikePostWorker.class, AppComponent.this.likePostWorkerFactory);
      workerFactories.put(ReportViewPostWorker.class, AppComponent.this.viewPostWorkerFactory);
      workerFactories.put(
          ReportUserPhotoPostWorker.class, AppComponent.this.userPhotoPostWorkerFactory);

      // With three entries, this always takes the unmodifiable branch.
      Map readOnlyWorkerFactories = workerFactories.size() != 0
          ? Collections.unmodifiableMap(workerFactories)
          : Collections.emptyMap();

      // Each inject call builds a new map and a new DaggerWorkerFactory, and overwrites
      // instance.workerFactory.
      DaggerWorkerFactory daggerWorkerFactory =
          new DaggerWorkerFactory(readOnlyWorkerFactories);
      instance.workerFactory = daggerWorkerFactory;
    }
  }

  /**
   * The factories below share one pattern: create casts its argument to the target type, rejects
   * null and returns a new members injector. A wrong type fails with ClassCastException at the
   * cast; a null passes the cast and fails at requireNonNull.
   */
  public final class CommunityInspirationHomeFragmentFactory
      implements AndroidInjector.Factory {

    public CommunityInspirationHomeFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      CommunityInspirationHomeFragment fragment1 =
          (CommunityInspirationHomeFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new CommunityInspirationHomeFragmentMembersInjector(fragment1);
    }
  }


  /**
   * Yields the injector that sets only the view-model factory on PostEditFragment.
   */
  public final class PostEditFragmentFactory implements AndroidInjector.Factory {

    public PostEditFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      PostEditFragment fragment1 = (PostEditFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new PostEditFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Yields the injector that sets only the view-model factory on PostEvaluationFragment.
   */
  public final class PostEvaluationFragmentFactory implements AndroidInjector.Factory {

    public PostEvaluationFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      PostEvaluationFragment fragment1 = (PostEvaluationFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new PostEvaluationFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Yields the injector that sets only the view-model factory on PostPersonCenterFragment.
   */
  public final class PostPersonCenterFragmentFactory implements AndroidInjector.Factory {

    public PostPersonCenterFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      PostPersonCenterFragment fragment1 = (PostPersonCenterFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new PostPersonCenterFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Yields the injector that sets only the view-model factory on PostEditActivity.
   */
  public final class PostEditActivityFactory implements AndroidInjector.Factory {

    public PostEditActivityFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object activity) {
      PostEditActivity activity1 = (PostEditActivity) activity;
      Objects.requireNonNull(activity1);
      return new PostEditActivityMembersInjector(activity1);
    }
  }

  public final class PersonalImageCropFragmentFactory implements AndroidInjector.Factory {

    public PersonalImageCropFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      PersonalImageCropFragment fragment1 = (PersonalImageCropFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new PersonalImageCropFragmentMembersInjector(fragment1);
    }

  }

  public final class PersonalChangeNameFragmentFactory implements AndroidInjector.Factory {

    public PersonalChangeNameFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      PersonalChangeNameFragment fragment1 = (PersonalChangeNameFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new PersonalChangeNameFragmentMembersInjector(fragment1);
    }

  }

  public final class LogoutFragmentFactory implements AndroidInjector.Factory {

    public LogoutFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      LogoutFragment fragment1 = (LogoutFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new LogoutFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Unlike most factories here, its injector sets FlurryData rather than the view-model factory.
   */
  public final class PersonalLikeFragmentFactory
      implements AndroidInjector.Factory {

    public PersonalLikeFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      PersonalLikeFragment fragment1 =
          (PersonalLikeFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new PersonalLikeFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Yields the injector that sets the view-model factory on PersonalCenterActivity.
   */
  public final class PersonalCenterActivityFactory
      implements AndroidInjector.Factory {

    public PersonalCenterActivityFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object activity) {
      PersonalCenterActivity activity1 = (PersonalCenterActivity) activity;
      Objects.requireNonNull(activity1);
      return new PersonalCenterActivityMembersInjector(activity1);
    }
  }


  /**
   * Its injector sets three fields: the view-model factory, the shared user-info LiveData and
   * FlurryData.
   */
  public final class PostEditPreviewFragmentFactory
      implements AndroidInjector.Factory {

    public PostEditPreviewFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      PostEditPreviewFragment fragment1 =
          (PostEditPreviewFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new PostEditPreviewFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Its injector sets only the shared FlurryData on PersonalCenterFragment.
   */
  public final class PersonalCenterFragmentFactory
      implements AndroidInjector.Factory {

    public PersonalCenterFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      PersonalCenterFragment fragment1 =
          (PersonalCenterFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new PersonalCenterFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Its injector sets no field but forces the cached UserRepository to be created.
   */
  public final class HomeABFragmentFactory
      implements AndroidInjector.Factory {

    public HomeABFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      HomeABFragment fragment1 = (HomeABFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new HomeABFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Its injector sets no field but forces the cached PostRepository to be created.
   */
  public final class HomeNewFragmentFactory
      implements AndroidInjector.Factory {

    public HomeNewFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      HomeNewFragment fragment1 =
          (HomeNewFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new HomeNewFragmentMembersInjector(fragment1);
    }
  }


  /**
   * Its injector sets the user-info LiveData, the view-model factory and FlurryData on
   * SettingsFragment.
   */
  public final class SettingsFragmentFactory implements AndroidInjector.Factory {

    public SettingsFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      SettingsFragment fragment1 = (SettingsFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new SettingsFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Its injector fills communityFlurryData on EditActivity.
   */
  public final class EditActivityFactory implements AndroidInjector.Factory {

    public EditActivityFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object activity) {
      EditActivity activity1 = (EditActivity) activity;
      Objects.requireNonNull(activity1);
      return new EditActivityMembersInjector(activity1);
    }
  }

  /**
   * Its injector sets the view-model factory and FlurryData on LoginDialogFragment.
   */
  public final class LoginDialogFragmentFactory implements AndroidInjector.Factory {

    public LoginDialogFragmentFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object fragment) {
      LoginDialogFragment fragment1 = (LoginDialogFragment) fragment;
      Objects.requireNonNull(fragment1);
      return new LoginDialogFragmentMembersInjector(fragment1);
    }
  }

  /**
   * Its injector gives WorkManagerInitializer a DaggerWorkerFactory that covers the three report
   * workers.
   */
  public final class WorkManagerInitializerFactory implements AndroidInjector.Factory {

    public WorkManagerInitializerFactory(FirstInjectorFactoryProvider accessMarker) {}

    @Override
    public AndroidInjector create(Object workManagerInitializer) {
      WorkManagerInitializer workManagerInitializer1 =
          (WorkManagerInitializer) workManagerInitializer;
      Objects.requireNonNull(workManagerInitializer1);
      return new WorkManagerInitializerMembersInjector(workManagerInitializer1);
    }
  }

  /** The sign-in delegate gets the view-model factory like the screens that start it. */
  public final class ThirdLoginDelegateFragmentFactory implements AndroidInjector.Factory {

    @Override
    public AndroidInjector create(Object fragment) {
      // The cast sits inside requireNonNull, so a wrong type still fails at the cast, before the
      // null check.
      Objects.requireNonNull((ThirdLoginDelegateFragment) fragment);
      // A new anonymous injector is made on each call; it reaches the component through
      // AppComponent.this because the factory is an inner class.
      return new AndroidInjector<ThirdLoginDelegateFragment>() {
        @Override
        public void inject(ThirdLoginDelegateFragment instance) {
          instance.factory = AppComponent.createViewModelFactory(AppComponent.this);
        }
      };
    }
  }
}
