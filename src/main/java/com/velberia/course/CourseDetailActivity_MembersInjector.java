/*
 * Fills CourseDetailActivity's injected field. create wraps a WifiManager provider. Each call to
 * injectMembers takes one instance from that provider and writes it to the public wifiManager
 * field through injectWifiManager. The static injectWifiManager can also be called directly with a
 * ready instance, and its annotation names the field it fills.
 */
package com.velberia.course;

import android.net.wifi.WifiManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CourseDetailActivity_MembersInjector implements MembersInjector<CourseDetailActivity> {
  private final Provider<WifiManager> wifiManagerProvider;

  public CourseDetailActivity_MembersInjector(Provider<WifiManager> wifiManagerProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
  }

  public static MembersInjector<CourseDetailActivity> create(
      Provider<WifiManager> wifiManagerProvider) {
    return new CourseDetailActivity_MembersInjector(wifiManagerProvider);
  }

  @Override
  public void injectMembers(CourseDetailActivity instance) {
    // A provider may return a new WifiManager on each get, so each injection asks it again rather
    // than caching one.
    injectWifiManager(instance, wifiManagerProvider.get());
  }

  @InjectedFieldSignature("com.velberia.course.CourseDetailActivity.wifiManager")
  public static void injectWifiManager(CourseDetailActivity instance, WifiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }
}
