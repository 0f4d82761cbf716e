/*
 * Dagger factory for PersistenceAdapter. It takes a SQLitePersistenceAdapter from its provider and
 * passes it to the module's providePersistenceAdapter, rejecting null.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvidePersistenceAdapterFactory implements Factory<PersistenceAdapter> {
  private final ObsalioDaggerModule module;

  private final Provider<SQLitePersistenceAdapter> sqLitePersistenceAdapterProvider;

  public ObsalioDaggerModule_ProvidePersistenceAdapterFactory(
      ObsalioDaggerModule module,
      Provider<SQLitePersistenceAdapter> sqLitePersistenceAdapterProvider) {
    this.module = module;
    this.sqLitePersistenceAdapterProvider = sqLitePersistenceAdapterProvider;
  }

  @Override
  public PersistenceAdapter get() {
    // Nothing is cached here; each get() runs the provider and the module method again.
    return provideInstance(module, sqLitePersistenceAdapterProvider);
  }

  public static PersistenceAdapter provideInstance(
      ObsalioDaggerModule module,
      Provider<SQLitePersistenceAdapter> sqLitePersistenceAdapterProvider) {
    // The concrete SQLite adapter is resolved first and then handed to the module.
    return proxyProvidePersistenceAdapter(module, sqLitePersistenceAdapterProvider.get());
  }

  public static ObsalioDaggerModule_ProvidePersistenceAdapterFactory create(
      ObsalioDaggerModule module,
      Provider<SQLitePersistenceAdapter> sqLitePersistenceAdapterProvider) {
    return new ObsalioDaggerModule_ProvidePersistenceAdapterFactory(module, sqLitePersistenceAdapterProvider);
  }

  public static PersistenceAdapter proxyProvidePersistenceAdapter(
      ObsalioDaggerModule instance, Object sqLitePersistenceAdapter) {
    // The Object argument is cast to SQLitePersistenceAdapter. A null module result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.providePersistenceAdapter((SQLitePersistenceAdapter) sqLitePersistenceAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
