package com.eric.basic.base.data.http;

/**
 * Reply of the backend as NetApi parses it: {"code", "message", "data", "error"}.
 * Only code 0 is a success.
 */
public class BaseHttpEntity<T> {
    private int code;
    private String message;
    private T data;
    private int error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
