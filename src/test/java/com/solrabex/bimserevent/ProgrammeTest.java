/*
 * Robolectric tests for the programme screens: the attendee's own programme, the hall list, a
 * hall's events, and failed loads. The helpers wait until a list's adapter holds the expected row
 * count and has laid out children. They scroll a row into view and idle the main looper before
 * reading it, then check its title, background colour and save icon. Taps on the save icon are
 * checked against the success dialog text, the icon resource and the event ids that
 * server.programme(1) holds afterwards.
 */
package com.solrabex.bimserevent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.solrabex.bimserevent.ui.events.MyEventsActivity;
import com.solrabex.bimserevent.ui.halls.HallActivity;
import com.solrabex.bimserevent.ui.halls.HallDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProgrammeTest extends AppTestBase {

    private static UltimateRecyclerView list(Activity activity, int id) {
        return (UltimateRecyclerView) activity.findViewById(id);
    }

    private static void waitForRows(final RecyclerView list, final int count) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The item count shows the data arrived and the child count shows layout has run;
                // both are needed before row() can find views.
                return list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
            }
        });
    }

    /** The row at the position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling runs the pending scroll and layout. Without it, findViewByPosition can return
        // null for a row that was off screen.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertProgrammeRows(RecyclerView list, String... titles) {
        waitForRows(list, titles.length);
        for (int i = 0; i < titles.length; i++) {
            View row = row(list, i);
            // Breaks get the break colour and no save icon. Other rows alternate by index: even is
            // dark, odd is light. "Süreç Otomasyonu" is at index 2 (dark) at first, and at index 1
            // (light) once the first row is removed.
            boolean isBreak = titles[i].equals("Kahve Arası") || titles[i].equals("Öğle Yemeği");
            int colour = isBreak ? R.color.myEventListBreak : i % 2 == 0 ? R.color.myEventListDark : R.color.myEventListLight;
            assertEquals(titles[i], text(row, R.id.TxtInfoHeader));
            // The title is the assert message, so a failure names its row.
            assertEquals(titles[i], app.getColor(colour), ((ColorDrawable) row.findViewById(R.id.pnlHallItem).getBackground()).getColor());
            assertEquals(titles[i], isBreak ? View.GONE : View.VISIBLE, row.findViewById(R.id.ImgSaveEvent).getVisibility());
        }
    }

    @Test
    public void myProgrammeColoursBreaksApartAndUnregistersAnEvent() {
        signIn(ATTENDEE);
        MyEventsActivity activity = start(MyEventsActivity.class, new Intent(app, MyEventsActivity.class));
        RecyclerView list = list(activity, R.id.ListViewMyEvents).mRecyclerView;
        assertProgrammeRows(list, "Açılış Konuşması", "Kahve Arası", "Süreç Otomasyonu", "Öğle Yemeği", "Kahve Arası");
        assertEquals("09:30", text(row(list, 0), R.id.TxtStartTime));

        // Tapping row 0's icon unregisters that event. The list reloads without it, and user 1's
        // programme keeps only 201.
        row(list, 0).findViewById(R.id.ImgSaveEvent).performClick();
        assertEquals(app.getString(R.string.unregister_success), waitForDialog(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        assertProgrammeRows(list, "Kahve Arası", "Süreç Otomasyonu", "Öğle Yemeği", "Kahve Arası");
        assertEquals(new TreeSet<Integer>(Arrays.asList(201)), server.programme(1));
    }

    @Test
    public void hallsOpenTheirEventsAndTheIconRegistersThenUnregisters() {
        signIn(ATTENDEE);
        HallActivity halls = start(HallActivity.class, new Intent(app, HallActivity.class));
        RecyclerView hallList = list(halls, R.id.ListViewHall).mRecyclerView;
        waitForRows(hallList, 3);
        assertEquals("Ana Salon", text(row(hallList, 0), R.id.TxtHeader));
        assertEquals("Atölye Salonu", text(row(hallList, 2), R.id.TxtHeader));
        tapRow(hallList, 1);
        Intent intent = shadowOf(halls).getNextStartedActivity();
        assertEquals(HallDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the tapped hall's id and name, which HallDetailActivity is
        // then started with.
        assertEquals(2, intent.getIntExtra("HALL_ID", 0));
        assertEquals("Salon B", intent.getStringExtra("HALL_NAME"));

        HallDetailActivity detail = start(HallDetailActivity.class, intent);
        RecyclerView events = list(detail, R.id.ListViewHallDetail).mRecyclerView;
        waitForRows(events, 5);
        String[] titles = {"Kahve Arası", "Süreç Otomasyonu", "Öğle Yemeği", "Mobil Uygulamalar", "Kahve Arası"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(row(events, i), R.id.TxtInfoHeader));
        }
        // Row 0 is a break, so it has no icon. Row 1 shows the remove icon because that event is
        // already in the programme.
        assertEquals(View.GONE, row(events, 0).findViewById(R.id.ImgSaveEvent).getVisibility());
        assertEquals(R.drawable.ic_remove_programim, icon(row(events, 1)));

        ImageView add = (ImageView) row(events, 3).findViewById(R.id.ImgSaveEvent);
        assertEquals(R.drawable.ic_add_programim, icon(row(events, 3)));
        // The same ImageView is clicked twice, once to register and once to unregister. The icon
        // is re-read through row() after each reload.
        add.performClick();
        assertEquals(app.getString(R.string.register_success), waitForDialog(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        assertEquals(R.drawable.ic_remove_programim, icon(row(events, 3)));
        assertEquals(new TreeSet<Integer>(Arrays.asList(101, 201, 202)), server.programme(1));

        // Clears the dialogs recorded so far, so the success dialog found next belongs to the
        // second tap.
        ShadowDialog.reset();
        add.performClick();
        assertEquals(app.getString(R.string.unregister_success), waitForDialog(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        assertEquals(R.drawable.ic_add_programim, icon(row(events, 3)));
        assertEquals(new TreeSet<Integer>(Arrays.asList(101, 201)), server.programme(1));
    }

    /** Whether the state view shows view_error (its second line is the retry hint). */
    private boolean showsRetry(ViewGroup state) {
        // The retry layout is only recognised when the state view is visible and holds exactly one
        // child.
        if (state.getVisibility() != View.VISIBLE || state.getChildCount() != 1) {
            return false;
        }
        View line = ((ViewGroup) state.getChildAt(0)).getChildAt(1);
        return line instanceof TextView && ((TextView) line).getText().toString().equals(app.getString(R.string.tekrar_dene));
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.ImgSaveEvent)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A refused connection shows the retry layout with no dialog, and the retry reloads; a Status
     * false reply (an unknown hall) shows the server's error in a dialog and the retry layout.
     * The seed gives no empty list: every user programme and hall list holds the breaks.
     */
    @Test
    public void failedLoadsOfferRetry() throws Exception {
        signIn(ATTENDEE);
        ShadowDialog.reset();
        // Binding port 0 and closing the socket leaves a known port with nothing listening, so
        // connections to it are refused.
        ServerSocket socket = new ServerSocket(0);
        String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        // Points the app's server address at the closed port. commit() writes synchronously, so
        // the activity started next reads it.
        app.getSharedPreferences("SolrabexIM_Prefs", 0).edit().putString("SolrabexIM_Server_Address", closed).commit();

        HallActivity halls = start(HallActivity.class, new Intent(app, HallActivity.class));
        UltimateRecyclerView hallList = list(halls, R.id.ListViewHall);
        // The last child of the UltimateRecyclerView is taken as its state view.
        final ViewGroup state = (ViewGroup) hallList.getChildAt(hallList.getChildCount() - 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return showsRetry(state);
            }
        });
        // A refused connection must show the retry layout with no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        // The address is switched back to the working server before the tap, so the retry can load
        // three halls.
        app.getSharedPreferences("SolrabexIM_Prefs", 0).edit().putString("SolrabexIM_Server_Address", server.baseUrl()).commit();
        state.getChildAt(0).performClick();
        waitForRows(hallList.mRecyclerView, 3);
        assertEquals(View.GONE, state.getVisibility());

        // The intent carries no HALL_ID extra, and this case expects the server's "Unknown hall"
        // error.
        HallDetailActivity unknown = start(HallDetailActivity.class, new Intent(app, HallDetailActivity.class));
        assertEquals("Unknown hall", waitForDialog(SweetAlertDialog.ERROR_TYPE).getContentText());
        UltimateRecyclerView events = list(unknown, R.id.ListViewHallDetail);
        ViewGroup unknownState = (ViewGroup) events.getChildAt(events.getChildCount() - 1);
        assertTrue(showsRetry(unknownState));
    }
}
