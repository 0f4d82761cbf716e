/*
 * Dagger factory for InAppMessageProvider. It passes an InAppMessageManager from its provider to
 * the module's provideInAppMessageProvider and refuses a null result.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvideInAppMessageProviderFactory implements Factory<InAppMessageProvider> {
  private final ObsalioDaggerModule module;

  private final Provider<InAppMessageManager> inAppMessageManagerProvider;

  public ObsalioDaggerModule_ProvideInAppMessageProviderFactory(
      ObsalioDaggerModule module,
      Provider<InAppMessageManager> inAppMessageManagerProvider) {
    this.module = module;
    this.inAppMessageManagerProvider = inAppMessageManagerProvider;
  }

  @Override
  public InAppMessageProvider get() {
    // Every call resolves the provider and the module method again.
    return provideInstance(module, inAppMessageManagerProvider);
  }

  public static InAppMessageProvider provideInstance(
      ObsalioDaggerModule module, Provider<InAppMessageManager> inAppMessageManagerProvider) {
    return proxyProvideInAppMessageProvider(module, inAppMessageManagerProvider.get());
  }

  public static ObsalioDaggerModule_ProvideInAppMessageProviderFactory create(
      ObsalioDaggerModule module, Provider<InAppMessageManager> inAppMessageManagerProvider) {
    return new ObsalioDaggerModule_ProvideInAppMessageProviderFactory(module, inAppMessageManagerProvider);
  }

  public static InAppMessageProvider proxyProvideInAppMessageProvider(
      ObsalioDaggerModule instance, Object inAppMessageManager) {
    // The Object argument is cast to InAppMessageManager before the module call. Null from the
    // module throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideInAppMessageProvider((InAppMessageManager) inAppMessageManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
