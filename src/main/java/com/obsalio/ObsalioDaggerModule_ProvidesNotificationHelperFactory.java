/*
 * Builds NotificationHelper values for injection through three static entry points: create wraps a
 * module and provider in a factory, provideInstance resolves the provider and delegates, and
 * proxyProvidesNotificationHelper calls the module and checks the result. get is just
 * provideInstance applied to the fields set in the constructor.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a NotificationHelper by passing a ObsalioNotificationHelper from its provider to the
 * module. Every get repeats both calls.
 */
public final class ObsalioDaggerModule_ProvidesNotificationHelperFactory implements Factory<NotificationHelper> {
  private final ObsalioDaggerModule module;

  /**
   * Resolved on each get call, and this factory adds no caching, so whether the same
   * ObsalioNotificationHelper comes back depends only on this provider.
   */
  private final Provider<ObsalioNotificationHelper> obsalioNotificationHelperProvider;

  public ObsalioDaggerModule_ProvidesNotificationHelperFactory(
      ObsalioDaggerModule module,
      Provider<ObsalioNotificationHelper> obsalioNotificationHelperProvider) {
    this.module = module;
    this.obsalioNotificationHelperProvider = obsalioNotificationHelperProvider;
  }

  @Override
  public NotificationHelper get() {
    return provideInstance(module, obsalioNotificationHelperProvider);
  }

  public static NotificationHelper provideInstance(
      ObsalioDaggerModule module,
      Provider<ObsalioNotificationHelper> obsalioNotificationHelperProvider) {
    return proxyProvidesNotificationHelper(module, obsalioNotificationHelperProvider.get());
  }

  public static ObsalioDaggerModule_ProvidesNotificationHelperFactory create(
      ObsalioDaggerModule module,
      Provider<ObsalioNotificationHelper> obsalioNotificationHelperProvider) {
    return new ObsalioDaggerModule_ProvidesNotificationHelperFactory(module, obsalioNotificationHelperProvider);
  }

  /**
   * A null from providesNotificationHelper makes checkNotNull throw with the given message.
   */
  public static NotificationHelper proxyProvidesNotificationHelper(
      ObsalioDaggerModule instance, Object obsalioNotificationHelper) {
    return Preconditions.checkNotNull(instance.providesNotificationHelper((ObsalioNotificationHelper) obsalioNotificationHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
