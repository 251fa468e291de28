package com.base.module.http.bean;

/**
 * A failed request: the HTTP status (or -1 when no reply came) and what went wrong.
 */
public class HttpError {
    private final int code;
    private final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + code + ", message='" + message + "'}";
    }
}
