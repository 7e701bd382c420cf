/*
 * Robolectric tests drive LinkedinShareActivity from typing to result. share() starts the screen,
 * types text, taps share, waits for the outcome dialog and checks that every progress dialog shown
 * on the way was dismissed. One test signs in and checks the single share that `server` recorded:
 * the typed text, owner URN and string-resource fields. The other skips sign-in and expects an
 * error dialog with no share recorded.
 */
package com.solrabex.bimserevent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrabex.bimserevent.ui.seller.LinkedinShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LinkedinShareTest extends AppTestBase {

    /** Types the text, taps share and returns the dialog of the given type that follows the progress dialog. */
    private SweetAlertDialog share(String text, int type) {
        Activity activity = start(LinkedinShareActivity.class, new Intent(app, LinkedinShareActivity.class));
        ((EditText) activity.findViewById(R.id.TxtLinkedinShareText)).setText(text);
        activity.findViewById(R.id.BtnShare).performClick();
        SweetAlertDialog outcome = waitForDialog(type);
        // Every dialog shown so far is checked, not only the latest, so a progress dialog left
        // open behind the outcome fails the test. The cast expects each shown dialog to be a
        // SweetAlertDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (((SweetAlertDialog) dialog).getAlertType() == SweetAlertDialog.PROGRESS_TYPE) {
                assertTrue("progress dismissed", !dialog.isShowing());
            }
        }
        return outcome;
    }

    @Test
    public void typedTextIsSharedWithTheEventDetails() {
        signIn(ATTENDEE);
        SweetAlertDialog dialog = share("Harika bir oturum", SweetAlertDialog.SUCCESS_TYPE);

        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
        // Exactly one recorded share shows that one tap sent one request.
        assertEquals(1, server.shares().size());
        JsonObject share = server.shares().get(0);
        assertEquals("Harika bir oturum", share.getAsJsonObject("text").get("text").getAsString());
        assertEquals("urn:li:person:user-1", share.get("owner").getAsString());
        // Subject, title, URL and thumbnail are compared with string resources, so they come from
        // fixed parameters, not from the typed text.
        assertEquals(app.getString(R.string.linkedinShareParameter_description), share.get("subject").getAsString());
        JsonObject content = share.getAsJsonObject("content");
        assertEquals(app.getString(R.string.linkedinShareParameter_title), content.get("title").getAsString());
        JsonObject entity = content.getAsJsonArray("contentEntities").get(0).getAsJsonObject();
        assertEquals(app.getString(R.string.linkedinShareParameter_submittedUrl), entity.get("entityLocation").getAsString());
        assertEquals(app.getString(R.string.linkedinShareParameter_submittedImageUrl),
                entity.getAsJsonArray("thumbnails").get(0).getAsJsonObject().get("resolvedUrl").getAsString());
    }

    @Test
    public void shareWithoutLinkedinTokenIsRefusedAndShowsTheError() {
        // Not signed in: no LinkedIn token is stored, and the stand-in answers 401.
        SweetAlertDialog dialog = share("Harika bir oturum", SweetAlertDialog.ERROR_TYPE);

        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlertType());
        assertEquals(app.getString(R.string.not_success), dialog.getContentText());
        // The error dialog alone is not enough: the empty list shows nothing was recorded as
        // shared.
        assertTrue(server.shares().isEmpty());
    }
}
