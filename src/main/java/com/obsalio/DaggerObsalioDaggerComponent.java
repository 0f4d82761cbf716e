/*
 * Builds and holds the object graph for the library. A Builder supplies the one required module,
 * and the constructor wires every provider once in initialize. The accessor and inject methods
 * then hand out instances from those providers. Each provider is wrapped by Dagger's DoubleCheck,
 * so the first get() creates the object and every later get() returns that same object for the
 * life of this component. Providers are chained, so asking for one object, such as the push
 * manager, first creates everything it depends on. The inject methods copy these shared instances
 * into services, receivers and activities that Android creates itself, so those share state with
 * the objects the accessors return.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Only the Builder can create an instance, through the private constructor, so the module is
 * always set before initialize runs.
 */
public final class DaggerObsalioDaggerComponent implements ObsalioDaggerComponent {
  /**
   * Supplies the Context given by the module; most objects that touch Android take it as their
   * first dependency.
   */
  private Provider<Context> provideContextProvider;

  /**
   * sharedPreferencesStorageProvider builds the concrete class, and provideStorageProvider passes
   * it through the module to expose it as Storage. The same pairing of a concrete provider with an
   * interface provider repeats for persistence, network, request sending, actions, images, in-app
   * messages, notifications and carousels.
   */
  private Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private Provider<Storage> provideStorageProvider;

  /**
   * Two separate Gson instances exist here. This one feeds the state manager, network manager,
   * notification helper and in-app manager, while provideGsonForStorageProvider feeds only the
   * SQLite adapter.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<StateManager> stateManagerProvider;

  private Provider<SQLitePersistenceAdapter> sQLitePersistenceAdapterProvider;

  private Provider<PersistenceAdapter> providePersistenceAdapterProvider;

  private Provider<VolleyNetworkAdapter> volleyNetworkAdapterProvider;

  private Provider<NetworkAdapter> provideVolleyNetworkAdapterProvider;

  private Provider<Obsalio> obsalioProvider;

  private Provider<NetworkManager.OnNetworkResponseListener> provideNetworkResponseListenerProvider;

  private Provider<NetworkManager> networkManagerProvider;

  private Provider<NetworkRequester> provideNetworkManagerProvider;

  private Provider<RequestSender> requestSenderProvider;

  private Provider<Gson> provideGsonForStorageProvider;

  private Provider<EventSender> provideRequestSenderProvider;

  private Provider<ActionManager> actionManagerProvider;

  private Provider<ActionPerformer> provideActionPerformerProvider;

  private Provider<PushImageFetcher> pushImageFetcherProvider;

  private Provider<ImageFetcher> providesImageFetcherProvider;

  private Provider<InAppMessageManager> inAppMessageManagerProvider;

  private Provider<InAppMessageProvider> provideInAppMessageProvider;

  private Provider<ObsalioNotificationHelper> obsalioNotificationHelperProvider;

  private Provider<NotificationHelper> providesNotificationHelperProvider;

  private Provider<CarouselPushManager> carouselPushManagerProvider;

  private Provider<CarouselBuilder> provideCarouselBuilderProvider;

  private Provider<PushManager> pushManagerProvider;

  private Provider<LocationManager> locationManagerProvider;

  private Provider<BehaviorManager> behaviorManagerProvider;

  /**
   * Wiring happens once here; no object is created until a provider's get() is first called.
   */
  private DaggerObsalioDaggerComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starting point: set the module on the returned Builder, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each factory stores the provider fields passed to it at this moment, so a
   * provider must be assigned before any later line reads it. Moving a line above its dependencies
   * would hand a null provider to a factory, and the first get() would then fail.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Every step wraps its factory in DoubleCheck.provider, which makes the object a single cached
    // instance per component. Without the wrapper, each get() would build a new object and shared
    // state would split.
    this.provideContextProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideContextFactory.create(builder.obsalioDaggerModule));

    this.sharedPreferencesStorageProvider =
        DoubleCheck.provider(SharedPreferencesStorage_Factory.create(provideContextProvider));

    this.provideStorageProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvideStorageFactory.create(builder.obsalioDaggerModule, sharedPreferencesStorageProvider));

    this.provideGsonProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideGsonFactory.create(builder.obsalioDaggerModule));

    // The state manager built here is passed to the network, request, action, in-app,
    // notification, push, location and behavior managers below, so they all share one state.
    this.stateManagerProvider = DoubleCheck.provider(
        StateManager_Factory.create(provideContextProvider, provideStorageProvider, provideGsonProvider));

    // Kept apart from provideGsonProvider; only the SQLite adapter receives this instance.
    this.provideGsonForStorageProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvideGsonForStorageFactory.create(builder.obsalioDaggerModule));

    this.sQLitePersistenceAdapterProvider =
        DoubleCheck.provider(
            SQLitePersistenceAdapter_Factory.create(provideContextProvider, provideGsonForStorageProvider));

    this.providePersistenceAdapterProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvidePersistenceAdapterFactory.create(
            builder.obsalioDaggerModule, sQLitePersistenceAdapterProvider));

    this.volleyNetworkAdapterProvider =
        DoubleCheck.provider(VolleyNetworkAdapter_Factory.create(provideContextProvider));

    this.provideVolleyNetworkAdapterProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory.create(
            builder.obsalioDaggerModule, volleyNetworkAdapterProvider));

    // This Obsalio instance is the one returned by obsalio(). The module uses it as the network
    // response listener.
    this.obsalioProvider =
        DoubleCheck.provider(Obsalio_Factory.create(provideContextProvider));

    this.provideNetworkResponseListenerProvider =
        DoubleCheck.provider(
            ObsalioDaggerModule_ProvideNetworkResponseListenerFactory.create(
                builder.obsalioDaggerModule, obsalioProvider));

    // The network manager combines the persistence adapter, the Volley adapter, state and Gson
    // with the response listener built from the Obsalio instance, so creating it also creates that
    // Obsalio object.
    this.networkManagerProvider = DoubleCheck.provider(
        NetworkManager_Factory.create(
            providePersistenceAdapterProvider,
            provideVolleyNetworkAdapterProvider,
            stateManagerProvider,
            provideGsonProvider,
            provideNetworkResponseListenerProvider));

    this.provideNetworkManagerProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvideNetworkManagerFactory.create(
            builder.obsalioDaggerModule, networkManagerProvider));

    // The request sender is given the network manager through its NetworkRequester view, so every
    // event it sends passes through that single network manager.
    this.requestSenderProvider = DoubleCheck.provider(
        RequestSender_Factory.create(stateManagerProvider, provideNetworkManagerProvider));

    this.provideRequestSenderProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvideRequestSenderFactory.create(
            builder.obsalioDaggerModule, requestSenderProvider));

    this.actionManagerProvider = DoubleCheck.provider(
        ActionManager_Factory.create(stateManagerProvider, provideRequestSenderProvider));

    this.provideActionPerformerProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvideActionPerformerFactory.create(
            builder.obsalioDaggerModule, actionManagerProvider));

    this.pushImageFetcherProvider =
        DoubleCheck.provider(PushImageFetcher_Factory.create(provideContextProvider));

    this.providesImageFetcherProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvidesImageFetcherFactory.create(
            builder.obsalioDaggerModule, pushImageFetcherProvider));

    // The in-app manager takes the concrete requestSenderProvider, while ActionManager and
    // LocationManager take the EventSender view built from that same requestSenderProvider.
    this.inAppMessageManagerProvider = DoubleCheck.provider(
        InAppMessageManager_Factory.create(
            provideActionPerformerProvider,
            requestSenderProvider,
            stateManagerProvider,
            providesImageFetcherProvider,
            provideGsonProvider));

    this.provideInAppMessageProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvideInAppMessageProviderFactory.create(
            builder.obsalioDaggerModule, inAppMessageManagerProvider));

    this.obsalioNotificationHelperProvider =
        DoubleCheck.provider(
            ObsalioNotificationHelper_Factory.create(
                provideContextProvider, stateManagerProvider, provideGsonProvider));

    this.providesNotificationHelperProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvidesNotificationHelperFactory.create(
            builder.obsalioDaggerModule, obsalioNotificationHelperProvider));

    // The image fetcher and notification helper passed here are the same cached instances that are
    // later handed to the push manager and to the push broadcast receiver.
    this.carouselPushManagerProvider =
        DoubleCheck.provider(
            CarouselPushManager_Factory.create(
                provideContextProvider,
                providesImageFetcherProvider,
                providesNotificationHelperProvider));

    this.provideCarouselBuilderProvider = DoubleCheck.provider(
        ObsalioDaggerModule_ProvideCarouselBuilderFactory.create(
            builder.obsalioDaggerModule, carouselPushManagerProvider));

    // The push manager has the most dependencies. Its first get() creates the state, action,
    // request, in-app, carousel, image and notification objects if they do not exist yet.
    this.pushManagerProvider = DoubleCheck.provider(
        PushManager_Factory.create(
            stateManagerProvider,
            provideActionPerformerProvider,
            requestSenderProvider,
            provideInAppMessageProvider,
            provideCarouselBuilderProvider,
            providesImageFetcherProvider,
            providesNotificationHelperProvider));

    this.locationManagerProvider = DoubleCheck.provider(
        LocationManager_Factory.create(
            provideContextProvider, stateManagerProvider, provideRequestSenderProvider));

    this.behaviorManagerProvider = DoubleCheck.provider(
        BehaviorManager_Factory.create(stateManagerProvider, requestSenderProvider));
  }

  /**
   * Each inject method fills the fields of an object Android created, using the cached instances;
   * the reference returned by the helper is not used.
   */
  @Override
  public void inject(ObsalioGcmListenerService service) {
    injectObsalioGcmListenerService(service);
  }

  @Override
  public void inject(ObsalioGcmRegistrationService service) {
    injectObsalioGcmRegistrationService(service);
  }

  @Override
  public void inject(ObsalioGcmRegistrationJobService service) {
    injectObsalioGcmRegistrationJobService(service);
  }

  @Override
  public void inject(ObsalioGeofenceService service) {
    injectObsalioGeofenceService(service);
  }

  @Override
  public void inject(ObsalioPushBroadcastReceiver receiver) {
    injectObsalioPushBroadcastReceiver(receiver);
  }

  @Override
  public void inject(ObsalioInAppMessageBroadcastReceiver receiver) {
  }

  @Override
  public void inject(ObsalioReceiverLocationMode receiver) {
    injectObsalioReceiverLocationMode(receiver);
  }

  @Override
  public void inject(ObsalioReceiverLocationProvider receiver) {
    injectObsalioReceiverLocationProvider(receiver);
  }

  @Override
  public void inject(ObsalioActivityWebView service) {
    injectObsalioActivityWebView(service);
  }

  @Override
  public void inject(ObsalioActivityWebViewPopup service) {
    injectObsalioActivityWebViewPopup(service);
  }

  @Override
  public void inject(ObsalioActivityWebViewFullScreen service) {
    injectObsalioActivityWebViewFullScreen(service);
  }

  @Override
  public void inject(ObsalioBehaviorBroadcastReceiver service) {
    injectObsalioBehaviorBroadcastReceiver(service);
  }

  /**
   * Each accessor returns the cached instance, creating it and its dependencies on the first call;
   * later calls return the same object.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Obsalio obsalio() {
    return obsalioProvider.get();
  }

  @Override
  public StateManager stateManager() {
    return stateManagerProvider.get();
  }

  @Override
  public NetworkManager networkManager() {
    return networkManagerProvider.get();
  }

  @Override
  public PushManager pushManager() {
    return pushManagerProvider.get();
  }

  @Override
  public RequestSender requestSender() {
    return requestSenderProvider.get();
  }

  @Override
  public ActionManager actionManager() {
    return actionManagerProvider.get();
  }

  @Override
  public LocationManager locationManager() {
    return locationManagerProvider.get();
  }

  @Override
  public InAppMessageManager inAppMessageManager() {
    return inAppMessageManagerProvider.get();
  }

  @Override
  public BehaviorManager behaviorManager() {
    return behaviorManagerProvider.get();
  }

  /**
   * Each helper reads providers at call time, so the first injection can build the whole chain
   * behind a dependency; here that means the push manager and everything it needs.
   */
  private ObsalioGcmListenerService injectObsalioGcmListenerService(ObsalioGcmListenerService instance) {
    ObsalioGcmListenerService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    return instance;
  }

  private ObsalioGcmRegistrationService injectObsalioGcmRegistrationService(ObsalioGcmRegistrationService instance) {
    ObsalioGcmRegistrationService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioGcmRegistrationService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    return instance;
  }

  private ObsalioGcmRegistrationJobService injectObsalioGcmRegistrationJobService(ObsalioGcmRegistrationJobService instance) {
    ObsalioGcmRegistrationJobService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioGcmRegistrationJobService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    return instance;
  }

  private ObsalioGeofenceService injectObsalioGeofenceService(ObsalioGeofenceService instance) {
    ObsalioGeofenceService_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  /**
   * The receiver gets the same carousel builder and notification helper that the push manager
   * holds, so all three work on shared objects.
   */
  private ObsalioPushBroadcastReceiver injectObsalioPushBroadcastReceiver(ObsalioPushBroadcastReceiver instance) {
    ObsalioPushBroadcastReceiver_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioPushBroadcastReceiver_MembersInjector.injectCarouselBuilder(instance, provideCarouselBuilderProvider.get());
    ObsalioPushBroadcastReceiver_MembersInjector.injectNotificationHelper(instance, providesNotificationHelperProvider.get());
    return instance;
  }

  private ObsalioReceiverLocationMode injectObsalioReceiverLocationMode(ObsalioReceiverLocationMode instance) {
    ObsalioReceiverLocationMode_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  private ObsalioReceiverLocationProvider injectObsalioReceiverLocationProvider(ObsalioReceiverLocationProvider instance) {
    ObsalioReceiverLocationProvider_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  /**
   * The three web view activities all receive the same cached state manager and request sender.
   */
  private ObsalioActivityWebView injectObsalioActivityWebView(ObsalioActivityWebView instance) {
    ObsalioActivityWebView_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebView_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioActivityWebViewPopup injectObsalioActivityWebViewPopup(ObsalioActivityWebViewPopup instance) {
    ObsalioActivityWebViewPopup_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebViewPopup_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioActivityWebViewFullScreen injectObsalioActivityWebViewFullScreen(ObsalioActivityWebViewFullScreen instance) {
    ObsalioActivityWebViewFullScreen_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebViewFullScreen_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioBehaviorBroadcastReceiver injectObsalioBehaviorBroadcastReceiver(ObsalioBehaviorBroadcastReceiver instance) {
    ObsalioBehaviorBroadcastReceiver_MembersInjector.injectBehaviorManager(instance, behaviorManagerProvider.get());
    return instance;
  }

  /**
   * Holds the required module until build(). One Builder can build several components, and each
   * component gets its own set of cached instances.
   */
  public static final class Builder {
    private ObsalioDaggerModule obsalioDaggerModule;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException, naming the module class, when no module was set.
     */
    public ObsalioDaggerComponent build() {
      if (obsalioDaggerModule == null) {
        throw new IllegalStateException(ObsalioDaggerModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerObsalioDaggerComponent(this);
    }

    /**
     * A null module fails at once with NullPointerException from Preconditions.checkNotNull rather
     * than at build(). Calling this again replaces the module set earlier.
     */
    public Builder obsalioDaggerModule(ObsalioDaggerModule obsalioDaggerModule) {
      this.obsalioDaggerModule = Preconditions.checkNotNull(obsalioDaggerModule);
      return this;
    }
  }
}
