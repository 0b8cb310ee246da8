/*
 * Describes a load's progress as a status plus an optional message, with a static factory for each
 * status and a value comparison used in place of equals.
 */
package com.velberia.practicalexamples.bean;

public class NetworkState {

    public enum Status{
        ALL,
        RUNNING,
        SUCCESS,
        FAILED,
        FIRST_FAILED,
        FIRST_RUNNING
    }

    public Status status;

    public String msg;

    public NetworkState(Status status) {
        this.status = status;
    }

    public NetworkState(Status status,String msg) {
        this.status = status;
        this.msg = msg;
    }

    public static NetworkState error(String msg) {
        return new NetworkState(Status.FAILED,msg);
    }

    public static NetworkState FIRST_FAILED(){
        return new NetworkState(Status.FIRST_FAILED);
    }


    public static NetworkState LOADED(){
        return new NetworkState(Status.SUCCESS);
    }

    public static NetworkState LOADING(){
        return new NetworkState(Status.RUNNING);
    }

    public static NetworkState FIRST_LOADING(){
        return new NetworkState(Status.FIRST_RUNNING);
    }

    public static NetworkState ALL(){
        return new NetworkState(Status.ALL);
    }

    /**
     * Matches only when both status and message are equal, two null messages counting as equal; a
     * null target gives false. For example, error("x") matches error("x") but not error("y"), and
     * LOADED() never matches LOADING() because their statuses differ.
     */
    public boolean checkStatus(NetworkState target){

        if(target == null)
            return false;

        if(msg == null){
            return target.msg == null && status == target.status;
        }

        return status == target.status && msg.equals(target.msg);
    }
}
