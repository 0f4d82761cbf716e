/*
 * Fills the injected pushManager field of an ObsalioGcmListenerService, taking a fresh value from
 * the provider on every injectMembers call.
 */
package com.obsalio;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns pushManager on a ObsalioGcmListenerService. The field is package-visible, so it is set
 * directly.
 */
public final class ObsalioGcmListenerService_MembersInjector implements MembersInjector<ObsalioGcmListenerService> {
  private final Provider<PushManager> pushManagerProvider;

  public ObsalioGcmListenerService_MembersInjector(Provider<PushManager> pushManagerProvider) {
    this.pushManagerProvider = pushManagerProvider;
  }

  public static MembersInjector<ObsalioGcmListenerService> create(
      Provider<PushManager> pushManagerProvider) {
    return new ObsalioGcmListenerService_MembersInjector(pushManagerProvider);
  }

  @Override
  public void injectMembers(ObsalioGcmListenerService instance) {
    injectPushManager(instance, pushManagerProvider.get());
  }

  /**
   * The Object parameter is cast to PushManager, so any other type throws ClassCastException,
   * while null passes through and leaves the field null.
   */
  public static void injectPushManager(ObsalioGcmListenerService instance, Object pushManager) {
    instance.pushManager = (PushManager) pushManager;
  }
}
