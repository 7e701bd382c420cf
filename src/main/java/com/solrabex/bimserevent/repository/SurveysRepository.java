/*
 * Wraps three survey endpoints in one pattern: listing surveys, fetching one survey's details and
 * submitting answers. Each method builds the API through the inherited buildApi with the shared
 * context and enqueues the call. In the 2xx override it sends the body to onSuccess or showError
 * by its Status flag, then calls onFinish. Error statuses and network failures go to
 * ErrorResponseHandler's own methods, which these subclasses do not override.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;

import com.solrabex.bimserevent.models.surveys.SurveyDetail;
import com.solrabex.bimserevent.models.surveys.SurveyResultReturn;
import com.solrabex.bimserevent.models.surveys.Surveys;
import com.solrabex.bimserevent.network.ApiCall;
import com.solrabex.bimserevent.network.SolrabexApi;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.restApi.parameters.GetAllSurveysParameter;
import com.solrabex.bimserevent.restApi.parameters.GetSurveyByIdParameter;
import com.solrabex.bimserevent.restApi.parameters.SetSurveyResultsParameter;

import retrofit2.Response;

public class SurveysRepository extends ApiServiceBase {
    private static Context context;
    private static SurveysRepository instance=new SurveysRepository();

    private SurveysRepository() {
    }
    public static SurveysRepository getInstance(Context ctx){
        // Replaced on every getInstance call and read by all three methods when a request is made,
        // so the latest caller's Context is the one used.
        context=ctx;
        return instance;
    }
    //------------------------------------------------------< Public Methods
    public void fetchSurveys(GetAllSurveysParameter param, ErrorDialogCallback<Surveys> callback){
        // A fresh SolrabexApi is requested from buildApi on every call rather than kept in a
        // field.
        SolrabexApi solrabexApi = buildApi(context);
        ApiCall<Surveys> call = solrabexApi.getAllSurveys(param);
        // The third constructor argument is false here but true in fetchSurveyById and
        // submitSurveyResults, and it is passed straight to ErrorResponseHandler.
        call.enqueue(new ErrorResponseHandler<Surveys>(context, callback, false) {
            @Override
            public void onResponse(Response<Surveys> response) {
                Surveys info=response.body();
                if(info.Status!=false){
                    callback.onSuccess(info);
                } else {
                    callback.showError(info.ErrorCode, info.ErrorMessage, true);
                }
                // Runs after either branch, so it fires once per 2xx response whether or not
                // Status reported success.
                callback.onFinish();
            }
        });
    }
    //-----------------------------------------------------
    public void fetchSurveyById(GetSurveyByIdParameter param, ErrorDialogCallback<SurveyDetail> callback){
        SolrabexApi solrabexApi = buildApi(context);
        ApiCall<SurveyDetail> call = solrabexApi.getSurveyById(param);
        call.enqueue(new ErrorResponseHandler<SurveyDetail>(context, callback, true) {
            @Override
            public void onResponse(Response<SurveyDetail> response) {
                SurveyDetail info=response.body();
                if(info.Status!=false){
                    callback.onSuccess(info);
                } else {
                    callback.showError(info.ErrorCode, info.ErrorMessage, true);
                }
                callback.onFinish();
            }
        });
    }
    //----------------------------------------------------
    public void submitSurveyResults(SetSurveyResultsParameter param, ErrorDialogCallback<SurveyResultReturn> callback){
        SolrabexApi solrabexApi = buildApi(context);
        ApiCall<SurveyResultReturn> call = solrabexApi.setSurveyResults(param);
        call.enqueue(new ErrorResponseHandler<SurveyResultReturn>(context, callback, true) {
            @Override
            public void onResponse(Response<SurveyResultReturn> response) {
                SurveyResultReturn info=response.body();
                if(info.Status!=false){
                    callback.onSuccess(info);
                } else {
                    callback.showError(info.ErrorCode, info.ErrorMessage, true);
                }
                callback.onFinish();
            }
        });
    }
}
