/*
 * Sends the old and new login passwords as the form fields oldPwd and newPwd in one POST.
 */
package com.rensavia.park.core.contract;

import com.rensavia.park.mvp.model.entity.Response;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ModifyLoginPwdModel {
    @FormUrlEncoded
    @POST("account/modifyLoginPwd")
    Observable<Response<String>> modifyLoginPwd(@Field("oldPwd") String oldPassword, @Field("newPwd") String newPassword);
}
