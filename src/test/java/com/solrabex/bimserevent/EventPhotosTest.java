/*
 * Drives the Instagram photo grid against the server's feed. The first test pages by cursor from
 * 10 to 14 rows, opens a photo row, a carousel row and a video row, then pulls to refresh back to
 * the first page. The second saves state with a slider open, clears the sliders' static fields and
 * checks that the restored screen shows no slider. The third sends a feed call with an empty token
 * straight to the service, then points the address elsewhere during paging to reach the retry
 * view. The last checks the video player's source and its behaviour when no path is given.
 */
package com.solrabex.bimserevent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.solrabex.bimserevent.repository.InstagramService;
import com.solrabex.bimserevent.restApi.models.instagram.InstagramInfo;
import com.solrabex.bimserevent.restApi.parameters.InstagramParameter;
import com.solrabex.bimserevent.ui.event_photos.CarouselSliderFragment;
import com.solrabex.bimserevent.ui.event_photos.EventPhotosActivity;
import com.solrabex.bimserevent.ui.event_photos.ExoPlayerActivity;
import com.solrabex.bimserevent.ui.event_photos.MediaSliderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventPhotosTest extends AppTestBase {
    /**
     * Set by photos or by the restore test, and read by every helper below.
     */
    private UltimateRecyclerView grid;

    private AppCompatActivity photos() {
        AppCompatActivity activity = start(EventPhotosActivity.class, new Intent(app, EventPhotosActivity.class));
        grid = (UltimateRecyclerView) activity.findViewById(R.id.ListViewEventInstagramPhotos);
        return activity;
    }

    private void waitForRows(final int rows) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Loading counts as over only when the row count has reached the goal and the
                // state view at the end of the grid is hidden.
                return adapter().getAdapterItemCount() == rows && stateView().getVisibility() == View.GONE;
            }
        });
    }

    private UltimateViewAdapter<?> adapter() {
        // getItemCount also counts the load-more footer while getAdapterItemCount counts data rows
        // only, so the gap between them shows whether load-more is on.
        return (UltimateViewAdapter<?>) grid.mRecyclerView.getAdapter();
    }

    private ViewGroup stateView() {
        // The grid's last child, which holds the loading and retry layouts these tests look for.
        return (ViewGroup) grid.getChildAt(grid.getChildCount() - 1);
    }

    /** Taps the row and returns the text of the counter of the slider it opens, closing it again. */
    private String tapSlider(AppCompatActivity activity, int position, Class<?> type) {
        // Scrolling first gets the row laid out, since findViewByPosition in tapRow finds only
        // attached rows.
        grid.scrollVerticallyToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(grid.mRecyclerView, position);
        // Both slider types are shown under the tag slideshow.
        Fragment slider = activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        // The message names whatever fragment was found, so a wrong type or a missing slider shows
        // in the failure.
        assertTrue(String.valueOf(slider), type.isInstance(slider));
        // The counter reads position / total and starts at 1, e.g. 3 / 14 for row 2 of 14.
        String count = ((TextView) slider.getView().findViewById(R.id.lbl_count)).getText().toString();
        ((DialogFragment) slider).dismiss();
        // Lets the dismissal complete so the next tap finds no slider open.
        shadowOf(Looper.getMainLooper()).idle();
        return count;
    }

    @Test
    public void gridPagesByCursorRefreshesAndOpensEachKindOfRow() throws Exception {
        AppCompatActivity activity = photos();
        assertEquals(2, ((GridLayoutManager) grid.mRecyclerView.getLayoutManager()).getSpanCount());
        // The first page holds 10 rows.
        waitForRows(10);

        grid.scrollVerticallyToPosition(10);
        shadowOf(Looper.getMainLooper()).idle(); // lays out and calls onScrolled
        // Also runs tasks posted with a delay of up to 100 ms, which idle alone does not reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 10 + 4 = 14 rows once the second page is in.
        waitForRows(14);
        assertEquals("load-more is off after the last page", 14, adapter().getItemCount());

        assertEquals("3 / 14", tapSlider(activity, 2, MediaSliderFragment.class));
        // Row 6 is a carousel; its counter starts at the first of its own 3 items, not at the
        // row's place in the grid.
        assertEquals("1 / 3", tapSlider(activity, 6, CarouselSliderFragment.class));
        // Row 3 is a video, so it starts the player screen instead of opening a slider.
        tapRow(grid.mRecyclerView, 3);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The video URL from the feed is passed as VideoPath.
        assertEquals(server.baseUrl() + "media/11-640.mp4", video.getStringExtra("VideoPath"));

        // A pull calls the SwipeRefreshLayout's listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection is needed to reach the
        // listener the grid registered.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(grid.getChildAt(0))).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A refresh drops the second page and goes back to the first 10 rows.
        waitForRows(10);
        // 11 = 10 rows plus the load-more footer.
        assertEquals("load-more is on again", 11, adapter().getItemCount());
    }

    @Test
    public void aSliderRestoredAfterTheProcessDiedClosesItself() throws Exception {
        Intent intent = new Intent(app, EventPhotosActivity.class);
        // 2 is a photo row and 6 a carousel, so each slider type gets one pass.
        for (int position : new int[] {2, 6}) {
            ActivityController<EventPhotosActivity> controller = Robolectric.buildActivity(EventPhotosActivity.class, intent).setup();
            grid = (UltimateRecyclerView) controller.get().findViewById(R.id.ListViewEventInstagramPhotos);
            waitForRows(10);
            grid.scrollVerticallyToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            tapRow(grid.mRecyclerView, position);
            Bundle state = new Bundle();
            // The saved Bundle holds the open slider fragment, which the next activity will
            // restore.
            controller.saveInstanceState(state).pause().stop().destroy();
            // A killed process loses the sliders' static lists.
            for (Class<?> type : new Class<?>[] {MediaSliderFragment.class, CarouselSliderFragment.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // Each static field is set to null, as a new process would have it;
                        // instance fields are left alone.
                        field.set(null, null);
                    }
                }
            }
            // setup(state) hands the saved Bundle to onCreate, as happens after a process restart.
            EventPhotosActivity restored = Robolectric.buildActivity(EventPhotosActivity.class, intent).setup(state).get();
            shadowOf(Looper.getMainLooper()).idle();
            // With its static lists null, the restored slider has removed itself by now, so no
            // fragment holds the tag.
            assertNull(restored.getSupportFragmentManager().findFragmentByTag("slideshow"));
        }
    }

    @Test
    public void feedErrorsReachShowErrorAndRetryReloads() {
        final List<String> calls = new ArrayList<>();
        InstagramParameter parameter = new InstagramParameter();
        // An empty access token draws an error reply from the feed.
        parameter.access_token = "";
        parameter.count = 10;
        // The service is called directly, so the recorder rather than a screen receives the
        // outcome.
        InstagramService.getInstance(app).fetchInstagramFeed(server.baseUrl(), parameter, this.<InstagramInfo>recorder(calls));
        waitForFinish(calls);
        // The code and text come from the reply body, not from string resources, and showDialog is
        // the flag the service passed.
        assertEquals("[999 Missing client_id or access_token URL parameter. true, finish]", calls.toString());

        photos();
        waitForRows(10);
        // Load more fails; retry reloads the first page in place of what is shown.
        app.getSharedPreferences("SolrabexIM_Prefs", 0).edit()
                .putString("SolrabexIM_Instagram_Address", server.baseUrl() + "missing/").commit();
        // The next page is now requested from an address the server does not serve, so it fails.
        grid.scrollVerticallyToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the retry layout takes clicks.
                return stateView().getVisibility() == View.VISIBLE && stateView().getChildAt(0).hasOnClickListeners();
            }
        });
        // A failed load-more shows the retry view, not an error dialog.
        assertNull(ShadowDialog.getLatestDialog());

        app.getSharedPreferences("SolrabexIM_Prefs", 0).edit()
                .putString("SolrabexIM_Instagram_Address", server.baseUrl()).commit();
        // With the address restored, the retry click reloads the first page, so the grid returns
        // to 10 rows.
        stateView().getChildAt(0).performClick();
        waitForRows(10);
    }

    @Test
    public void playerPlaysTheVideoPathOrToastsAndFinishesWithoutOne() {
        String path = server.baseUrl() + "media/1-640.mp4";
        ActivityController<ExoPlayerActivity> controller = Robolectric.buildActivity(ExoPlayerActivity.class,
                new Intent(app, ExoPlayerActivity.class).putExtra("VideoPath", path)).setup();
        PlayerView view = (PlayerView) controller.get().findViewById(R.id.video_view);
        // The player's source is built from the VideoPath extra.
        assertEquals(path, ((ExtractorMediaSource) view.getPlayer().getMediaSource()).getUri().toString());
        // Playback is set to start without any further call.
        assertTrue(view.getPlayer().getPlayWhenReady());

        controller.pause().stop().start().resume();
        assertEquals("prepared again after a stop", path,
                ((ExtractorMediaSource) view.getPlayer().getMediaSource()).getUri().toString());

        // No VideoPath extra at all.
        ExoPlayerActivity empty = start(ExoPlayerActivity.class, new Intent(app, ExoPlayerActivity.class));
        assertEquals(app.getString(R.string.video_path_error), ShadowToast.getTextOfLatestToast());
        // The screen shows the toast and finishes during setup.
        assertTrue(empty.isFinishing());
    }
}
