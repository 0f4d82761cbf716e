/*
 * Supplies ActionManager instances to dependency injection: get() asks each provider for its
 * dependency on every call and constructs a new ActionManager from the two results.
 */
package com.obsalio;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionManager_Factory implements Factory<ActionManager> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<EventSender> eventSenderProvider;

  public ActionManager_Factory(Provider<StateManager> stateManagerProvider,
      Provider<EventSender> eventSenderProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public ActionManager get() {
    return provideInstance(stateManagerProvider, eventSenderProvider);
  }

  public static ActionManager provideInstance(Provider<StateManager> stateManagerProvider,
      Provider<EventSender> eventSenderProvider) {
    // Providers are queried in constructor order, StateManager first and then EventSender.
    return new ActionManager(stateManagerProvider.get(), eventSenderProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static ActionManager_Factory create(Provider<StateManager> stateManagerProvider,
      Provider<EventSender> eventSenderProvider) {
    return new ActionManager_Factory(stateManagerProvider, eventSenderProvider);
  }

  /**
   * Takes untyped arguments and casts them, so an argument of the wrong type fails with
   * ClassCastException at this call.
   */
  public static ActionManager newActionManager(Object stateManager,
      Object eventSender) {
    return new ActionManager((StateManager) stateManager, (EventSender) eventSender);
  }
}
