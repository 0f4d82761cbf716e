/*
 * Supplies an ImageFetcher by passing a PushImageFetcher from its provider to the module's
 * providesImageFetcher. The module and provider are fixed at construction, and every get reruns
 * both the provider lookup and the module method.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvidesImageFetcherFactory implements Factory<ImageFetcher> {
  private final ObsalioDaggerModule module;

  private final Provider<PushImageFetcher> pushImageFetcherProvider;

  public ObsalioDaggerModule_ProvidesImageFetcherFactory(
      ObsalioDaggerModule module,
      Provider<PushImageFetcher> pushImageFetcherProvider) {
    this.module = module;
    this.pushImageFetcherProvider = pushImageFetcherProvider;
  }

  @Override
  public ImageFetcher get() {
    return provideInstance(module, pushImageFetcherProvider);
  }

  public static ImageFetcher provideInstance(
      ObsalioDaggerModule module,
      Provider<PushImageFetcher> pushImageFetcherProvider) {
    return proxyProvidesImageFetcher(module, pushImageFetcherProvider.get());
  }

  public static ObsalioDaggerModule_ProvidesImageFetcherFactory create(
      ObsalioDaggerModule module,
      Provider<PushImageFetcher> pushImageFetcherProvider) {
    return new ObsalioDaggerModule_ProvidesImageFetcherFactory(module, pushImageFetcherProvider);
  }

  /**
   * Casts the Object argument to PushImageFetcher, so a wrong type fails before the module runs,
   * and a null from the module fails in checkNotNull with the message below.
   */
  public static ImageFetcher proxyProvidesImageFetcher(
      ObsalioDaggerModule instance, Object pushImageFetcher) {
    return Preconditions.checkNotNull(instance.providesImageFetcher((PushImageFetcher) pushImageFetcher),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
