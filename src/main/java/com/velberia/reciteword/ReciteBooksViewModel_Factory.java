package com.velberia.reciteword;

import com.velberia.reciteword.data.ReciteBooksRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ReciteBooksViewModel around the repository the provider gives on each get call.
 */
public final class ReciteBooksViewModel_Factory implements Factory<ReciteBooksViewModel> {
  /**
   * Queried on every get, so each view model gets whatever the repository binding supplies at that
   * moment.
   */
  private final Provider<ReciteBooksRepository> repositoryProvider;

  public ReciteBooksViewModel_Factory(Provider<ReciteBooksRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReciteBooksViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReciteBooksViewModel_Factory create(Provider<ReciteBooksRepository> repositoryProvider) {
    return new ReciteBooksViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the view model directly from an existing repository, without going through the
   * provider.
   */
  public static ReciteBooksViewModel newInstance(ReciteBooksRepository repository) {
    return new ReciteBooksViewModel(repository);
  }
}
