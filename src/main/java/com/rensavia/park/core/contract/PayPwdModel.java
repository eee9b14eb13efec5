/*
 * Posts a new payment password with its confirmation, an SMS code and a type, all as form fields
 * in one request.
 */
package com.rensavia.park.core.contract;

import com.rensavia.park.mvp.model.entity.Response;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayPwdModel {
    @FormUrlEncoded
    @POST("account/modifyPayPwd")
    Observable<Response<String>> modifyPayPwd(@Field("payPwd") String payPwd, @Field("confirmPayPwd") String confirmPayPwd, @Field("smsCode") String smsCode, @Field("type") String type);
}
