/*
 * Supplies StateManager instances through Dagger, resolving a Context, a Storage and a Gson from
 * their providers each time one is requested.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateManager_Factory implements Factory<StateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Gson> gsonProvider;

  public StateManager_Factory(
      Provider<Context> contextProvider,
      Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StateManager get() {
    return provideInstance(contextProvider, storageProvider, gsonProvider);
  }

  public static StateManager provideInstance(
      Provider<Context> contextProvider,
      Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider) {
    return new StateManager(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static StateManager_Factory create(
      Provider<Context> contextProvider,
      Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider) {
    return new StateManager_Factory(contextProvider, storageProvider, gsonProvider);
  }

  /**
   * Storage is accepted as Object and cast, so passing anything that is not a Storage throws
   * ClassCastException at this call.
   */
  public static StateManager newStateManager(
      Context context, Object storage, Gson gson) {
    return new StateManager(context, (Storage) storage, gson);
  }
}
