/*
 * Generic response envelope holding a status code, message and typed payload.
 */
package com.velberia.mvpsupport;

/**
 * mvp基础model
 */
public class BaseModel<T> {
    public int code ;
    public String msg ;
    public T data ;

    public BaseModel() {
    }
}
