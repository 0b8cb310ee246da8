/*
 * Three card playback speeds, each holding a long value: 5000, 3000 and 1500.
 */
package com.velberia.glossary.widget;

public enum CardPlaySpeed {
  SLOW(5 * 1000),
  MEDIUM(3 * 1000),
  FAST(1500);

  private long speed;

  CardPlaySpeed(long speed) {
    this.speed = speed;
  }

  public long getSpeed() {
    return speed;
  }
}
