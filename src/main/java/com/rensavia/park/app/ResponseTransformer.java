/*
 * Returns each response unchanged, so as an RxJava mapping step it alters nothing.
 */
package com.rensavia.park.app;

import com.rensavia.park.mvp.model.entity.Response;

import io.reactivex.functions.Function;

public class ResponseTransformer<T> implements Function<Response<T>, Response<T>> {
    @Override
    public Response<T> apply(Response<T> response) {
        return response;
    }
}
