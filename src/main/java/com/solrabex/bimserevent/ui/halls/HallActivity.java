/*
 * Fetches the event's halls from the hall service and shows them in a vertical list, opening a
 * detail screen for the tapped hall. onCreate sets the layout and toolbar, then initViews builds
 * the list and an adapter over the single Halls object's list, then loadHalls starts the fetch.
 * The callback moves to the UI thread, and showHalls refills that shared list through the
 * adapter's internal clear and insert helpers. The adapter and the click handler both read
 * halls.hallsItemList, so that list object has to stay the same one. The retry button and
 * swipe-to-refresh both run loadHalls again.
 */
package com.solrabex.bimserevent.ui.halls;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.repository.HallService;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.models.halls.Halls;
import com.solrabex.bimserevent.models.halls.HallsItem;
import com.solrabex.bimserevent.restApi.parameters.GetAllHallsParameter;
import com.github.nukc.stateview.StateView;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

/**
 * Hall Activity
 */
public class HallActivity extends PushAwareActivity {

    private UltimateRecyclerView recyclerView;
    private HallAdapter adapter;
    /**
     * Owns the list that the adapter and click handler index into; it is created once and then
     * only changed in place.
     */
    private Halls halls;

    /**
     * The Halls object must exist before initViews, because HallAdapter copies a reference to its
     * list in its constructor.
     */
    public HallActivity() {
        halls = new Halls();
    }

    /**
     * Gives the recycler an explicit pixel height in place of its layout height.
     */
    private void setRecyclerHeight(int height) {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = height;
        recyclerView.setLayoutParams(params);
    }

    /**
     * The parameter shadows the field: halls is the freshly fetched data, and this.halls is the
     * list the adapter displays.
     */
    private void showHalls(Halls halls) {
        if(halls.hallsItemList.size() > 0) {
            // Old rows are cleared first so a refresh replaces the list instead of appending to
            // it.
            adapter.clearInternal(this.halls.hallsItemList);

            adapter.insertInternal(halls.hallsItemList, this.halls.hallsItemList);

            // Height is 110 dp per hall; for example, 3 halls at a density of 2 give 3 × 220 = 660
            // px.
            setRecyclerHeight((int) (UiHelper.getInstance(this).dpToPx(110.0F) * halls.hallsItemList.size()));
            recyclerView.scrollVerticallyToPosition(0);

            // Only a non-empty result switches the state view to the content.
            stateView.showContent();
        } else {
            // An empty result still clears the rows left from a previous load, then shows the
            // empty state.
            adapter.clearInternal(this.halls.hallsItemList);

            stateView.showEmpty();
        }
    }

    /**
     * Initialize views.
     */
    private void initViews() {
        // Must run after setContentView, since the view is looked up in the inflated layout.
        recyclerView = (UltimateRecyclerView) findViewById(R.id.ListViewHall);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new HallAdapter(halls);
        recyclerView.setAdapter(adapter);

        //StateView
        injectStateView(recyclerView);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the fetch.
                loadHalls();
            }
        });

        //Swipe to refresh
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 100 ms the spinner is stopped and loadHalls runs, which then shows its own
                // loading state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                        loadHalls();
                    }
                }, 100);
            }
        });

        recyclerView.mRecyclerView.addOnItemTouchListener(new ItemTouchListenerAdapter(recyclerView.mRecyclerView, new ItemTouchListenerAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View clickedView, int position) {
                Intent intent = new Intent(getBaseContext(), HallDetailActivity.class);
                // The tap position is used directly as the index into the same list the adapter
                // binds, and the hall's name and id go to the detail screen as extras.
                intent.putExtra("HALL_NAME", halls.hallsItemList.get(position).NAME);
                intent.putExtra("HALL_ID", halls.hallsItemList.get(position).ID);

                HallActivity.this.startActivity(intent);
            }

            @Override
            public void onItemLongClick(RecyclerView parent, View clickedView, int position) {

            }
        }));

        // There is no paging: the whole list comes from a single fetch.
        recyclerView.disableLoadmore();
    }

    /**
     * Loads all halls from the service.
     */
    protected void loadHalls() {
        // Shows the loading state before the request, and onSuccess or showError later replaces
        // it.
        stateView.showLoading();

        // The request carries the session's language code and token, read from SessionPreferences.
        GetAllHallsParameter parameter = new GetAllHallsParameter();
        parameter.LanguageId = SessionPreferences.getInstance(this).getLanguageCode();
        parameter.Token = SessionPreferences.getInstance(this).getToken();

        HallService.getInstance(this).fetchAllHalls(parameter, new ErrorDialogCallback<Halls>(this) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final Halls data) {
                // The callback may arrive off the main thread, so view changes are posted to the
                // UI thread.
                HallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showHalls(data);
                    }
                });
            }

            @Override
            public void showError(Integer statusCode, String errorMessage, boolean showDialog) {
                // The base callback handles the error display as it is passed in, and then the
                // retry state lets the user start loadHalls again.
                super.showError(statusCode, errorMessage, showDialog);

                HallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stateView.showRetry();
                    }
                });
            }
        });
    }

    /**
     * Navigation clicks finish the activity, returning to the screen that started it.
     */
    public void setupToolbar() {
        toolbar = getToolbar();

        //Sets the page title
        this.getSupportActionBar().setTitle(getString(R.string.app_header));

        //Sets the event listener for going back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * On activity created.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before setupToolbar and initViews, because both look up views
        // in this layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hall_activity);
        setupToolbar();

        //Initialize views.
        initViews();

        // The first fetch starts only after the adapter and state view exist, because its
        // callbacks use both.
        loadHalls();
    }

    /**
     * Hall adapter.
     */
    private class HallAdapter extends UltimateViewAdapter<HallAdapter.HallItemViewHolder> {

        private List<HallsItem>  hallItems;

        /**
         * Constructor.
         *
         * @param halls The items to be shown.
         */
        public HallAdapter(Halls halls) {
            // Stores the same list reference, not a copy, so changes made by showHalls to
            // halls.hallsItemList are what getItem and getAdapterItemCount see.
            this.hallItems = halls.hallsItemList;
        }

        @Override
        public HallItemViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public HallItemViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public HallItemViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_activity_list_item, parent, false);
            return new HallItemViewHolder(view, true);
        }

        @Override
        public void onBindViewHolder(HallItemViewHolder holder, int position) {
            // Without a custom header, valid positions are 0 to size−1; with one, position 0 is
            // the header and rows run 1 to size.
            if(position < getItemCount() && (customHeaderView != null ? position <= hallItems.size() : position < hallItems.size())
                    && (customHeaderView == null || position > 0)) {

                HallsItem item = getItem(position);

                holder.name.setText(item.NAME);
                holder.amDescription.setText(item.AMPROGRAM);
                holder.pmDescription.setText(item.PMPROGRAM);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }

        /**
         * Returns -1 for every position, so no section headers are grouped.
         */
        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        /**
         * Get hall item with given position
         *
         * @param position Position
         * @return Hall item
         */
        public HallsItem getItem(int position){
            // With a custom header the adapter position is one ahead of the list index, so it is
            // shifted back by one.
            if(customHeaderView != null) {
                position--;
            }

            if(position < hallItems.size()){
                return hallItems.get(position);
            } else {
                // Positions past the end of the list give null instead of throwing.
                return null;
            }
        }

        /**
         * Get hall item count.
         *
         * @return Hall Item count
         */
        @Override
        public int getAdapterItemCount() {
            return hallItems.size();
        }

        /**
         * Hall item holder class.
         */
        public class HallItemViewHolder extends UltimateRecyclerviewViewHolder {

            public TextView name;
            public TextView amDescription;
            public TextView pmDescription;

            /**
             * Constructor.
             *
             * @param itemView           The {@link View} being hosted in this ViewHolder
             * @param isItem             True to look up the item views.
             */
            public HallItemViewHolder(View itemView, boolean isItem) {
                super(itemView);

                // Item views are looked up only when isItem is true; onCreateViewHolder always
                // passes true.
                if(isItem) {
                    //Gets views
                    name = (TextView) itemView.findViewById(R.id.TxtHeader);
                    amDescription = (TextView) itemView.findViewById(R.id.TxtAMDescription);
                    pmDescription = (TextView) itemView.findViewById(R.id.TxtPMDescription);
                }
            }
        }
    }
}
