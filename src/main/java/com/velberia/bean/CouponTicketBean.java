package com.velberia.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID: adding, removing or renaming a field changes the default
 * one, so older serialized copies no longer read back.
 */
public class CouponTicketBean implements Serializable {

    private String couponCode;
    private double couponMoney;
    /**
     * Java serialization matches fields by name, so discribe and picure must keep their spelling.
     */
    private String discribe;
    private int expireDate;
    private int id;
    private String picure;
    private String type;
    private double useLimit;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public int getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(int expireDate) {
        this.expireDate = expireDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicure() {
        return picure;
    }

    public void setPicure(String picure) {
        this.picure = picure;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(double useLimit) {
        this.useLimit = useLimit;
    }

}
