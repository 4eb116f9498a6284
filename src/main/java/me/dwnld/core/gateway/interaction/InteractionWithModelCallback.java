/*
 * Callback for a model interaction: a response signal, then either success or error.
 */
package me.dwnld.core.gateway.interaction;

public interface InteractionWithModelCallback<T> {

    void onRespond();

    void ifSuccess(T success);

    void ifError(String error);

}
