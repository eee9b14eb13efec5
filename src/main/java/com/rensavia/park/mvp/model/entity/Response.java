/*
 * Common envelope for every endpoint: a status code string, a description and the typed payload.
 */
package com.rensavia.park.mvp.model.entity;

public class Response<T> {
    private String code;
    private String description;
    private T data;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public T getData() {
        return data;
    }
}
