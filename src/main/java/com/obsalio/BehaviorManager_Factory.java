/*
 * Supplies BehaviorManager instances to dependency injection: get() asks each provider for its
 * dependency on every call and constructs a new BehaviorManager from the two results.
 */
package com.obsalio;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BehaviorManager_Factory implements Factory<BehaviorManager> {
  private final Provider<StateManager> stateManagerProvider;

  private final Provider<RequestSender> requestSenderProvider;

  public BehaviorManager_Factory(Provider<StateManager> stateManagerProvider,
      Provider<RequestSender> requestSenderProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.requestSenderProvider = requestSenderProvider;
  }

  @Override
  public BehaviorManager get() {
    return provideInstance(stateManagerProvider, requestSenderProvider);
  }

  public static BehaviorManager provideInstance(Provider<StateManager> stateManagerProvider,
      Provider<RequestSender> requestSenderProvider) {
    // Providers are queried in constructor order, StateManager first and then RequestSender.
    return new BehaviorManager(stateManagerProvider.get(), requestSenderProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static BehaviorManager_Factory create(Provider<StateManager> stateManagerProvider,
      Provider<RequestSender> requestSenderProvider) {
    return new BehaviorManager_Factory(stateManagerProvider, requestSenderProvider);
  }

  /**
   * Takes untyped arguments and casts them, so an argument of the wrong type fails with
   * ClassCastException at this call.
   */
  public static BehaviorManager newBehaviorManager(Object stateManager,
      Object requestSender) {
    return new BehaviorManager((StateManager) stateManager, (RequestSender) requestSender);
  }
}
