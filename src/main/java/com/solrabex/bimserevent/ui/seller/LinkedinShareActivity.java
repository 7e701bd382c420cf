/*
 * Lets the user post a share to LinkedIn from a text box. onCreate sets the content view, then the
 * toolbar and the share button. A click shows a progress dialog and passes the typed text to
 * postLinkedinShare. That method builds a LinkedinShareParameter from string resources, the stored
 * LinkedIn user id and the text, then sends it through LinkedinService. The callback handlers move
 * their dialog work onto the UI thread: finishing or failing closes the progress dialog, success
 * shows a success dialog and failure shows a failure dialog.
 */
package com.solrabex.bimserevent.ui.seller;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.models.linkedin.LinkedinShareResponse;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.repository.LinkedinService;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.restApi.parameters.LinkedinShareContentEntitiesParameter;
import com.solrabex.bimserevent.restApi.parameters.LinkedinShareParameter;
import com.solrabex.bimserevent.restApi.parameters.LinkedinShareThumbnailsParameter;

public class LinkedinShareActivity extends PushAwareActivity {

    /**
     * Wires the share button.
     */
    private void setupShareButton() {
        final EditText shareText = (EditText) findViewById(R.id.TxtLinkedinShareText);
        Button share = (Button) findViewById(R.id.BtnShare);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opens before the request is built, and only the callback
                // handlers in postLinkedinShare close it.
                UiHelper.getInstance(LinkedinShareActivity.this).showProgressDialog(getString(R.string.app_name), getString(R.string.islem_yapiliyor));
                postLinkedinShare(shareText.getText().toString());
            }
        });
    }

    /**
     * Builds the request body as one content entity that points at the submitted URL and carries
     * one thumbnail image. The code adds to content, contentEntities and thumbnails and writes
     * text.text without creating them, so the parameter classes must already provide these
     * objects.
     */
    public void postLinkedinShare(String shareText) {


        LinkedinShareParameter linkedinShareParameter = new LinkedinShareParameter();

        LinkedinShareContentEntitiesParameter linkedinShareContentEntitiesParameter = new LinkedinShareContentEntitiesParameter();
        linkedinShareContentEntitiesParameter.entityLocation = getString(R.string.linkedinShareParameter_submittedUrl);

        LinkedinShareThumbnailsParameter linkedinShareThumbnailsParameter = new LinkedinShareThumbnailsParameter();
        linkedinShareThumbnailsParameter.resolvedUrl = getString(R.string.linkedinShareParameter_submittedImageUrl);

        linkedinShareContentEntitiesParameter.thumbnails.add(linkedinShareThumbnailsParameter);

        linkedinShareParameter.content.contentEntities.add(linkedinShareContentEntitiesParameter);

        linkedinShareParameter.content.title = getString(R.string.linkedinShareParameter_title);

        String userId = SessionPreferences.getInstance(this).getLinkedinUserId();
        // The owner is a person URN built from the stored id: a stored id of "123" gives
        // "urn:li:person:123".
        linkedinShareParameter.owner = "urn:li:person:" + userId;

        linkedinShareParameter.subject = getString(R.string.linkedinShareParameter_description);

        linkedinShareParameter.text.text = shareText;

        // The request goes to the LinkedIn address held in SessionPreferences. Each handler wraps
        // its dialog call in runOnUiThread, so the callbacks are not assumed to run on the main
        // thread.
        LinkedinService.getInstance(this).shareOnLinkedin(SessionPreferences.getInstance(this).getLinkedinAddress(), linkedinShareParameter, new ErrorDialogCallback<LinkedinShareResponse>(this) {
            @Override
            public void onFinish() {
                LinkedinShareActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiHelper.getInstance(LinkedinShareActivity.this).dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onSuccess(LinkedinShareResponse linkedinShareResponseResult) {
                LinkedinShareActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiHelper.getInstance(LinkedinShareActivity.this).showSuccessDialog(getString(R.string.app_name), getString(R.string.success));
                    }
                });
            }

            @Override
            public void showError(Integer errorCode, String errorMessage, boolean showDialog) {
                // Runs the base class error handling with the same arguments before this screen's
                // own cleanup.
                super.showError(errorCode, errorMessage, showDialog);

                LinkedinShareActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiHelper.getInstance(LinkedinShareActivity.this).dismissProgressDialog();
                    }
                });

                // Shows one generic failure message, whatever errorCode and errorMessage hold.
                UiHelper.getInstance(LinkedinShareActivity.this).showErrorDialog(getString(R.string.app_name), getString(R.string.not_success));
            }
        });
    }

    /**
     * Sets up the toolbar title, colour and back navigation.
     */
    public void setupToolbar() {
        // toolbar is a field from the base activity. Here it gets this screen's title and colour,
        // and its navigation icon closes the screen.
        toolbar = getToolbar();
        getSupportActionBar().setTitle(getString(R.string.app_header));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.linkedinShareAppBar));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkedin_share_activity);

        // Both setup methods look up views, so they must run after setContentView.
        setupToolbar();
        setupShareButton();

    }
}
