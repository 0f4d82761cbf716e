/*
 * Supplies a Storage by fetching a SharedPreferencesStorage from its provider and handing it to
 * the module's provideStorage. The static provideInstance and create entry points let callers
 * build the value without keeping a factory instance, and get just delegates to provideInstance
 * with its stored fields.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvideStorageFactory implements Factory<Storage> {
  private final ObsalioDaggerModule module;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  public ObsalioDaggerModule_ProvideStorageFactory(
      ObsalioDaggerModule module,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    this.module = module;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
  }

  /**
   * Nothing is cached here, so every call goes through the provider and the module again.
   */
  @Override
  public Storage get() {
    return provideInstance(module, sharedPreferencesStorageProvider);
  }

  public static Storage provideInstance(
      ObsalioDaggerModule module,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    return proxyProvideStorage(module, sharedPreferencesStorageProvider.get());
  }

  public static ObsalioDaggerModule_ProvideStorageFactory create(
      ObsalioDaggerModule module,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    return new ObsalioDaggerModule_ProvideStorageFactory(module, sharedPreferencesStorageProvider);
  }

  /**
   * A null from provideStorage makes checkNotNull throw with the given message, so callers of get
   * never receive null.
   */
  public static Storage proxyProvideStorage(
      ObsalioDaggerModule instance, Object sharedPreferencesStorage) {
    return Preconditions.checkNotNull(instance.provideStorage((SharedPreferencesStorage) sharedPreferencesStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
