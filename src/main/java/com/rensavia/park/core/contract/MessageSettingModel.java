/*
 * Fetches and saves notification switches. MessageSettingActivity sends type "1" or "3", with
 * status "1" for on and "0" for off.
 */
package com.rensavia.park.core.contract;

import com.rensavia.park.mvp.model.entity.Response;
import com.rensavia.park.mvp.model.entity.UserSettingBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageSettingModel {
    @GET("setting/list")
    Observable<Response<List<UserSettingBean>>> getSettings(@Query("types") String types);

    @POST("setting/save")
    Observable<Response<String>> saveSetting(@Query("type") String settingType, @Query("settingStatus") String switchValue);
}
