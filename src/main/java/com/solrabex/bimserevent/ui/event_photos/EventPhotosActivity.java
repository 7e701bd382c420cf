/*
 * Shows an Instagram feed in a two-column grid, fetching ten posts per request and paging with the
 * max_id cursor from the previous response. onCreate builds the toolbar and grid, then loads the
 * first page with an empty cursor. Swipe refresh and the retry button both clear the shared photos
 * list and start over, while load more asks for the next page only while hasMoreData is true. Each
 * response is handled on the UI thread by showInstagramInfo, which appends items, updates the
 * cursor and load-more state, and picks the content or empty view. Taps open a slider, the video
 * player or a carousel slider, by post type.
 */
package com.solrabex.bimserevent.ui.event_photos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.repository.InstagramService;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.restApi.models.instagram.Datum;
import com.solrabex.bimserevent.restApi.models.instagram.InstagramInfo;
import com.solrabex.bimserevent.restApi.parameters.InstagramParameter;
import com.github.nukc.stateview.StateView;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EventPhotosActivity extends PushAwareActivity {

    private UltimateRecyclerView recyclerView;
    private PhotoAdapter adapter;

    /**
     * The same list object is handed to the adapter, so the adapter's insert and clear helpers
     * called with it change both the data and the grid.
     */
    private List<Datum> photos = new ArrayList<>();
    /**
     * Set by each non-empty response, true only when its pagination carries a non-empty next max
     * id; load more requests nothing while it is false.
     */
    private boolean hasMoreData;
    /**
     * The cursor of the next page, from the last response's pagination.
     */
    private String nextMaxId;

    /**
     * Takes the toolbar from getToolbar, sets the action bar title, and makes the navigation icon
     * close this screen.
     */
    public void setupToolbar() {
        toolbar = getToolbar();
        getSupportActionBar().setTitle(getString(R.string.app_header));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The layout must be set before views are looked up, and initPhotoList must run before
     * loadPhotos, because the loader and its callbacks use stateView, adapter and recyclerView. An
     * empty cursor asks for the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_photos_activity);

        setupToolbar();

        initPhotoList();

        loadPhotos("");
    }

    private void initPhotoList() {
        // Swiper
        recyclerView = (UltimateRecyclerView) findViewById(R.id.ListViewEventInstagramPhotos);
        injectStateView(recyclerView);
        // Retry empties the list before reloading the first page, so the reload does not append to
        // items left from before the failure.
        stateView.setOnRetryClickListener(
                new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        adapter.clearInternal(photos);
                        loadPhotos("");
                    }
                }
        );

        recyclerView.setHasFixedSize(false);
        // Two columns, so a full page of ten posts fills five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        adapter = new PhotoAdapter(photos);
        recyclerView.setAdapter(adapter);
        recyclerView.mRecyclerView.addOnItemTouchListener(
                new ItemTouchListenerAdapter(recyclerView.mRecyclerView,
                        new ItemTouchListenerAdapter.RecyclerViewOnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerView parent, View clickedView, int position) {

                            }

                            @Override
                            public void onItemLongClick(RecyclerView parent, View clickedView, final int position) {

                            }
                        })
        );
        // Refresh hides its spinner right away, empties the grid and reloads from the first page
        // after 100 ms.
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                        adapter.clearInternal(photos);
                        loadPhotos("");
                    }
                }, 100);
            }
        });

        recyclerView.setLoadMoreView(R.layout._view_list_view_bottom_progressbar);
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read when the delayed runnable fires, using the value set by
                        // the last response; with no next cursor nothing is requested.
                        if (hasMoreData) {
                            loadPhotos(nextMaxId);
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * Requests up to ten posts starting at maxId, where an empty string means the first page.
     * Success and error both post their view work with runOnUiThread so the views are touched on
     * the UI thread.
     */
    protected void loadPhotos(String maxId) {
        // The loading view covers the grid for every page, later ones included; showInstagramInfo
        // switches back to content.
        stateView.showLoading();
        InstagramParameter parameter = new InstagramParameter();
        parameter.access_token = "YOUR_INSTAGRAM_ACCESS_TOKEN";
        parameter.count = 10;
        parameter.max_id = maxId;
        InstagramService.getInstance(this)
                .fetchInstagramFeed(SessionPreferences.getInstance(this).getInstagramAddress(), parameter, new ErrorDialogCallback<InstagramInfo>(this) {
                    @Override
                    public void onSuccess(final InstagramInfo result) {
                        EventPhotosActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showInstagramInfo(result);
                            }
                        });
                    }

                    // Keeps the base error handling, then shows the retry view. Because retry
                    // clears photos, a failed third page followed by a retry starts again from
                    // page one.
                    @Override
                    public void showError(Integer errorCode, String message, boolean showDialog) {
                        super.showError(errorCode, message, showDialog);
                        EventPhotosActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stateView.showRetry();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Items are appended, not replaced, so pages build up. The cursor and load-more switch change
     * only when the page has items. Example: ten posts with a next cursor add ten and keep load
     * more on; ten posts without pagination add ten and turn it off.
     */
    private void showInstagramInfo(InstagramInfo result) {
        if (result.data.size() > 0) {
            adapter.insertInternal(result.data, photos);
            // Paging continues only if the pagination object exists and its cursor is non-empty.
            hasMoreData = result.pagination != null && !TextUtils.isEmpty(result.pagination.nextMaxId);
            // Cleared to null when paging ends, so no stale cursor is kept.
            nextMaxId = hasMoreData ? result.pagination.nextMaxId : null;
            if (!hasMoreData) {
                recyclerView.disableLoadmore();
            } else {
                recyclerView.reenableLoadmore();
            }
        }
        // The loader goes after any page; an empty later page keeps what is shown.
        stateView.showContent();
        // photos counts every loaded page, so the empty view appears only when nothing is loaded,
        // as with an empty first page or an empty page right after a refresh.
        if (photos.size() <= 0) {
            recyclerView.disableLoadmore();
            adapter.clearInternal(photos);
            stateView.showEmpty();
        }
    }

    /**
     * Binds the shared photos list to grid cells and routes each tap by post type. Positions map
     * to list indexes directly, or one lower when customHeaderView is set.
     */
    private class PhotoAdapter extends UltimateViewAdapter<PhotoAdapter.PhotoViewHolder> {
        private List<Datum> items;

        public PhotoAdapter(List<Datum> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, final int position) {
            // Returns early for positions past the end and, with a custom header, for the header
            // slot. Example with a header and 10 items: positions 0 and 11 return, and position 1
            // binds item 0.
            if (position >= this.getItemCount()
                    || ((customHeaderView == null) ? position : position - 1) >= this.getAdapterItemCount()
                    || (customHeaderView != null && position <= 0)) {
                return;
            }

            final Datum item = getItem(position);

            // Loads the low-resolution image; the same drawable is shown while loading and on
            // failure.
            Picasso.get().load(item.images.lowResolution.url)
                    .placeholder(R.drawable.ic_etkinlikten_kareler)
                    .error(R.drawable.ic_etkinlikten_kareler)
                    .into(holder.image);

            // Each branch shows only its own icon and hides the other, which a recycled holder may
            // still show from an earlier bind.
            switch (item.type) {
                case "image":
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.carouselIcon.setVisibility(View.GONE);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The slider gets the whole photos list and the position bound to this
                            // cell.
                            Bundle args = new Bundle();
                            args.putInt("position", position);

                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            MediaSliderFragment media = MediaSliderFragment.newInstance(photos);
                            media.setArguments(args);
                            media.show(transaction, "slideshow");
                        }
                    });
                    break;
                case "video":
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.carouselIcon.setVisibility(View.GONE);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Plays the standard-resolution video; IsLocalFile is not set, so the
                            // player parses the path as a URI and fetches it over HTTP.
                            Intent newIntent = new Intent(EventPhotosActivity.this, ExoPlayerActivity.class);
                            newIntent.putExtra("VideoPath", item.videos.standardResolution.url);
                            startActivity(newIntent);
                        }
                    });
                    break;
                case "carousel":
                    holder.carouselIcon.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.GONE);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle args = new Bundle();
                            // A carousel opens a slider over this one post, starting at its first
                            // entry.
                            args.putInt("position", 0);

                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            CarouselSliderFragment media = CarouselSliderFragment.newInstance(item);
                            media.setArguments(args);
                            media.show(transaction, "slideshow");
                        }
                    });
                    break;
            }
        }

        /**
         * Subtracts one when a header is set, then returns the item at that index, or null when
         * the index is past the end. Example with a header: position 3 gives items.get(2).
         */
        public Datum getItem(int position) {
            if (customHeaderView != null) {
                position--;
            }
            if (position < items.size()) {
                return items.get(position);

            } else {
                return null;
            }
        }

        /**
         * Counts list items only; the bounds check in onBindViewHolder compares against this.
         */
        @Override
        public int getAdapterItemCount() {
            return items.size();
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.instagram_photo_item, parent, false);
            return new PhotoViewHolder(v, true);
        }

        @Override
        public PhotoViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public PhotoViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        /**
         * Holds the cell's views; with isItem false they would stay null, and this adapter's one
         * call passes true.
         */
        public class PhotoViewHolder extends UltimateRecyclerviewViewHolder {
            /**
             * This public field hides the itemView inherited from RecyclerView.ViewHolder; with
             * isItem true both refer to the same view.
             */
            public View itemView;
            public ImageView image;
            public ImageView videoIcon;
            public ImageView carouselIcon;

            public PhotoViewHolder(View itemView, boolean isItem) {
                super(itemView);
                if (isItem) {
                    this.itemView = itemView;
                    image = (ImageView) itemView.findViewById(R.id.ImgInstagramPhoto);
                    videoIcon = (ImageView) itemView.findViewById(R.id.imgVideoIcon);
                    carouselIcon = (ImageView) itemView.findViewById(R.id.imgCarouselIcon);
                }
            }
        }
    }
}
