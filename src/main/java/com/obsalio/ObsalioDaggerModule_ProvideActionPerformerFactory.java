/*
 * Dagger factory for ActionPerformer. It takes an ActionManager from its provider and passes it to
 * the module's provideActionPerformer, refusing a null result.
 */
package com.obsalio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ObsalioDaggerModule_ProvideActionPerformerFactory implements Factory<ActionPerformer> {
  private final ObsalioDaggerModule module;

  private final Provider<ActionManager> actionManagerProvider;

  public ObsalioDaggerModule_ProvideActionPerformerFactory(
      ObsalioDaggerModule module,
      Provider<ActionManager> actionManagerProvider) {
    this.module = module;
    this.actionManagerProvider = actionManagerProvider;
  }

  @Override
  public ActionPerformer get() {
    // Resolves the provider again on every call, so nothing is cached here.
    return provideInstance(module, actionManagerProvider);
  }

  public static ActionPerformer provideInstance(
      ObsalioDaggerModule module, Provider<ActionManager> actionManagerProvider) {
    return proxyProvideActionPerformer(module, actionManagerProvider.get());
  }

  public static ObsalioDaggerModule_ProvideActionPerformerFactory create(
      ObsalioDaggerModule module, Provider<ActionManager> actionManagerProvider) {
    return new ObsalioDaggerModule_ProvideActionPerformerFactory(module, actionManagerProvider);
  }

  public static ActionPerformer proxyProvideActionPerformer(
      ObsalioDaggerModule instance, Object actionManager) {
    // The Object argument is cast to ActionManager. A null from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideActionPerformer((ActionManager) actionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
