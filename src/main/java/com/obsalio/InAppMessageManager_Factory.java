/*
 * Creates InAppMessageManager objects from five providers and resolves each dependency only when
 * an instance is requested. The component wraps this factory so that one manager is kept.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppMessageManager_Factory implements Factory<InAppMessageManager> {
  private final Provider<ActionPerformer> actionPerformerProvider;

  private final Provider<RequestSender> requestSenderProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<ImageFetcher> imageFetcherProvider;

  private final Provider<Gson> gsonProvider;

  public InAppMessageManager_Factory(
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<Gson> gsonProvider) {
    this.actionPerformerProvider = actionPerformerProvider;
    this.requestSenderProvider = requestSenderProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.imageFetcherProvider = imageFetcherProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public InAppMessageManager get() {
    return provideInstance(
        actionPerformerProvider, requestSenderProvider, stateManagerProvider, imageFetcherProvider, gsonProvider);
  }

  /**
   * Calls get() on each provider once, in constructor order, so any dependency not yet cached is
   * created here.
   */
  public static InAppMessageManager provideInstance(
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<Gson> gsonProvider) {
    return new InAppMessageManager(
        actionPerformerProvider.get(),
        requestSenderProvider.get(),
        stateManagerProvider.get(),
        imageFetcherProvider.get(),
        gsonProvider.get());
  }

  /**
   * Only stores the providers; nothing is created until get() is called.
   */
  public static InAppMessageManager_Factory create(
      Provider<ActionPerformer> actionPerformerProvider,
      Provider<RequestSender> requestSenderProvider,
      Provider<StateManager> stateManagerProvider,
      Provider<ImageFetcher> imageFetcherProvider,
      Provider<Gson> gsonProvider) {
    return new InAppMessageManager_Factory(
        actionPerformerProvider, requestSenderProvider, stateManagerProvider, imageFetcherProvider, gsonProvider);
  }

  /**
   * Takes the first four dependencies as plain Objects and casts them, so an argument of the wrong
   * type fails here with ClassCastException.
   */
  public static InAppMessageManager newInAppMessageManager(
      Object actionPerformer,
      Object requestSender,
      Object stateManager,
      Object imageFetcher,
      Gson gson) {
    return new InAppMessageManager(
        (ActionPerformer) actionPerformer,
        (RequestSender) requestSender,
        (StateManager) stateManager,
        (ImageFetcher) imageFetcher,
        gson);
  }
}
