/*
 * Tests SpeakersActivity. It waits for six speakers and reads names and event time ranges. Tapping
 * a speaker with events opens HallDetailActivity for the hall of their first event; tapping one
 * without events starts nothing. cell() scrolls to a position and idles the main looper before
 * reading a TextView.
 */
package com.solrabex.bimserevent;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.solrabex.bimserevent.ui.halls.HallDetailActivity;
import com.solrabex.bimserevent.ui.speakers.SpeakersActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SpeakersTest extends AppTestBase {

    private static String cell(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void speakersShowTheirFirstEventTimeAndOpenItsHall() {
        signIn(ATTENDEE);
        SpeakersActivity speakers = start(SpeakersActivity.class, new Intent(app, SpeakersActivity.class));
        final RecyclerView list = ((UltimateRecyclerView) speakers.findViewById(R.id.ListViewSpeakers)).mRecyclerView;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0;
            }
        });
        assertEquals("Ayşe Yılmaz", cell(list, 0, R.id.TxtFullName));
        assertEquals("09:30 - 10:15", cell(list, 0, R.id.TxtEventTime));
        assertEquals("11:00 - 12:00", cell(list, 3, R.id.TxtEventTime));
        assertEquals("Elif Şahin", cell(list, 4, R.id.TxtFullName));
        // A speaker with no events is bound with an empty time.
        assertEquals("", cell(list, 4, R.id.TxtEventTime));
        // A speaker sent with EVENTS null is bound with no time too.
        assertEquals("Murat Aydın", cell(list, 5, R.id.TxtFullName));
        assertEquals("", cell(list, 5, R.id.TxtEventTime));

        // Scrolls row 0 into view before the tap; the returned text is not needed.
        cell(list, 0, R.id.TxtFullName);
        tapRow(list, 0);
        Intent hall = shadowOf(speakers).getNextStartedActivity();
        assertEquals(HallDetailActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals(1, hall.getIntExtra("HALL_ID", 0));
        assertEquals("Ana Salon", hall.getStringExtra("HALL_NAME"));

        cell(list, 3, R.id.TxtFullName);
        tapRow(list, 3);
        hall = shadowOf(speakers).getNextStartedActivity();
        // Row 3's event is in hall 3, matching its 11:00 time.
        assertEquals(3, hall.getIntExtra("HALL_ID", 0));
        assertEquals("Atölye Salonu", hall.getStringExtra("HALL_NAME"));

        cell(list, 4, R.id.TxtFullName);
        tapRow(list, 4);
        // Row 4 has no event, so tapping it starts no activity.
        assertNull(shadowOf(speakers).getNextStartedActivity());
    }
}
