/*
 * Public-field holder for a user's energy, star, punch-in, level, VIP and newcomer status.
 */
package com.velberia.oraltraining.bean;

public class EnergyData {
    public int healthValue;
    public int starNum;
    public int todayStarNum;
    public boolean punch;
    public long nextTimeMillis;
    public int remainingPunchDays;
    public int userLevel;
    public boolean vip;
    public boolean noob;
    public long noobTime;

    public EnergyData() {
    }
}
