/*
 * Supplies a NetworkAdapter by getting a VolleyNetworkAdapter from its provider and passing it
 * through the module's provideVolleyNetworkAdapter. get, provideInstance and
 * proxyProvideVolleyNetworkAdapter form one chain, each adding one step: read the stored fields,
 * pull from the provider, then call the module and check the result.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory implements Factory<NetworkAdapter> {
  private final ObsalioDaggerModule module;

  /**
   * Queried once per get call.
   */
  private final Provider<VolleyNetworkAdapter> volleyNetworkAdapterProvider;

  public ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory(
      ObsalioDaggerModule module,
      Provider<VolleyNetworkAdapter> volleyNetworkAdapterProvider) {
    this.module = module;
    this.volleyNetworkAdapterProvider = volleyNetworkAdapterProvider;
  }

  @Override
  public NetworkAdapter get() {
    return provideInstance(module, volleyNetworkAdapterProvider);
  }

  public static NetworkAdapter provideInstance(
      ObsalioDaggerModule module,
      Provider<VolleyNetworkAdapter> volleyNetworkAdapterProvider) {
    return proxyProvideVolleyNetworkAdapter(module, volleyNetworkAdapterProvider.get());
  }

  public static ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory create(
      ObsalioDaggerModule module,
      Provider<VolleyNetworkAdapter> volleyNetworkAdapterProvider) {
    return new ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory(module, volleyNetworkAdapterProvider);
  }

  /**
   * Takes Object and casts to VolleyNetworkAdapter, and a null return from the module throws
   * rather than reaching the caller.
   */
  public static NetworkAdapter proxyProvideVolleyNetworkAdapter(
      ObsalioDaggerModule instance, Object volleyNetworkAdapter) {
    return Preconditions.checkNotNull(instance.provideVolleyNetworkAdapter((VolleyNetworkAdapter) volleyNetworkAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
