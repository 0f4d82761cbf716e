/*
 * Supplies ObsalioNotificationHelper instances to Dagger. create wraps the three providers, get
 * defers to provideInstance, and provideInstance reads each provider once and calls the
 * constructor.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ObsalioNotificationHelper. It does no caching: every get() builds a new
 * helper from the providers' current values.
 */
public final class ObsalioNotificationHelper_Factory implements Factory<ObsalioNotificationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<Gson> gsonProvider;

  public ObsalioNotificationHelper_Factory(Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ObsalioNotificationHelper get() {
    return provideInstance(contextProvider, stateManagerProvider, gsonProvider);
  }

  public static ObsalioNotificationHelper provideInstance(
      Provider<Context> contextProvider, Provider<StateManager> stateManagerProvider,
      Provider<Gson> gsonProvider) {
    // The providers are read in constructor order: context, state manager, then gson.
    return new ObsalioNotificationHelper(contextProvider.get(), stateManagerProvider.get(), gsonProvider.get());
  }

  public static ObsalioNotificationHelper_Factory create(Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider, Provider<Gson> gsonProvider) {
    return new ObsalioNotificationHelper_Factory(contextProvider, stateManagerProvider, gsonProvider);
  }

  /**
   * The state manager arrives as Object and is cast, so any argument that is not a StateManager
   * throws ClassCastException here.
   */
  public static ObsalioNotificationHelper newObsalioNotificationHelper(Context context, Object statemanager, Gson gson) {
    return new ObsalioNotificationHelper(context, (StateManager) statemanager, gson);
  }
}
