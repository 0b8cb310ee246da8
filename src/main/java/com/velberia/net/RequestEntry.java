package com.velberia.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * One request handled by NetManage: its type, the id its result is cached and reported under,
 * the HTTP request and, once run, the response.
 */
public class RequestEntry {

    public int _type;
    public String _id;
    public HttpRequestBase _request;
    public HttpResponse _response;
    public String url;
    public boolean needUpdateSearchTimes;
    /**
     * -1 means there is no override and the result goes to the original listener.
     */
    private int registerId = -1;

    public RequestEntry(int type, String id, HttpRequestBase request) {
        this._type = type;
        this._id = id;
        this._request = request;
    }

    /**
     * Keeps the url alongside the request.
     */
    public RequestEntry(int type, String id, HttpRequestBase request, String url) {
        this(type, id, request);
        this.url = url;
    }

    /**
     * This form sets no type, request or url: _type stays 0 and _request stays null.
     */
    public RequestEntry(String id, boolean needUpdateSearchTimes) {
        this._id = id;
        this.needUpdateSearchTimes = needUpdateSearchTimes;
    }

    /**
     * The listener id the result goes to instead of the one it was started with; -1 when none.
     */
    public int getRegisterID() {
        return registerId;
    }

    public void setRegisterID(int registerId) {
        this.registerId = registerId;
    }
}
