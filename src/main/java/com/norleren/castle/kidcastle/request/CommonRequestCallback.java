package com.norleren.castle.kidcastle.request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * Callback of CommonRequest. typle is the T of the anonymous subclass, read from its generic
 * superclass: String.class itself for CommonRequestCallback<String>, so CommonRequest can compare
 * it with ==, and the full parameterized type (e.g. List<MediaBook>) for Gson otherwise.
 */
public abstract class CommonRequestCallback<T> {
    public Type typle;

    public CommonRequestCallback() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            typle = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            typle = Object.class;
        }
    }

    /** Runs on the main thread after onSuccess, onError or onFailures. */
    public abstract void onRequsetResultUI();

    public abstract void onSuccess(T t) throws JSONException;

    public abstract void onFailures(Exception e);

    public abstract void onError(String msg);
}
