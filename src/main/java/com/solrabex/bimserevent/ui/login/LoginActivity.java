/*
 * Login happens in two steps. First the LinkedIn sign-in listener hands over an access token and
 * the member's profile JSON, which Gson turns into a LinkedinProfile. Then login builds the
 * server's login parameters from that profile, the saved device token and the saved language,
 * while a progress dialog is shown. On success it stores the session token, user id, user details
 * and the LinkedIn token and id, marks the session as logged in, and replaces this screen with the
 * dashboard. Errors use ErrorDialogCallback's default showError.
 */
package com.solrabex.bimserevent.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.Gson;
import com.linkedin.signin.LinkedinSignIn;
import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.models.linkedin.LinkedinProfile;
import com.solrabex.bimserevent.models.linkedin.Value;
import com.solrabex.bimserevent.models.login.LoginReturnItem;
import com.solrabex.bimserevent.models.login.LoginUser;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.restApi.parameters.LoginUserParameter;
import com.solrabex.bimserevent.ui.general.DashboardActivity;

/**
 * Signs the member in with LinkedIn, then logs in to the event server with the member's profile.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        findViewById(R.id.BtnLinkedinLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedinSignIn.signIn(LoginActivity.this, new LinkedinSignIn.Listener() {
                    @Override
                    public void onSignedIn(String accessToken, String profileJson) {
                        // Fields the JSON lacks stay null on the parsed profile.
                        login(accessToken, new Gson().fromJson(profileJson, LinkedinProfile.class));
                    }
                });
            }
        });
    }

    private void login(final String linkedinToken, final LinkedinProfile profile) {
        // Shown before the request is sent; the callback's onFinish is what hides it.
        UiHelper.getInstance(this).showProgressDialog(getString(R.string.app_name), getString(R.string.islem_yapiliyor));
        SessionPreferences preferences = SessionPreferences.getInstance(this);

        LoginUserParameter parameter = new LoginUserParameter();
        // The token PushMessagingService saved in its latest onNewToken.
        parameter.DeviceToken = preferences.getDeviceToken();
        // 1 stands for Android.
        parameter.DeviceType = 1;
        parameter.Email = profile.emailAddress;
        parameter.FirstName = profile.firstName;
        parameter.LastName = profile.lastName;
        parameter.LanguageId = preferences.getLanguageCode();
        parameter.LinkedinHeadline = profile.headline;
        parameter.LinkedinId = profile.id;
        parameter.LinkedinPictureUrl = profile.pictureUrl;
        parameter.Token = linkedinToken;
        // The first listed position gives the company and the job title.
        if (!profile.positions.values.isEmpty()) {
            // Example: a profile with an empty positions list leaves LinkedinCompany and
            // LinkedinPosition unset; one listing a position titled Mimar at a company named Yapı
            // sends those two values.
            Value position = profile.positions.values.get(0);
            parameter.LinkedinCompany = position.company.name;
            parameter.LinkedinPosition = position.title;
        }

        // Only onSuccess and onFinish are overridden, so the base showError raises an error dialog
        // whenever the handler asks for one.
        preferences.login(parameter, new ErrorDialogCallback<LoginUser>(this) {
            @Override
            public void onSuccess(LoginUser result) {
                LoginReturnItem user = result.loginReturnItem;
                SessionPreferences preferences = SessionPreferences.getInstance(LoginActivity.this);
                // The token, id and details are saved before setLoggedIn, so the flag is set only
                // once the session data is in place.
                preferences.saveToken(user.TOKEN);
                preferences.saveUserId(user.ID);
                preferences.saveUserDetail(user);
                preferences.saveLinkedinToken(linkedinToken);
                preferences.saveLinkedinUserId(profile.id);
                preferences.setLoggedIn(true);

                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                // Finishing drops the login screen from the back stack, so Back on the dashboard
                // does not return here.
                finish();
            }

            @Override
            public void onFinish() {
                UiHelper.getInstance(LoginActivity.this).dismissProgressDialog();
            }
        });
    }
}
