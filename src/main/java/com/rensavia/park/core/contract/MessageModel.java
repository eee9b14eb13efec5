/*
 * Declares the message endpoints: fetch one page of notices of a given type for a user, and mark
 * one message or all of them read.
 */
package com.rensavia.park.core.contract;

import com.rensavia.park.mvp.model.entity.DataBean;
import com.rensavia.park.mvp.model.entity.MessageBean;
import com.rensavia.park.mvp.model.entity.Response;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageModel {
    @GET("message/list")
    Observable<Response<DataBean<MessageBean>>> getMessages(@Query("noticeType") int noticeType, @Query("userId") String userId, @Query("page") int page);

    /**
     * The message id travels as a query parameter, even though the request is a POST.
     */
    @POST("message/read")
    Observable<Response<String>> readMessage(@Query("messageId") String messageId);

    @POST("message/readAll")
    Observable<Response<String>> markAllRead();
}
