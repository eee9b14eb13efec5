/*
 * Reads a parking lot's monthly-card charge rules and plate numbers, then submits an application.
 */
package com.rensavia.park.core.contract;

import com.rensavia.park.mvp.model.entity.MonthCardRuleBean;
import com.rensavia.park.mvp.model.entity.Response;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MonthCardApplyModel {
    @GET("monthCard/rule")
    Observable<Response<MonthCardRuleBean>> getMonthCardRule(@Query("parkingLotId") String parkingLotId);

    /**
     * All eight values go as form-encoded strings, with one field per proof image; with two proofs
     * the test expects image3 to be sent as an empty string.
     */
    @FormUrlEncoded
    @POST("monthCard/apply")
    Observable<Response<String>> applyMonthCard(@Field("parkingLotId") String parkingLotId, @Field("ownerName") String ownerName,
                                                @Field("plateNum") String plateNum, @Field("period") String period, @Field("amount") String amount,
                                                @Field("image1") String image1, @Field("image2") String image2, @Field("image3") String image3);
}
