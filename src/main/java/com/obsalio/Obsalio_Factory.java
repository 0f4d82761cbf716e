/*
 * Lets Dagger create Obsalio. create wraps the Context provider, and get and provideInstance read
 * it and call the constructor.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for Obsalio. Every get() constructs a new instance from the provider's current
 * Context.
 */
public final class Obsalio_Factory implements Factory<Obsalio> {
  private final Provider<Context> contextProvider;

  public Obsalio_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Obsalio get() {
    return provideInstance(contextProvider);
  }

  public static Obsalio provideInstance(Provider<Context> contextProvider) {
    return new Obsalio(contextProvider.get());
  }

  public static Obsalio_Factory create(Provider<Context> contextProvider) {
    return new Obsalio_Factory(contextProvider);
  }

  /**
   * Skips the provider, because the caller passes the Context directly.
   */
  public static Obsalio newObsalio(Context context) {
    return new Obsalio(context);
  }
}
