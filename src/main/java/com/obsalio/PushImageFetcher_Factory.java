/*
 * Supplies PushImageFetcher objects for injection: get() takes a Context from the provider and
 * builds a new fetcher, and every build reruns the image loader setup in the fetcher's
 * constructor. newPushImageFetcher does the same from a Context passed in directly.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushImageFetcher_Factory implements Factory<PushImageFetcher> {
  private final Provider<Context> contextProvider;

  public PushImageFetcher_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushImageFetcher get() {
    return provideInstance(contextProvider);
  }

  public static PushImageFetcher provideInstance(Provider<Context> contextProvider) {
    return new PushImageFetcher(contextProvider.get());
  }

  public static PushImageFetcher_Factory create(Provider<Context> contextProvider) {
    return new PushImageFetcher_Factory(contextProvider);
  }

  public static PushImageFetcher newPushImageFetcher(Context context) {
    return new PushImageFetcher(context);
  }
}
