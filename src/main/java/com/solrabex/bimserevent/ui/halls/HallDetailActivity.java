/*
 * Shows the events of one hall as a list and lets the user subscribe to or unsubscribe from each
 * event. onCreate reads the hall id and name from the intent, then builds the toolbar, the list
 * with its state view, and starts the first fetch. Each successful fetch replaces eventsOfHall and
 * builds a fresh EventListAdapter over its list, while an error switches the state view to retry.
 * The retry button and swipe-to-refresh both lead back to loadHallEvents. A row's save button
 * calls the register or cancel service and, on a positive status, flips the item's SUBSCRIBED flag
 * and its icon.
 */
package com.solrabex.bimserevent.ui.halls;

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
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.models.events.RegisterEvent;
import com.solrabex.bimserevent.models.halls.EventsItem;
import com.solrabex.bimserevent.models.halls.EventsOfHall;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.repository.EventService;
import com.solrabex.bimserevent.repository.HallService;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.restApi.parameters.GetHallEventsParameter;
import com.solrabex.bimserevent.restApi.parameters.RegisterEventParameter;
import com.github.nukc.stateview.StateView;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class HallDetailActivity extends PushAwareActivity {
    private UltimateRecyclerView recyclerView;
    private EventListAdapter adapter;

    /**
     * Starts as an empty EventsOfHall so initViews can build a first adapter before any fetch. A
     * successful fetch replaces the whole object, so adapters built earlier keep pointing at the
     * older list, while the save-button listeners read whatever object is current.
     */
    EventsOfHall eventsOfHall = new EventsOfHall();
    /**
     * Sent as HallId in every fetch; it is -1 when the activity was started without extras.
     */
    private Integer hallId;
    private String hallName;

    /**
     * The adapter holds the list object it was built with, and each fetch brings a new object, so
     * a fresh adapter is built instead of notifying the old one. The only caller passes 0, so a
     * reload always shows the top of the list.
     */
    private void showEventsAt(int position) {
        if (eventsOfHall.eventsItemList.size() > 0) {
            adapter = new EventListAdapter(eventsOfHall);
            recyclerView.setAdapter(adapter);
            recyclerView.scrollVerticallyToPosition(position);
            stateView.showContent();
        } else {
            // The existing adapter's own, older list is cleared. The state view then shows its empty
            // screen over the list.
            adapter.clearInternal(adapter.items);
            stateView.showEmpty();
        }
    }

    private void initViews() {
        recyclerView = (UltimateRecyclerView) findViewById(R.id.ListViewHallDetail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new EventListAdapter(eventsOfHall);
        recyclerView.setAdapter(adapter);

        // The state view is attached to the list here. loadHallEvents relies on it, so
        // initViews must run before the first fetch.
        injectStateView(recyclerView);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadHallEvents();
            }
        });

        // Pull-to-refresh hides its spinner after 100 ms and then reloads. From then on,
        // loadHallEvents's own loading screen is the progress indicator.
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                        loadHallEvents();
                    }
                }, 100);
            }
        });

        RecyclerView mRecyclerView = recyclerView.mRecyclerView;
        mRecyclerView.addOnItemTouchListener(new ItemTouchListenerAdapter(mRecyclerView, new ItemTouchListenerAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View clickedView, int position) {
            }

            @Override
            public void onItemLongClick(RecyclerView parent, View clickedView, int position) {

            }
        }));
        // No load-more footer is offered; each fetch replaces the whole list.
        recyclerView.disableLoadmore();
    }

    /**
     * Language, token and user id are read from the session preferences on every call, so a reload
     * picks up their current values. View updates from the callbacks go through runOnUiThread,
     * which runs them at once when already on the UI thread.
     */
    protected void loadHallEvents() {
        stateView.showLoading();

        GetHallEventsParameter parameter = new GetHallEventsParameter();
        parameter.LanguageId = SessionPreferences.getInstance(HallDetailActivity.this).getLanguageCode();
        parameter.Token = SessionPreferences.getInstance(HallDetailActivity.this).getToken();
        parameter.UserId = SessionPreferences.getInstance(HallDetailActivity.this).getUserId();
        parameter.HallId = this.hallId;

        HallService.getInstance(HallDetailActivity.this).fetchHallEvents(parameter, new ErrorDialogCallback<EventsOfHall>(this) {
            @Override
            public void onSuccess(EventsOfHall result) {
                // Assigned before posting to the UI thread so that showEventsAt reads the new
                // list.
                eventsOfHall = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showEventsAt(0);
                    }
                });
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void showError(Integer errorCode, String message, boolean showDialog) {
                // Keeps the base callback's error handling, then shows the retry screen, whose
                // listener from initViews calls loadHallEvents again.
                super.showError(errorCode, message, showDialog);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stateView.showRetry();
                    }
                });
            }
        });
    }

    /**
     * Uses the toolbar of the layout that onCreate has already set; the navigation icon closes the
     * activity.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hall_detail_activity);
        // With extras present but a key missing, Bundle.getInt gives 0 and getString gives null,
        // so the hall id can be 0 as well as -1.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            hallId = -1;
            hallName = null;
        } else {
            hallId = extras.getInt("HALL_ID");
            hallName = extras.getString("HALL_NAME");
        }
        ((TextView) findViewById(R.id.TxtSector)).setText(hallName);

        setupToolbar();
        initViews();
        loadHallEvents();
    }

    /**
     * Binds EventsItem rows. Its items field is shared with the activity's list until the next
     * fetch replaces that list.
     */
    class EventListAdapter extends UltimateViewAdapter<EventListAdapter.EventViewHolder> {
        private List<EventsItem> items;

        /**
         * Keeps a reference to the list, not a copy, so set calls on eventsOfHall.eventsItemList
         * reach this adapter only while both point at the same list.
         */
        public EventListAdapter(EventsOfHall eventsHall) {
            items = eventsHall.eventsItemList;
        }

        public class EventViewHolder extends UltimateRecyclerviewViewHolder {
            public TextView startTime;
            public TextView endTime;
            public TextView title;
            public TextView description;
            public ImageView saveButton;
            public RelativeLayout itemContainer;

            /**
             * With isItem false, all view fields stay null. Binding such a holder as an event
             * row would fail.
             */
            public EventViewHolder(View itemView, boolean isItem) {
                super(itemView);

                if (isItem) {
                    startTime = (TextView) itemView.findViewById(R.id.TxtStartTime);
                    endTime = (TextView) itemView.findViewById(R.id.TxtEndTime);
                    title = (TextView) itemView.findViewById(R.id.TxtInfoHeader);
                    description = (TextView) itemView.findViewById(R.id.TxtDescription);
                    saveButton = (ImageView) itemView.findViewById(R.id.ImgSaveEvent);
                    itemContainer = (RelativeLayout) itemView.findViewById(R.id.pnlHallItem);
                }
            }
        }

        //Customize header static value for headerview
        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        @Override
        public EventViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public EventViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }

        /**
         * Every row inflates the same item layout with isItem true, so all of the holder's view
         * fields are set here.
         */
        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_detail_activity_list_item, parent, false);
            return new EventViewHolder(view, true);
        }

        /**
         * With no custom header, valid positions are 0 to items.size()-1. With a header, position
         * 0 is the header and items sit at 1 to items.size(). For example, with a header and 3
         * items, positions 1, 2 and 3 bind items 0, 1 and 2 through getItem.
         */
        @Override
        public void onBindViewHolder(final EventViewHolder holder, final int position) {
            // adjust position
            if (position >= getItemCount()) {
                return;
            }
            if ((this.customHeaderView == null && position >= items.size()) || (this.customHeaderView != null && position > items.size())) {
                return;
            }
            if (this.customHeaderView != null) {
                if (position <= 0) {
                    return;
                }
            }

            final EventsItem item = getItem(position);
            // Rows alternate by adapter position: 0, 2, 4 are dark and 1, 3, 5 are light.
            holder.itemContainer.setBackgroundColor(ContextCompat.getColor(HallDetailActivity.this, position % 2 == 0 ? R.color.eventListDark : R.color.eventListLight));
            // substring(11, 16) takes the five characters at indices 11 to 15. A STARTTIME or
            // ENDTIME shorter than 16 characters throws StringIndexOutOfBoundsException here.
            holder.startTime.setText(item.STARTTIME.substring(11, 16));
            holder.endTime.setText(item.ENDTIME.substring(11, 16));
            holder.title.setText(item.NAME);
            holder.description.setText(item.DETAIL);
            // The icon follows SUBSCRIBED at bind time. A later toggle changes the flag on this
            // same object, so the next bind shows the new icon.
            holder.saveButton.setImageDrawable(ContextCompat.getDrawable(HallDetailActivity.this, item.SUBSCRIBED ? R.drawable.ic_remove_programim : R.drawable.ic_add_programim));
            if (holder.saveButton.getTag() == null) {
                holder.saveButton.setTag(items.get(position));
            }

            // Break rows hide the button. Its listener is still attached, and it checks ISBREAK
            // again itself.
            holder.saveButton.setVisibility(item.ISBREAK ? View.GONE : View.VISIBLE);
            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the activity's current list at this position, not the item captured at
                    // bind time. This return comes before the progress dialog, so nothing is left
                    // to dismiss.
                    if (eventsOfHall.eventsItemList.get(position).ISBREAK)
                        return;

                    // Shown before the request and dismissed in the onFinish of either callback
                    // below.
                    UiHelper.getInstance(HallDetailActivity.this).showProgressDialog(getString(R.string.app_name), getString(R.string.islem_yapiliyor));
                    RegisterEventParameter parameter = new RegisterEventParameter();
                    parameter.EventId = item.EVENTINFOID;
                    parameter.LanguageId = SessionPreferences.getInstance(HallDetailActivity.this).getLanguageCode();
                    parameter.Token = SessionPreferences.getInstance(HallDetailActivity.this).getToken();
                    parameter.UserId = SessionPreferences.getInstance(HallDetailActivity.this).getUserId();

                    // item is the object captured at bind time, and the success paths change its
                    // flag. A second tap without a rebind therefore calls the opposite service.
                    if (!item.SUBSCRIBED) {
                        EventService.getInstance(HallDetailActivity.this).registerEvent(parameter, new ErrorDialogCallback<RegisterEvent>(HallDetailActivity.this) {
                            @Override
                            public void onSuccess(RegisterEvent result) {
                                // Only a true Status changes the flag, list and icon. A false one
                                // leaves them as they were, and only the progress dialog is
                                // dismissed.
                                if (result.Status) {
                                    item.SUBSCRIBED = true;
                                    // Writes the same object back into the activity's current list
                                    // at the bound position.
                                    eventsOfHall.eventsItemList.set(position, item);
                                    UiHelper.getInstance(HallDetailActivity.this).showSuccessDialog(getString(R.string.app_name), getString(R.string.register_success));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A holder recycled for another row meanwhile is left
                                            // alone; this row's next bind reads SUBSCRIBED.
                                            if (holder.getAdapterPosition() == position) {
                                                holder.saveButton.setImageResource(R.drawable.ic_remove_programim);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish() {
                                UiHelper.getInstance(HallDetailActivity.this).dismissProgressDialog();
                            }
                        });
                    } else {
                        // Mirrors the register path, setting SUBSCRIBED to false and the icon back
                        // to the add image.
                        EventService.getInstance(HallDetailActivity.this).cancelEvent(parameter, new ErrorDialogCallback<RegisterEvent>(HallDetailActivity.this) {
                            @Override
                            public void onSuccess(RegisterEvent result) {
                                if (result.Status) {
                                    item.SUBSCRIBED = false;
                                    eventsOfHall.eventsItemList.set(position, item);
                                    UiHelper.getInstance(HallDetailActivity.this).showSuccessDialog(getString(R.string.app_name), getString(R.string.unregister_success));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (holder.getAdapterPosition() == position) {
                                                holder.saveButton.setImageResource(R.drawable.ic_add_programim);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish() {
                                UiHelper.getInstance(HallDetailActivity.this).dismissProgressDialog();
                            }
                        });
                    }
                }
            });
        }

        /**
         * Counts only the events; the guard in onBindViewHolder handles the header offset.
         */
        @Override
        public int getAdapterItemCount() {
            return items.size();
        }

        /**
         * Shifts by one when a custom header exists, so adapter position 1 maps to items index 0.
         * Past the end it returns null instead of throwing.
         */
        public EventsItem getItem(int position) {
            if (customHeaderView != null) {
                position--;
            }
            if (position < items.size()) {
                return items.get(position);
            } else {
                return null;
            }
        }
    }
}
