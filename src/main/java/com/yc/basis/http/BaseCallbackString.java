/*
 * OkhttpManager calls these; a JSONException thrown by success is caught there and turned into
 * failure with code -2.
 */
package com.yc.basis.http;

import org.json.JSONException;

/**
 * Called on the main thread: success with the whole body when the server said OK, otherwise
 * failure with its code and message.
 */
public abstract class BaseCallbackString {

    public abstract void success(String response) throws JSONException;

    public abstract void failure(String code, String msg);
}
