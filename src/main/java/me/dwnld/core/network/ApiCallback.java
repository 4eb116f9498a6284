/*
 * Adapts Retrofit's Callback to onSuccess and onFailure, dropping the raw Response so subclasses
 * see only the parsed body or the error.
 */
package me.dwnld.core.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback of every DwnldApi call: hands the body to onSuccess, any error to onFailure.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void success(T result, Response response) {
        onSuccess(result);
    }

    @Override
    public void failure(RetrofitError error) {
        onFailure(error);
    }
}
