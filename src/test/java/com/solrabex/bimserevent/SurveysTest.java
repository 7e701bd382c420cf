/*
 * Tests the survey list and the paged survey screen for a signed-in attendee. open starts
 * SurveyDetailActivity and waits until its ViewPager has an adapter, the sign that the survey's
 * questions arrived. page then finds a question's view among the fragments the pager has created,
 * and counter, colour and visibility read the navigation bar. The first test taps an inactive and
 * an active row, answers all three questions and checks what the server stored. The second test
 * checks which ends of the navigation are passive and where the send button shows.
 */
package com.solrabex.bimserevent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.solrabex.bimserevent.ui.survey.SurveyDetailActivity;
import com.solrabex.bimserevent.ui.survey.SurveysActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SurveysTest extends AppTestBase {

    private static AppCompatActivity open(Intent intent) {
        final AppCompatActivity detail = start(SurveyDetailActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewPager) detail.findViewById(R.id.ViewPagerSurveyDetail)).getAdapter() != null;
            }
        });
        return detail;
    }

    /**
     * Opens a survey directly with the SURVEY_ID and EVENT_ID extras the list would pass, skipping
     * the list.
     */
    private AppCompatActivity survey(int id, int eventId) {
        return open(new Intent(app, SurveyDetailActivity.class).putExtra("SURVEY_ID", id).putExtra("EVENT_ID", eventId));
    }

    /** The page showing the question with that 1-based number. */
    private static View page(AppCompatActivity detail, int number) {
        // The pager only creates fragments near the current page, so a question must be on or next
        // to the shown page to be found; the tests call page after moving to it.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            // Fragments without a view are skipped; a match is the page whose question-number text
            // equals the requested number.
            if (view != null && String.valueOf(number).equals(((TextView) view.findViewById(R.id.TxtQuestionId)).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no page for question " + number);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int colour(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The page counter, read without its padding. */
    private static String counter(Activity detail) {
        // Removing spaces lets "(2/3)" match however the text is padded.
        return ((TextView) detail.findViewById(R.id.TxtNaviInfo)).getText().toString().replace(" ", "");
    }

    @Test
    public void activeSurveyOpensAndItsAnswersAreSent() {
        signIn(ATTENDEE);
        Activity list = start(SurveysActivity.class, new Intent(app, SurveysActivity.class));
        final RecyclerView rows = ((UltimateRecyclerView) list.findViewById(R.id.ListViewSurveys)).mRecyclerView;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Row 2 being laid out means all three surveys are shown.
                return rows.getLayoutManager().findViewByPosition(2) != null;
            }
        });
        assertEquals(3, rows.getAdapter().getItemCount());

        // Row 2 is the inactive survey: tapping it shows an error dialog and starts nothing.
        tapRow(rows, 2);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlertType());
        assertEquals(app.getString(R.string.anket_aktif_degil), error.getContentText());
        assertNull(shadowOf(list).getNextStartedActivity());

        tapRow(rows, 0);
        // Row 0 is the active survey; the intent it starts carries the survey and event details
        // checked below.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SurveyDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("SURVEY_ID", 0));
        assertEquals("Açılış Değerlendirmesi", intent.getStringExtra("SURVEY_NAME"));
        assertEquals("Açılış Konuşması", intent.getStringExtra("EVENT_NAME"));
        assertEquals(101, intent.getIntExtra("EVENT_ID", 0));

        AppCompatActivity detail = open(intent);
        View first = page(detail, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.PnlChoiceSingle).getVisibility());
        RadioGroup choices = (RadioGroup) first.findViewById(R.id.RgAnswer);
        assertEquals(5, choices.getChildCount());
        // The first choice is stored as answer 5 and the fourth as 2, as the expected "11:5" and
        // "12:2" below show, so a choice's value is five minus its index.
        choices.getChildAt(0).performClick();
        // Send stays hidden until the last page: it is hidden here on page 1 and visible on page
        // 3.
        assertEquals(View.GONE, visibility(detail, R.id.BtnSend));
        tap(detail, R.id.PnlNext);
        assertEquals("(2/3)", counter(detail));
        ((RadioGroup) page(detail, 2).findViewById(R.id.RgAnswer)).getChildAt(3).performClick();
        tap(detail, R.id.PnlNext);
        assertEquals("(3/3)", counter(detail));
        View last = page(detail, 3);
        assertEquals(View.GONE, last.findViewById(R.id.PnlChoiceSingle).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.PnlChoiceText).getVisibility());
        ((EditText) last.findViewById(R.id.TxtComment)).setText("Daha uzun olsun");
        assertEquals(View.VISIBLE, visibility(detail, R.id.BtnSend));

        // Sending stores one result per question, in question order 11, 12, 13, each with user 1,
        // survey 1 and event 101.
        tap(detail, R.id.BtnSend);
        waitForDialog(SweetAlertDialog.SUCCESS_TYPE);
        List<JsonObject> stored = server.surveyResults();
        assertEquals(3, stored.size());
        String[] answers = {"11:5", "12:2", "13:Daha uzun olsun"};
        for (int i = 0; i < 3; i++) {
            JsonObject answer = stored.get(i);
            assertEquals(answers[i], answer.get("QUESTIONINFOID").getAsInt() + ":" + answer.get("ANSWER").getAsString());
            assertEquals("1/1/101", answer.get("USERINFOID") + "/" + answer.get("SURVEYINFOID") + "/" + answer.get("EVENTINFOID"));
        }
        // The screen stays open behind the success dialog and finishes only when the dialog is
        // confirmed.
        assertFalse(detail.isFinishing());
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void sendShowsOnlyOnTheLastPageAndTheEndsArePassive() {
        signIn(ATTENDEE);
        int passive = ContextCompat.getColor(app, R.color.surveysListPassive);
        int active = ContextCompat.getColor(app, R.color.txtPageHeader);

        // Survey 2 opens with send already shown and Next passive, as on a last page.
        AppCompatActivity single = survey(2, 0);
        assertEquals(View.VISIBLE, visibility(single, R.id.BtnSend));
        assertEquals(passive, colour(single, R.id.TxtNext));

        AppCompatActivity detail = survey(1, 101);
        // Two taps of Next reach page 3 of 3, where Next turns passive and unclickable.
        tap(detail, R.id.PnlNext);
        tap(detail, R.id.PnlNext);
        assertEquals(View.VISIBLE, visibility(detail, R.id.BtnSend));
        assertFalse(detail.findViewById(R.id.PnlNext).isClickable());
        assertEquals(passive, colour(detail, R.id.TxtNext));

        // One step back, on the middle page, both ends are active and send hides again.
        tap(detail, R.id.PnlBack);
        assertEquals(View.GONE, visibility(detail, R.id.BtnSend));
        assertTrue(detail.findViewById(R.id.PnlNext).isClickable());
        assertEquals(active, colour(detail, R.id.TxtNext));
        assertEquals(active, colour(detail, R.id.TxtBack));

        // On page 1, Back becomes passive and unclickable.
        tap(detail, R.id.PnlBack);
        assertEquals("(1/3)", counter(detail));
        assertEquals(View.GONE, visibility(detail, R.id.BtnSend));
        assertFalse(detail.findViewById(R.id.PnlBack).isClickable());
        assertEquals(passive, colour(detail, R.id.TxtBack));
    }
}
