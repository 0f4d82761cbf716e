/*
 * Dagger factory for CarouselBuilder. It passes a CarouselPushManager from its provider to the
 * module's provideCarouselBuilder and rejects a null return.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvideCarouselBuilderFactory implements Factory<CarouselBuilder> {
  private final ObsalioDaggerModule module;

  private final Provider<CarouselPushManager> carouselPushManagerProvider;

  public ObsalioDaggerModule_ProvideCarouselBuilderFactory(
      ObsalioDaggerModule module,
      Provider<CarouselPushManager> carouselPushManagerProvider) {
    this.module = module;
    this.carouselPushManagerProvider = carouselPushManagerProvider;
  }

  @Override
  public CarouselBuilder get() {
    // Each get() asks the provider again and calls the module again.
    return provideInstance(module, carouselPushManagerProvider);
  }

  public static CarouselBuilder provideInstance(
      ObsalioDaggerModule module, Provider<CarouselPushManager> carouselPushManagerProvider) {
    return proxyProvideCarouselBuilder(module, carouselPushManagerProvider.get());
  }

  public static ObsalioDaggerModule_ProvideCarouselBuilderFactory create(
      ObsalioDaggerModule module, Provider<CarouselPushManager> carouselPushManagerProvider) {
    return new ObsalioDaggerModule_ProvideCarouselBuilderFactory(module, carouselPushManagerProvider);
  }

  public static CarouselBuilder proxyProvideCarouselBuilder(
      ObsalioDaggerModule instance, Object carouselPushManager) {
    // A CarouselPushManager cast failure throws ClassCastException. A null module result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideCarouselBuilder((CarouselPushManager) carouselPushManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
