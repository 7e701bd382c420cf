/*
 * Shows a refreshable list of speakers fetched from the speakers repository, and opens a hall
 * detail screen when a speaker with events is tapped. onCreate wires the toolbar and list, then
 * starts the first load; the retry button and the swipe gesture both call loadSpeakers again.
 * loadSpeakers reads the language and token from session preferences, shows the loading state, and
 * hands the result to showSpeakers on the main thread. The activity's speakers object owns the one
 * list the adapter reads, so showSpeakers refills that list in place instead of replacing it.
 */
package com.solrabex.bimserevent.ui.speakers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.models.speakers.Speakers;
import com.solrabex.bimserevent.models.speakers.SpeakersItem;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.repository.SpeakersRepository;
import com.solrabex.bimserevent.restApi.parameters.GetAllSpeakersParameter;
import com.solrabex.bimserevent.ui.halls.HallDetailActivity;
import com.github.nukc.stateview.StateView;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpeakersActivity extends PushAwareActivity {

    private UltimateRecyclerView speakersList;
    private SpeakersAdapter adapter;

    /**
     * Its speakersItemList is the list the adapter holds by reference; replacing this field or its
     * list after setupList would leave the adapter reading the old list.
     */
    private Speakers speakers = new Speakers();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speakers_activity);

        setupToolbar();
        // setupList must run before loadSpeakers, which uses the state view and the adapter
        // created there.
        setupList();

        loadSpeakers();
    }

    protected void setupList() {
        speakersList = (UltimateRecyclerView) findViewById(R.id.ListViewSpeakers);

        speakersList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        speakersList.setItemAnimator(new DefaultItemAnimator());

        // stateView is given its retry listener right after this call, so the call has to come
        // first.
        injectStateView(speakersList);

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadSpeakers();
            }
        });

        // The adapter is given the activity's speakers object and keeps its list, so later updates
        // must go through that same list.
        adapter = new SpeakersAdapter(speakers);

        speakersList.setAdapter(adapter);

        speakersList.enableDefaultSwipeRefresh(true);
        speakersList.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the refresh callback's thread, so loadSpeakers runs
                // 100 ms later on that same thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSpeakers();
                    }
                }, 100);
            }
        });

        speakersList.mRecyclerView.addOnItemTouchListener(new ItemTouchListenerAdapter(speakersList.mRecyclerView,
                new ItemTouchListenerAdapter.RecyclerViewOnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View clickedView, int position) {
                        // A tap only navigates when the speaker has at least one event; the first
                        // event's hall name and ID go to HallDetailActivity as the HALL_NAME and
                        // HALL_ID extras. The position indexes the shared list directly, with no
                        // header offset.
                        if (speakers.speakersItemList.get(position).EVENTS != null
                                && !speakers.speakersItemList.get(position).EVENTS.isEmpty()) {
                            Intent hallDetailIntent = new Intent(getBaseContext(), HallDetailActivity.class);
                            hallDetailIntent.putExtra("HALL_NAME", speakers.speakersItemList.get(position).EVENTS.get(0).HALLNAME);
                            hallDetailIntent.putExtra("HALL_ID", speakers.speakersItemList.get(position).EVENTS.get(0).HALLID);
                            startActivity(hallDetailIntent);
                        }
                    }

                    @Override
                    public void onItemLongClick(RecyclerView parent, View clickedView, int position) {
                    }
                }));

        speakersList.disableLoadmore();
    }

    protected void loadSpeakers() {
        // Loading is shown first; onSuccess swaps it for content or the empty view, showError
        // swaps it for retry, and onFinish changes nothing.
        stateView.showLoading();

        GetAllSpeakersParameter param = new GetAllSpeakersParameter();
        param.LanguageId = SessionPreferences.getInstance(this).getLanguageCode();
        param.Token = SessionPreferences.getInstance(this).getToken();

        // Results go through runOnUiThread, which runs the work at once when already on the main
        // thread and posts it otherwise, so views are only touched on the main thread.
        SpeakersRepository.getInstance(this).fetchSpeakers(param, new ErrorDialogCallback<Speakers>(this) {

            @Override
            public void onFinish() {

            }

            // The parameter shadows the field of the same name, so showSpeakers receives the
            // fetched object and not the field.
            @Override
            public void onSuccess(final Speakers speakers) {
                SpeakersActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSpeakers(speakers);
                    }
                });
            }

            @Override
            public void showError(Integer errorCode, String errorMessage, boolean showDialog) {
                // The base callback handles the error first, then the state view switches to retry
                // so the user can reload.
                super.showError(errorCode, errorMessage, showDialog);
                SpeakersActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stateView.showRetry();
                    }
                });
            }
        });
    }

    /**
     * The fetched list is never kept by reference: the shared list this.speakers.speakersItemList
     * goes to clearInternal and then to insertInternal along with the fetched items, so the
     * adapter keeps reading one list. With 3 fetched speakers the shared list ends up holding
     * those 3 and the view scrolls back to the top; with 0 it is emptied and the empty state is
     * shown.
     */
    private void showSpeakers(Speakers speakers) {
        if (speakers.speakersItemList.size() > 0) {
            adapter.clearInternal(this.speakers.speakersItemList);
            adapter.insertInternal(speakers.speakersItemList, this.speakers.speakersItemList);
            speakersList.scrollVerticallyToPosition(0);
            stateView.showContent();
        } else {
            adapter.clearInternal(this.speakers.speakersItemList);
            stateView.showEmpty();
        }
    }

    /**
     * The title comes from app_header, and the navigation button closes this screen with finish().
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
     * Binds each speaker row from the list it was given at construction; the header and footer
     * hooks return null or -1.
     */
    private class SpeakersAdapter extends UltimateViewAdapter<SpeakersAdapter.SpeakerViewHolder> {

        private List<SpeakersItem> items;

        public SpeakersAdapter(Speakers speakers) {
            this.items = speakers.speakersItemList;
        }

        @Override
        public SpeakerViewHolder onCreateViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.speakers_activity_list_item, parent, false);
            // Every holder is created with isItem true, so all of its view fields are looked up.
            return new SpeakerViewHolder(itemView, true);
        }

        @Override
        public void onBindViewHolder(final SpeakerViewHolder holder, final int position) {

            // Only positions that map to an item are bound: without a header these are 0 to
            // size-1, and with a header 1 to size, because position 0 is the header. For 3 items
            // and a header, positions 1, 2 and 3 are bound.
            if (position < getItemCount() && (customHeaderView != null ? position <= items.size() : position < items.size())) {
                if (customHeaderView == null || position > 0) {
                    final SpeakersItem item = getItem(position);
                    // Rows alternate colour by adapter position, even dark and odd light; when a
                    // header exists it is included in the position.
                    if (position % 2 == 0) {
                        holder.panel.setBackgroundColor(ContextCompat.getColor(SpeakersActivity.this, R.color.eventListDark));
                    } else {
                        holder.panel.setBackgroundColor(ContextCompat.getColor(SpeakersActivity.this, R.color.speakerListLight));
                    }

                    holder.fullNameText.setText(item.FULLNAME);

                    // Only the first event's times are shown; a speaker with a null or empty
                    // EVENTS list gets blank time text instead of a failure.
                    if (item.EVENTS != null && item.EVENTS.size() > 0 && item.EVENTS.get(0) != null) {
                        // Shows the first event's times as characters 11 to 15 of STARTTIME and
                        // ENDTIME, joined by " - ". Each string must be at least 16 characters
                        // long, or substring throws.
                        holder.eventTimeText.setText(String.format("%s - %s",
                                item.EVENTS.get(0).STARTTIME.substring(11, 16),
                                item.EVENTS.get(0).ENDTIME.substring(11, 16)));
                    } else {
                        holder.eventTimeText.setText(getString(R.string.empty));
                    }

                    holder.titleText.setText(item.TITLE);
                    holder.companyText.setText(item.COMPANY);

                    // The image is first requested from cache only (NetworkPolicy.OFFLINE). If
                    // that fails, onError loads the same URL again with the default policy, which
                    // may use the network. The placeholder covers the wait and the error drawable
                    // covers a failed load. setIndicatorsEnabled(false) turns off Picasso's debug
                    // source markers on the shared instance.
                    Picasso picasso = Picasso.get();
                    picasso.setIndicatorsEnabled(false);
                    picasso.load(item.PICTURE)
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .placeholder(R.drawable.ic_konusmacilar_list_no_image)
                            .error(R.drawable.ic_konusmacilar_list_no_image)
                            .into(holder.pictureView, new Callback.EmptyCallback() {
                                @Override
                                public void onError(Exception e) {
                                    Picasso.get().load(item.PICTURE)
                                            .placeholder(R.drawable.ic_konusmacilar_list_no_image)
                                            .error(R.drawable.ic_konusmacilar_list_no_image)
                                            .into(holder.pictureView);
                                }
                            });
                }
            }
        }

        @Override
        public int getAdapterItemCount() {
            return items.size();
        }

        @Override
        public SpeakerViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public SpeakerViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Turns an adapter position into a list index by subtracting one when a header view
         * exists, then returns null for any index at or past the end of the list. For 3 items and
         * a header, position 3 gives items.get(2) and position 4 gives null.
         */
        public SpeakersItem getItem(int position) {
            //offset for header
            if (customHeaderView != null) position--;
            if (position < items.size())
                return items.get(position);
            else
                return null;
        }

        public class SpeakerViewHolder extends UltimateRecyclerviewViewHolder {

            public TextView fullNameText;
            public TextView eventTimeText;
            public TextView titleText;
            public TextView companyText;
            public ImageView pictureView;
            public RelativeLayout panel;

            /**
             * Views are looked up only when isItem is true; otherwise every field stays null.
             */
            public SpeakerViewHolder(View itemView, boolean isItem) {
                super(itemView);

                if (isItem) {
                    fullNameText = (TextView) itemView.findViewById(R.id.TxtFullName);
                    eventTimeText = (TextView) itemView.findViewById(R.id.TxtEventTime);
                    titleText = (TextView) itemView.findViewById(R.id.TxtTitle);
                    companyText = (TextView) itemView.findViewById(R.id.TxtCompany);
                    panel = (RelativeLayout) itemView.findViewById(R.id.PnlSepekerItem);
                    pictureView = (ImageView) itemView.findViewById(R.id.ImgPicture);
                }
            }
        }
    }
}
