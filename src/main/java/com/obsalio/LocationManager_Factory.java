/*
 * Dagger factory for LocationManager. Each get() resolves the Context, StateManager and
 * EventSender providers at that moment and constructs a new instance.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManager_Factory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<EventSender> eventSenderProvider;

  public LocationManager_Factory(
      Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<EventSender> eventSenderProvider) {
    this.contextProvider = contextProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public LocationManager get() {
    // The factory holds no instance, so every call returns a new object.
    return provideInstance(contextProvider, stateManagerProvider, eventSenderProvider);
  }

  public static LocationManager provideInstance(
      Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<EventSender> eventSenderProvider) {
    // Providers are read in constructor argument order.
    return new LocationManager(
        contextProvider.get(), stateManagerProvider.get(), eventSenderProvider.get());
  }

  public static LocationManager_Factory create(
      Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<EventSender> eventSenderProvider) {
    return new LocationManager_Factory(contextProvider, stateManagerProvider, eventSenderProvider);
  }

  public static LocationManager newLocationManager(
      Context context, Object stateManager, Object eventSender) {
    // Takes Object parameters and casts them; an argument of the wrong type throws
    // ClassCastException.
    return new LocationManager(context, (StateManager) stateManager, (EventSender) eventSender);
  }
}
