/*
 * Dagger factory for the storage Gson. It has no dependencies, so each get() simply calls the
 * module's provideGsonForStorage.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObsalioDaggerModule_ProvideGsonForStorageFactory implements Factory<Gson> {
  private final ObsalioDaggerModule module;

  public ObsalioDaggerModule_ProvideGsonForStorageFactory(ObsalioDaggerModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(ObsalioDaggerModule module) {
    // No caching here: every call goes back to the module.
    return proxyProvideGsonForStorage(module);
  }

  public static ObsalioDaggerModule_ProvideGsonForStorageFactory create(
      ObsalioDaggerModule module) {
    return new ObsalioDaggerModule_ProvideGsonForStorageFactory(module);
  }

  public static Gson proxyProvideGsonForStorage(ObsalioDaggerModule instance) {
    // A null Gson from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGsonForStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
