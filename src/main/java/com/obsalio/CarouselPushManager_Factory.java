/*
 * Supplies CarouselPushManager instances to dependency injection: get() pulls a Context, an
 * ImageFetcher and a NotificationHelper from their providers and constructs a new manager from
 * them on every call.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarouselPushManager_Factory implements Factory<CarouselPushManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageFetcher> imageFetcherProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public CarouselPushManager_Factory(Provider<Context> contextProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.contextProvider = contextProvider;
    this.imageFetcherProvider = imageFetcherProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public CarouselPushManager get() {
    return provideInstance(contextProvider, imageFetcherProvider, notificationHelperProvider);
  }

  public static CarouselPushManager provideInstance(Provider<Context> contextProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    // Resolves the providers in constructor order: context, then image fetcher, then notification
    // helper.
    return new CarouselPushManager(contextProvider.get(), imageFetcherProvider.get(), notificationHelperProvider.get());
  }

  public static CarouselPushManager_Factory create(Provider<Context> contextProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    // Stores the providers only; nothing is resolved until get() runs.
    return new CarouselPushManager_Factory(contextProvider, imageFetcherProvider, notificationHelperProvider);
  }

  /**
   * Context is typed, while the other two arguments arrive untyped and are cast, so a wrong type
   * throws ClassCastException here.
   */
  public static CarouselPushManager newCarouselPushManager(Context context,
      Object imageFetcher, Object notificationHelper) {
    return new CarouselPushManager(context, (ImageFetcher) imageFetcher, (NotificationHelper) notificationHelper);
  }
}
