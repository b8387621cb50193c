/*
 * Result of a call: success carries a call-specific object, error a message.
 */
package com.yc.basis.http;

public interface BaseHttpListener {

    void success(Object t);

    void error(String error);
}
