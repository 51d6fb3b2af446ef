/*
 * Reports an API outcome: decoded data with its message, or a failure message.
 */
package com.torvobex.transportcompany.driverconsole.retrofit;

public interface IApisCallbacks<T> {

    void onSuccess(T data,String message);
    void onFailure(String message);
}
