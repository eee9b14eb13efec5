/*
 * Uploads one file as a raw request body; the response data carries the stored file's id as a
 * ProveImageInfo.
 */
package com.rensavia.park.mvp.model;

import com.rensavia.park.mvp.model.entity.ProveImageInfo;
import com.rensavia.park.mvp.model.entity.Response;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountModel {
    @POST("file/upload")
    Observable<Response<ProveImageInfo>> uploadImage(@Body RequestBody image);
}
