/*
 * Holds session state and runs the login and raffle requests. Each getter and setter opens one
 * private preferences file through the most recently supplied context and reads or writes a single
 * key, with apply making writes asynchronous. Network calls build their client from the stored
 * server address, which the other services also read through getInstance here. getInstance must
 * therefore have been called with a valid context before anything else.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrabex.bimserevent.models.RegisterRaffleReturnItem;
import com.solrabex.bimserevent.models.login.LoginReturnItem;
import com.solrabex.bimserevent.models.login.LoginUser;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.restApi.parameters.LoginUserParameter;
import com.solrabex.bimserevent.restApi.parameters.RegisterRaffleParameter;
import com.google.gson.Gson;

import java.util.Locale;

import retrofit2.Response;

public class SessionPreferences extends ApiServiceBase {

    private static SessionPreferences instance = new SessionPreferences();
    /**
     * Overwritten by each getInstance call; every read and write uses the context given last.
     */
    private static Context appContext;

    private SessionPreferences() {
    }

    /**
     * ApiServiceBase.buildApi also calls this with its own context, so any context-based service
     * call replaces the stored context.
     */
    public static SessionPreferences getInstance(Context context) {
        appContext = context;

        return instance;
    }

    public void login(LoginUserParameter param, final ErrorDialogCallback<LoginUser> callback) {
        // Status false reports the server's code and message. onFinish runs after either branch.
        buildApi(appContext).loginUser(param).enqueue(new ErrorResponseHandler<LoginUser>(appContext, callback, true) {
            @Override
            public void onResponse(Response<LoginUser> response) {
                LoginUser result = response.body();

                if (result.Status) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.ErrorCode, result.ErrorMessage, true);
                }

                callback.onFinish();
            }
        });
    }

    /**
     * Unlike login, a reply with Status false passes false as the third argument to showError.
     */
    public void registerRaffle(RegisterRaffleParameter param, final ErrorDialogCallback<RegisterRaffleReturnItem> callback) {
        buildApi(appContext).registerRaffle(param).enqueue(new ErrorResponseHandler<RegisterRaffleReturnItem>(appContext, callback, true) {
            @Override
            public void onResponse(Response<RegisterRaffleReturnItem> response) {
                RegisterRaffleReturnItem result = response.body();

                if (result.Status) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.ErrorCode, result.ErrorMessage, false);
                }

                callback.onFinish();
            }
        });
    }

    public void saveToken(String token) {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SolrabexIM_Token", token);
        // apply writes to disk in the background, but a getToken call made right after already
        // sees the new value.
        editor.apply();
    }

    public String getToken() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        // Returns an empty string when no token was saved; the other string getters here use the
        // same default.
        return pref.getString("SolrabexIM_Token", "");
    }

    public void saveDeviceToken(String deviceToken) {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SolrabexIM_Device_Token", deviceToken);
        editor.apply();
    }

    public String getDeviceToken() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        return pref.getString("SolrabexIM_Device_Token", "");
    }

    public void saveLinkedinToken(String linkedinToken) {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SolrabexIM_Linkedin_Token", linkedinToken);
        editor.apply();
    }

    public String getLinkedinToken() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        return pref.getString("SolrabexIM_Linkedin_Token", "");
    }

    /**
     * Stores the LinkedIn user id as text under its own key, separate from the integer user id.
     */
    public void saveLinkedinUserId(String linkedinUserId) {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SolrabexIM_Linkedin_User_Id", linkedinUserId);
        editor.apply();
    }

    public String getLinkedinUserId() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        return pref.getString("SolrabexIM_Linkedin_User_Id", "");
    }


    public void saveUserId(Integer id) {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // id must not be null, because putInt takes an int and unboxing a null Integer throws.
        editor.putInt("SolrabexIM_User_Id", id);
        editor.apply();
    }

    public Integer getUserId() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        // Defaults to 1 when no user id was stored.
        Integer id = pref.getInt("SolrabexIM_User_Id", 1);

        return id;
    }

    public void saveUserDetail(LoginReturnItem user) {
        // The user is stored as a Gson JSON string and rebuilt by getUserDetail.
        String jsonUser = new Gson().toJson(user);
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SolrabexIM_User_Detail", jsonUser);
        editor.apply();
    }

    public LoginReturnItem getUserDetail() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        String userDetailJsonString = pref.getString("SolrabexIM_User_Detail", "");
        // When no detail has been saved, Gson parses the empty default and returns null, so
        // callers get null until saveUserDetail runs.
        LoginReturnItem user = new Gson().fromJson(userDetailJsonString, LoginReturnItem.class);

        return user;
    }

    /**
     * Only records the flag; tokens and user detail are left as they are.
     */
    public void setLoggedIn(boolean loggedIn) {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("SolrabexIM_Is_Logged_In", loggedIn);
        editor.apply();
    }

    public boolean isLoggedIn() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        // False until setLoggedIn(true) has been applied.
        return pref.getBoolean("SolrabexIM_Is_Logged_In", false);
    }

    public String getServerAddress() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);
        // Falls back to a built-in base address when none is stored; every context-based client in
        // ApiServiceBase uses this value.
        String serverAddress = pref.getString("SolrabexIM_Server_Address", "https://server.example/");

        return serverAddress;
    }

    /**
     * The Instagram and LinkedIn base addresses are likewise read from their own keys, with
     * built-in defaults.
     */
    public String getInstagramAddress() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        return pref.getString("SolrabexIM_Instagram_Address", "https://api.instagram.com/");
    }

    public String getLinkedinAddress() {
        SharedPreferences pref = appContext.getSharedPreferences("SolrabexIM_Prefs", Context.MODE_PRIVATE);

        return pref.getString("SolrabexIM_Linkedin_Address", "https://api.linkedin.com");
    }

    public Integer getLanguageCode() {
        // English maps to 2; Turkish and any other language map to 1
        String language = Locale.getDefault().getLanguage();

        // Only the language part of the default locale is compared, e.g. an en-GB locale gives en
        // and therefore 2.
        switch (language) {
            case "en":
                return 2;
            case "tr":
            case "tr_tr":
                return 1;
        }

        return 1;
    }
}
