/*
 * Plays one video full screen with the screen kept on. The path comes from the VideoPath extra and
 * is read as a local file when IsLocalFile is true, otherwise as a URI over HTTP. The player is
 * created in onStart and released in onStop above API 23, and in onResume and onPause at or below
 * it. Releasing saves the window, position and play flag, and the next initialize seeks back to
 * them. A missing path shows a toast and closes the screen.
 */
package com.solrabex.bimserevent.ui.event_photos;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class ExoPlayerActivity extends PushAwareActivity {
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private boolean playWhenReady;
    private int currentWindow;
    /**
     * currentWindow and playbackPosition start at 0 and are refreshed by each release.
     */
    private long playbackPosition;
    private String videoPath;

    /**
     * The null check covers back presses after the player has been released.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if(player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exo_player_activity);

        playerView = (PlayerView) findViewById(R.id.video_view);

        // Plays as soon as ready on first creation; later runs reuse the flag saved by
        // releasePlayer.
        playWhenReady = true;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Above API 23, creating the player in onStart keeps it alive while the screen is paused
        // but still visible.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        hideSystemUi();

        // At API 23 and below, this rebuilds the player released in onPause; above that, it runs
        // only if player is still null.
        if ((Util.SDK_INT <= 23) || (player == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * Each call creates a new player in the field, attaches it to the view, restores the saved
     * flag and position, and prepares the source from the intent.
     */
    private void initializePlayer() {
        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(this),
                new DefaultTrackSelector(),
                new DefaultLoadControl());

        playerView.setPlayer(player);

        player.setPlayWhenReady(playWhenReady);
        player.seekTo(currentWindow, playbackPosition);

        videoPath = getIntent().getStringExtra("VideoPath");
        boolean isLocalFile = getIntent().getBooleanExtra("IsLocalFile", false);

        if(!TextUtils.isEmpty(videoPath)) {
            MediaSource mediaSource = buildMediaSource(videoPath, isLocalFile);
            // currentWindow starts at 0 rather than INDEX_UNSET, so even the first run counts as
            // having a start position.
            boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
            if (haveStartPosition) {
                player.seekTo(currentWindow, playbackPosition);
            }
            // With a start position, resetPosition is false, so the seek above survives prepare.
            player.prepare(mediaSource, !haveStartPosition, false);
        }
        else {
            showToast(R.string.video_path_error);
            finish();
        }
    }

    /**
     * File paths become file URIs read through a DefaultDataSourceFactory; other paths are parsed
     * as URIs and read through an HTTP data source. The string argument is the user agent both
     * factories send.
     */
    private MediaSource buildMediaSource(String videoPath, boolean isLocalFile) {
        MediaSource mediaSource;
        Uri uri;
        ExtractorMediaSource.Factory factory;
        if (isLocalFile) {
            uri = Uri.fromFile(new File(videoPath));
            factory = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(this, "exoplayer-codelab"));
        }
        else {
            uri = Uri.parse(videoPath);
            factory = new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("exoplayer-codelab"));
        }
        mediaSource = factory.createMediaSource(uri);
        return mediaSource;
    }

    private void releasePlayer() {
        if (player != null) {
            // State is read before release, while the player still exists; nulling the field
            // afterwards tells onResume and onBackPressed that no player is held.
            savePlaybackState();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    private void savePlaybackState() {
        currentWindow = player.getCurrentWindowIndex();
        // Clamped so a negative reading is stored as 0.
        playbackPosition = Math.max(0, player.getContentPosition());
    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Immersive sticky full screen that hides the status and navigation bars, with a stable
        // layout; onResume reapplies it each time.
        int visibilityFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        playerView.setSystemUiVisibility(visibilityFlags);
    }
}
