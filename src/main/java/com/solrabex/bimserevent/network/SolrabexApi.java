/*
 * Declares the HTTP endpoints as a Retrofit interface that ApiClient turns into a live object via
 * retrofit.create; calling a method only builds a request, and nothing is sent until the returned
 * ApiCall is enqueued. Each ApiCall type argument names the model Gson parses from a 2xx body, and
 * each @Body parameter object is serialized to JSON by the same converter. Most endpoints are
 * POSTs under SolrabexIM/api, while shareToLinkedin and getInstagramMedia use v2/ and v1/ paths
 * and take their credentials as per-call arguments.
 */
package com.solrabex.bimserevent.network;

import com.solrabex.bimserevent.models.RegisterRaffleReturnItem;
import com.solrabex.bimserevent.models.events.RegisterEvent;
import com.solrabex.bimserevent.models.events.UserEvents;
import com.solrabex.bimserevent.models.halls.EventsOfHall;
import com.solrabex.bimserevent.models.halls.Halls;
import com.solrabex.bimserevent.models.linkedin.LinkedinShareResponse;
import com.solrabex.bimserevent.models.login.LoginUser;
import com.solrabex.bimserevent.models.seller.Products;
import com.solrabex.bimserevent.models.seller.SaveSalerNoteReturn;
import com.solrabex.bimserevent.models.speakers.Speakers;
import com.solrabex.bimserevent.models.surveys.SurveyDetail;
import com.solrabex.bimserevent.models.surveys.SurveyResultReturn;
import com.solrabex.bimserevent.models.surveys.Surveys;
import com.solrabex.bimserevent.restApi.models.instagram.InstagramInfo;
import com.solrabex.bimserevent.restApi.parameters.GetAllHallsParameter;
import com.solrabex.bimserevent.restApi.parameters.GetAllSpeakersParameter;
import com.solrabex.bimserevent.restApi.parameters.GetAllSurveysParameter;
import com.solrabex.bimserevent.restApi.parameters.GetHallEventsParameter;
import com.solrabex.bimserevent.restApi.parameters.GetProductsForSalerParameter;
import com.solrabex.bimserevent.restApi.parameters.GetSurveyByIdParameter;
import com.solrabex.bimserevent.restApi.parameters.GetUserEventsParameter;
import com.solrabex.bimserevent.restApi.parameters.LinkedinShareParameter;
import com.solrabex.bimserevent.restApi.parameters.LoginUserParameter;
import com.solrabex.bimserevent.restApi.parameters.RegisterEventParameter;
import com.solrabex.bimserevent.restApi.parameters.RegisterRaffleParameter;
import com.solrabex.bimserevent.restApi.parameters.SaveSalerNoteParameter;
import com.solrabex.bimserevent.restApi.parameters.SetSurveyResultsParameter;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SolrabexApi {
    /**
     * The LoginUserParameter body goes out as JSON, and a LoginUser result is produced only for
     * 2xx statuses; other codes reach ErrorResponseHandler's error methods through ApiCallImpl.
     */
    @POST("SolrabexIM/api/User/LoginUser")
    ApiCall<LoginUser> loginUser(@Body LoginUserParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Events/GetUserEvents")
    ApiCall<UserEvents> getUserEvents(@Body GetUserEventsParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Halls/GetAllHalls")
    ApiCall<Halls> getAllHalls(@Body GetAllHallsParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Halls/GetHallEvents")
    ApiCall<EventsOfHall> getHallEvents(@Body GetHallEventsParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Speakers/GetAllSpeakers")
    ApiCall<Speakers> getAllSpeakers(@Body GetAllSpeakersParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Events/RegisterEvent")
    ApiCall<RegisterEvent> registerEvent(@Body RegisterEventParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Events/UnRegisterEvent")
    ApiCall<RegisterEvent> unregisterEvent(@Body RegisterEventParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("v2/shares")
    ApiCall<LinkedinShareResponse> shareToLinkedin(@Header(value = "Authorization") String auth,
                                                     @Header(value = "Content-Type") String contentType,
                                                     @Body LinkedinShareParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Surveys/GetAllSurveys")
    ApiCall<Surveys> getAllSurveys(@Body GetAllSurveysParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Surveys/GetSurveyById")
    ApiCall<SurveyDetail> getSurveyById(@Body GetSurveyByIdParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Surveys/SetSurveyResults")
    ApiCall<SurveyResultReturn> setSurveyResults(@Body SetSurveyResultsParameter parameter);
    //----------------------------------------------------------------------------------------------------
    @GET("v1/users/self/media/recent")
    ApiCall<InstagramInfo> getInstagramMedia(@Query("access_token") String access_token,
                                             @Query("count") int count,@Query("max_id") String nextId);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Saler/GetProductsForSaler")
    ApiCall<Products> getProductsForSaler(@Body GetProductsForSalerParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/Saler/SaveSalerNote")
    ApiCall<SaveSalerNoteReturn> saveSalerNote(@Body SaveSalerNoteParameter parameter);
    //-----------------------------------------------------------------------------------------------------
    @POST("SolrabexIM/api/User/RegisterRaffle")
    ApiCall<RegisterRaffleReturnItem> registerRaffle(@Body RegisterRaffleParameter parameter);
    //-----------------------------------------------------------------------------------------------------
}
