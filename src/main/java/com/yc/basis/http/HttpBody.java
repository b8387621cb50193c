/*
 * Collects form fields in order for OkhttpManager.post; add returns this, so calls chain.
 */
package com.yc.basis.http;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The form fields of one request.
 */
public class HttpBody {

    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, String value) {
        // A null value is sent as an empty field, so the key is always present.
        builder.add(key, value == null ? "" : value);
        return this;
    }

    public HttpBody add(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public RequestBody build() {
        return builder.build();
    }
}
