/*
 * Lets callers run a request and release it without knowing its transport.
 */
package com.pridalio.android.analytics.common.interfaces;

/**
 * One network request: request() sends it and returns the response body, close() frees it.
 */
public interface IRequest {
    String request() throws Exception;

    void close();
}
