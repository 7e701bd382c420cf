/*
 * Lists the events the signed-in user has joined and lets them cancel one. On create, the activity
 * sets up the list and state view, then loadEvents fetches the events with the language, token and
 * user id from SessionPreferences. A successful fetch replaces the events field and rebuilds the
 * adapter. A failure leaves the base callback's error handling in place and switches the state
 * view to retry, and a pull-to-refresh or retry tap fetches again. The adapter holds the same list
 * object as events, so when a cancel succeeds the row is removed from that list and the list is
 * rebuilt, scrolled to where it was.
 */
package com.solrabex.bimserevent.ui.events;

import android.content.Context;
import android.graphics.Color;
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
import com.solrabex.bimserevent.models.events.EventItem;
import com.solrabex.bimserevent.models.events.RegisterEvent;
import com.solrabex.bimserevent.models.events.UserEvents;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.repository.EventService;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.restApi.parameters.GetUserEventsParameter;
import com.solrabex.bimserevent.restApi.parameters.RegisterEventParameter;
import com.github.nukc.stateview.StateView;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class MyEventsActivity extends PushAwareActivity {
    private UltimateRecyclerView eventList;
    /**
     * Replaced by a new adapter each time refreshList finds events to show.
     */
    EventListAdapter adapter;
    /**
     * Holder of the current events, replaced by each successful fetch; the adapter built in
     * initViews reads its eventItemList.
     */
    UserEvents events = new UserEvents();

    /**
     * With events present, builds a fresh adapter over the current list and scrolls to position.
     * Example: after cancelling the row at index 3 of 5, the 4 remaining rows are rebound and the
     * view scrolls to index 3. With none left, it clears the existing adapter and shows the empty
     * state.
     */
    private void refreshList(int position){
        if(events.eventItemList.size() > 0) {
            adapter = new EventListAdapter(events);
            adapter.notifyDataSetChanged();
            eventList.setAdapter(adapter);
            eventList.scrollVerticallyToPosition(position);
            stateView.showContent();
        }else{
            adapter.clearInternal(events.eventItemList);
            eventList.setAdapter(adapter);
            stateView.showEmpty();
        }
    }

    /**
     * Sets up the list, swipe refresh, state view hooks and touch listener; onCreate runs it
     * before loadEvents, which relies on eventList and stateView from the start.
     */
    private void initViews(){
        eventList = (UltimateRecyclerView) findViewById(R.id.ListViewMyEvents);
        eventList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        eventList.setItemAnimator(new DefaultItemAnimator());
        adapter = new EventListAdapter(events);
        adapter.notifyDataSetChanged();
        eventList.setAdapter(adapter);

        eventList.enableDefaultSwipeRefresh(true);

        eventList.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms the swipe spinner is stopped and loadEvents takes over, showing the
                // state view's loading screen instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        eventList.setRefreshing(false);

                        loadEvents();
                    }
                }, 100);
            }
        });

        injectStateView(eventList);

        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadEvents();
            }
        });

        RecyclerView mRecyclerView = eventList.mRecyclerView;

        // Row taps and long taps are registered but do nothing; the only row action is the save
        // icon's own click listener.
        mRecyclerView.addOnItemTouchListener(new ItemTouchListenerAdapter(mRecyclerView,
                new ItemTouchListenerAdapter.RecyclerViewOnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View clickedView, int position) {
                    }

                    @Override
                    public void onItemLongClick(RecyclerView parent, View clickedView, int position) {

                    }
                }));

        // The whole list arrives in one fetch, so load-more paging is turned off.
        eventList.disableLoadmore();
    }

    /**
     * The request carries the language code, token and user id from SessionPreferences; the state
     * view shows loading until onSuccess or showError switches it.
     */
    protected void loadEvents() {
        stateView.showLoading();

        GetUserEventsParameter parameter = new GetUserEventsParameter();
        parameter.LanguageId = SessionPreferences.getInstance(this).getLanguageCode();
        parameter.Token = SessionPreferences.getInstance(this).getToken();
        parameter.UserId = SessionPreferences.getInstance(this).getUserId();

        EventService.getInstance(this).fetchUserEvents(parameter, new ErrorDialogCallback<UserEvents>(this){
            @Override
            public void onFinish() {}

            @Override
            public void onSuccess(final UserEvents events) {
                // The field is replaced before refreshList runs, so the rebuilt adapter uses the
                // new list.
                MyEventsActivity.this.events = events;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a fresh fetch the list starts at the top.
                        refreshList(0);
                    }
                });
            }

            @Override
            public void showError(Integer statusCode, String message, boolean showDialog) {
                // The base class handling runs first with the same arguments, then the state view
                // switches to its retry screen, whose button calls loadEvents again.
                super.showError(statusCode, message, showDialog);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stateView.showRetry();
                    }
                });
            }
        });
    }

    public void setupToolbar(){
        toolbar = getToolbar();
        toolbar.setBackgroundColor(Color.parseColor("#007759"));

        getSupportActionBar().setTitle(getString(R.string.app_header));
        // The toolbar's navigation button closes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEventsActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_events_activity);
        setupToolbar();

        initViews();

        loadEvents();
    }

    /*the adapter of the RecyclerView*/
    class EventListAdapter extends UltimateViewAdapter<EventListAdapter.EventViewHolder> {
        /**
         * The same list object as events.eventItemList, so a removal made through events is seen
         * here as well.
         */
        List<EventItem> eventItems;

        public EventListAdapter(UserEvents events){
            this.eventItems = events.eventItemList;
        }

        public class EventViewHolder extends UltimateRecyclerviewViewHolder {
            public RelativeLayout container;
            public TextView descriptionText;
            public TextView titleText;
            public TextView startTimeText;
            public TextView endTimeText;
            public ImageView saveImage;

            /**
             * Views are only looked up when isItem is true; otherwise every field stays null
             * and binding would fail.
             */
            public EventViewHolder(View view, boolean isItem) {
                super(view);
                if (isItem) {
                    startTimeText = (TextView) view.findViewById(R.id.TxtStartTime);
                    endTimeText = (TextView) view.findViewById(R.id.TxtEndTime);
                    titleText = (TextView) view.findViewById(R.id.TxtInfoHeader);
                    descriptionText = (TextView) view.findViewById(R.id.TxtDescription);
                    saveImage = (ImageView) view.findViewById(R.id.ImgSaveEvent);
                    container = (RelativeLayout) view.findViewById(R.id.pnlHallItem);
                }
            }
        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        @Override
        public void onBindViewHolder(final EventViewHolder holder, final int position) {
            // Binds only positions that map to an item. Without a custom header, positions 0 to
            // size-1 are valid. With one, position 0 is the header and positions 1 to size map to
            // items 0 to size-1 through getItem.
            if (position < getItemCount() && (customHeaderView != null ? position <= eventItems.size() : position < eventItems.size()) && (customHeaderView == null || position > 0)) {
                final EventItem item = getItem(position);

                // Break rows get their own background; other rows alternate dark and light by
                // position parity, with a matching description colour.
                if(item.ISBREAK){
                    holder.container.setBackgroundColor(ContextCompat.getColor(MyEventsActivity.this, R.color.myEventListBreak));
                }else{
                    if(position % 2 == 0){
                        holder.container.setBackgroundColor(ContextCompat.getColor(MyEventsActivity.this, R.color.myEventListDark));
                        holder.descriptionText.setTextColor(ContextCompat.getColor(MyEventsActivity.this, R.color.txtEventDescription2));
                    }else{
                        holder.container.setBackgroundColor(ContextCompat.getColor(MyEventsActivity.this, R.color.myEventListLight));
                        holder.descriptionText.setTextColor(ContextCompat.getColor(MyEventsActivity.this, R.color.txtEventDescription3));
                    }
                }

                // Shows characters 11 to 15 of the start and end strings; for a value laid out as
                // yyyy-MM-ddTHH:mm:ss that is HH:mm, and a string shorter than 16 characters
                // throws.
                holder.startTimeText.setText(item.STARTTIME.substring(11, 16));
                holder.endTimeText.setText(item.ENDTIME.substring(11, 16));
                holder.titleText.setText(item.NAME);

                holder.descriptionText.setText(item.DETAIL);

                // A new listener on each bind captures this row's item and adapter position, which
                // the cancel callback later uses to remove the row.
                holder.saveImage.setOnClickListener(new RegisterClickListener(item, position));

                if(holder.saveImage.getTag() == null ) {
                    holder.saveImage.setTag(eventItems.get(position));
                }

                // The save icon is hidden for break rows, and the listener also ignores them.
                holder.saveImage.setVisibility(item.ISBREAK ? View.GONE : View.VISIBLE);
            }
        }


        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_events_activity_list_item, parent, false);
            // Every row is created as an event item; header and footer holders return null.
            return new EventViewHolder(view, true);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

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
        public int getAdapterItemCount() {
            // The item count excludes any header or footer.
            return eventItems.size();
        }

        /**
         * Maps an adapter position to a list index, shifting by one when a custom header is
         * present, e.g. position 3 becomes index 2. Returns null past the end of the list.
         */
        public EventItem getItem(int position) {
            if (customHeaderView != null) {
                position--;
            }

            if(position < eventItems.size()) {
                return eventItems.get(position);
            }
            return null;
        }

        /**
         * Bound to a row's save icon. For a subscribed event it sends a cancel request, and on
         * success removes the row at its adapter position.
         */
        class RegisterClickListener implements View.OnClickListener{
            final EventItem item;
            final int position;

            RegisterClickListener(EventItem item, int position ){
                this.item = item;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Break rows have no registration, so clicks on them do nothing.
                if(item.ISBREAK){
                    return;
                }
                RegisterEventParameter parameter = new RegisterEventParameter();
                parameter.EventId = item.ID;
                parameter.LanguageId = SessionPreferences.getInstance(MyEventsActivity.this).getLanguageCode();
                parameter.Token = SessionPreferences.getInstance(MyEventsActivity.this).getToken();
                parameter.UserId = SessionPreferences.getInstance(MyEventsActivity.this).getUserId();

                // Only subscribed events send a request and show the progress dialog that its
                // callback closes.
                if(item.SUBSCRIBED) {
                    UiHelper.getInstance(MyEventsActivity.this).showProgressDialog(getString(R.string.app_name), getString(R.string.islem_yapiliyor));
                    EventService.getInstance(MyEventsActivity.this).cancelEvent(parameter, new RegisterCallback(MyEventsActivity.this));
                }
            }

            /**
             * onFinish closes the progress dialog and picks content or empty. onSuccess removes
             * the row and rebuilds the list only when the response's Status is true.
             */
            class RegisterCallback extends ErrorDialogCallback<RegisterEvent>{

                RegisterCallback(Context context) {
                    super(context);
                }

                @Override
                public void onFinish() {
                    // The progress dialog and state view are UI work, so they are posted to the UI
                    // thread.
                    runOnUiThread(new UnregisterDoneRunnable());
                }

                @Override
                public void onSuccess(final RegisterEvent registerEvent) {
                    if(registerEvent.Status) {
                        // Removes by index from the list shared with the adapter; position is the
                        // adapter position captured at bind time, which matches the list index
                        // when there is no custom header.
                        events.eventItemList.remove(position);

                        UiHelper.getInstance(MyEventsActivity.this).showSuccessDialog(getString(R.string.app_name), getString(R.string.unregister_success));

                        // The rebuild runs on the UI thread and scrolls to the removed row's
                        // former position.
                        runOnUiThread(new RefreshListRunnable());
                    }
                }

                class UnregisterDoneRunnable implements Runnable{
                    @Override
                    public void run() {
                        UiHelper.getInstance(MyEventsActivity.this).dismissProgressDialog();

                        // Reads the size of the list held by the current adapter, choosing the
                        // content or empty screen after the progress dialog closes.
                        if(adapter.eventItems.size() > 0){
                            stateView.showContent();
                        }else{
                            stateView.showEmpty();
                        }
                    }
                }

                class RefreshListRunnable implements Runnable{
                    @Override
                    public void run() {
                        refreshList(position);
                    }
                }
            }
        }
    }
}
