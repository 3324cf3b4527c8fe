/*
 * Reports the outcome of a request: onResponse gets a String from getAsync and postAsync and a
 * File from downloadAsync, and onError gets the exception.
 */
package com.lanvorio.sdk.common.http;

public interface IThirdHttpListener {

    void onResponse(Object response);

    void onError(Exception e);
}
