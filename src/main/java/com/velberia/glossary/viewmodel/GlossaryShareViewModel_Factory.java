package com.velberia.glossary.viewmodel;

import com.velberia.glossary.data.GlossaryShareRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a GlossaryShareViewModel around the repository the provider gives on each get call.
 */
public final class GlossaryShareViewModel_Factory implements Factory<GlossaryShareViewModel> {
  private final Provider<GlossaryShareRepository> repositoryProvider;

  public GlossaryShareViewModel_Factory(Provider<GlossaryShareRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GlossaryShareViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static GlossaryShareViewModel_Factory create(Provider<GlossaryShareRepository> repositoryProvider) {
    return new GlossaryShareViewModel_Factory(repositoryProvider);
  }

  public static GlossaryShareViewModel newInstance(GlossaryShareRepository repository) {
    return new GlossaryShareViewModel(repository);
  }
}
