/*
 * Builds CategoryCourseViewModel instances for Dagger. get asks the stored provider for a
 * CourseCategoryDataSource on each call and passes it to the constructor, so every get yields a
 * new view model. create wraps a provider in a factory, and newInstance builds a view model
 * directly from a given data source.
 */
package com.velberia.course.ui.category;

import com.velberia.course.data.category.CourseCategoryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryCourseViewModel_Factory implements Factory<CategoryCourseViewModel> {
  private final Provider<CourseCategoryDataSource> categoryDataSourceProvider;

  public CategoryCourseViewModel_Factory(
      Provider<CourseCategoryDataSource> categoryDataSourceProvider) {
    this.categoryDataSourceProvider = categoryDataSourceProvider;
  }

  @Override
  public CategoryCourseViewModel get() {
    return newInstance(categoryDataSourceProvider.get());
  }

  public static CategoryCourseViewModel_Factory create(
      Provider<CourseCategoryDataSource> categoryDataSourceProvider) {
    return new CategoryCourseViewModel_Factory(categoryDataSourceProvider);
  }

  public static CategoryCourseViewModel newInstance(CourseCategoryDataSource categoryDataSource) {
    return new CategoryCourseViewModel(categoryDataSource);
  }
}
