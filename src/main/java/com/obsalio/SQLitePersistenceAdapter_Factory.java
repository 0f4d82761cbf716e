/*
 * Supplies SQLitePersistenceAdapter instances through Dagger, taking the Context and the storage
 * Gson from providers on each request.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SQLitePersistenceAdapter_Factory implements Factory<SQLitePersistenceAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SQLitePersistenceAdapter_Factory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SQLitePersistenceAdapter get() {
    return provideInstance(contextProvider, gsonProvider);
  }

  public static SQLitePersistenceAdapter provideInstance(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new SQLitePersistenceAdapter(contextProvider.get(), gsonProvider.get());
  }

  public static SQLitePersistenceAdapter_Factory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new SQLitePersistenceAdapter_Factory(contextProvider, gsonProvider);
  }

  /**
   * Builds an adapter directly from ready values, without the providers.
   */
  public static SQLitePersistenceAdapter newSQLitePersistenceAdapter(
      Context context, Gson gson) {
    return new SQLitePersistenceAdapter(context, gson);
  }
}
