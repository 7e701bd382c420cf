/*
 * Lists the current user's surveys and opens the detail screen for an active one. onCreate builds
 * the toolbar, then initViews creates the adapter and state view, and only then calls loadSurveys,
 * because loading uses that state view. loadSurveys sends language, token and user id from
 * SessionPreferences to SurveysRepository. On success, showSurveys refills the list; on error, the
 * state view switches to retry. The adapter keeps a reference to the same surveysItemList that the
 * click handler reads, so rows and clicks stay in step only while that list object is never
 * replaced.
 */
package com.solrabex.bimserevent.ui.survey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.models.surveys.Surveys;
import com.solrabex.bimserevent.models.surveys.SurveysItem;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.repository.SurveysRepository;
import com.solrabex.bimserevent.restApi.parameters.GetAllSurveysParameter;
import com.github.nukc.stateview.StateView;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class SurveysActivity extends PushAwareActivity {

    private UltimateRecyclerView surveyList;
    private SurveysAdapter adapter;
    /**
     * Created at construction so initViews can hand its list to the adapter by reference;
     * assigning a new surveysItemList later would leave the adapter holding the old one.
     */
    private Surveys surveys = new Surveys();


    /**
     * Gives the list a fixed pixel height, taken from the row count in showSurveys.
     */
    private void setListHeight(int pixels) {

        ViewGroup.LayoutParams params = surveyList.getLayoutParams();
        params.height = pixels;
        surveyList.setLayoutParams(params);

    }

    private void showSurveys(Surveys surveys) {
        if (surveys.surveysItemList.size() > 0) {

            // The shared list is cleared before the new rows are inserted, so a reload replaces
            // the rows instead of appending duplicates.
            adapter.clearInternal(this.surveys.surveysItemList);
            adapter.insertInternal(surveys.surveysItemList, this.surveys.surveysItemList);

            // Each row is 90dp high
            int listHeight = (int) (UiHelper.getInstance(this).dpToPx(90.0F) * surveys.surveysItemList.size());
            setListHeight(listHeight);
            surveyList
                    .scrollVerticallyToPosition(0);

            stateView.showContent();
        } else {

            // An empty payload still clears the old rows, so no stale surveys stay clickable
            // behind the empty state.
            adapter.clearInternal(this.surveys.surveysItemList);
            stateView.showEmpty();
        }

    }

    private void initViews() {

        surveyList = (UltimateRecyclerView) findViewById(R.id.ListViewSurveys);

        surveyList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        surveyList.setItemAnimator(new DefaultItemAnimator());
        adapter = new SurveysAdapter(surveys);
        surveyList.setAdapter(adapter);

        // stateView comes from the base activity; its retry button reruns the whole fetch.
        injectStateView(surveyList);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadSurveys();
            }
        });


        surveyList.enableDefaultSwipeRefresh(true);
        surveyList
                .setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Stops the swipe spinner after 100 ms, then reloads, and loadSurveys
                        // shows its own loading state.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                surveyList.setRefreshing(false);
                                loadSurveys();
                            }
                        }, 100);
                    }
                });


        surveyList.mRecyclerView
                .addOnItemTouchListener(new ItemTouchListenerAdapter(
                        surveyList.mRecyclerView, new ItemTouchListenerAdapter.RecyclerViewOnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View clickedView, int position) {

                        // position indexes surveysItemList directly. An inactive survey shows an
                        // error dialog instead of opening the detail screen.
                        if (surveys.surveysItemList.get(position).ISACTIVE) {
                            Intent surveyDetailIntent = new Intent(SurveysActivity.this, SurveyDetailActivity.class);
                            surveyDetailIntent.putExtra("SURVEY_ID", surveys.surveysItemList.get(position).ID);
                            surveyDetailIntent.putExtra("SURVEY_NAME", surveys.surveysItemList.get(position).NAME);
                            // Falls back to the survey name when the event name is empty, so the
                            // detail screen always gets a title.
                            surveyDetailIntent.putExtra("EVENT_NAME", !TextUtils.isEmpty(surveys.surveysItemList.get(position).EVENTNAME) ? surveys.surveysItemList.get(position).EVENTNAME : surveys.surveysItemList.get(position).NAME);
                            surveyDetailIntent.putExtra("EVENT_ID", surveys.surveysItemList.get(position).EVENTINFOID);
                            startActivity(surveyDetailIntent);
                        } else {
                            UiHelper.getInstance(SurveysActivity.this).showErrorDialog(getString(R.string.app_name), getString(R.string.anket_aktif_degil));
                        }
                    }

                    @Override
                    public void onItemLongClick(RecyclerView parent, View clickedView, int position) {

                    }
                }));

        // Load-more is turned off because one fetch returns the whole list.
        surveyList.disableLoadmore();

    }

    /**
     * Shows loading first. The callback then decides between content, empty and retry.
     */
    protected void loadSurveys() {
        stateView.showLoading();
        GetAllSurveysParameter param = new GetAllSurveysParameter();
        param.LanguageId = SessionPreferences.getInstance(this).getLanguageCode();
        param.Token = SessionPreferences.getInstance(this).getToken();
        param.UserId = SessionPreferences.getInstance(this).getUserId();

        SurveysRepository.getInstance(this)
                .fetchSurveys(param, new ErrorDialogCallback<Surveys>(this) {
                    @Override
                    public void onSuccess(final Surveys payload) {

                        // Posted with runOnUiThread so the view changes run on the main thread,
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSurveys(payload);
                            }
                        });

                    }

                    @Override
                    public void showError(Integer errorCode, String message, boolean showDialog) {
                        // Keeps the base error handling, then switches to retry so the user can
                        // fetch again.
                        super.showError(errorCode, message, showDialog);
                        runOnUiThread(new Runnable() {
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
     * The navigation button finishes the activity and returns to the previous screen.
     */
    public void setupToolbar() {
        toolbar = getToolbar();
        getSupportActionBar().setTitle(getString(R.string.app_header));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.surveysListAppBar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Reads rows from the activity's shared list, without copying them, so inserts made in
     * showSurveys show up here.
     */
    private class SurveysAdapter extends UltimateViewAdapter<SurveysAdapter.SurveyItemViewHolder> {
        private List<SurveysItem> items;


        public SurveysAdapter(Surveys surveys) {
            this.items = surveys.surveysItemList;
        }

        /**
         * With a custom header, adapter position 0 is the header, so position 1 maps to items[0].
         * Any position past the end returns null.
         */
        public SurveysItem getItem(int position) {
            if (customHeaderView != null) {
                position--;
            }
            if (position < items.size()) {
                return items.get(position);
            } else {
                return null;
            }
        }

        @Override
        public SurveyItemViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public SurveyItemViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public SurveyItemViewHolder onCreateViewHolder(ViewGroup parent) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.surveys_activity_list_item, parent, false);
            return new SurveyItemViewHolder(v, true);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }

        @Override
        public void onBindViewHolder(SurveyItemViewHolder holder, int position) {

            // Binds only real item rows: positions 0 to size-1 without a header, or 1 to size with
            // one. Header and out-of-range positions are left untouched.
            if (position < getItemCount()
                    && (customHeaderView != null ? position <= items.size() : position < items.size())
                    && (customHeaderView == null || position > 0)) {
                SurveysItem surveysItem = getItem(position);

                holder.titleText.setText(surveysItem.NAME);
                String eventName = TextUtils.isEmpty(surveysItem.EVENTNAME) ? surveysItem.DETAIL : surveysItem.EVENTNAME;
                holder.eventText.setText(eventName);
                // Keep at most the date and minutes of the timestamp
                int size = surveysItem.SURVEYTIME.length();
                int end = size < 16 ? size : 16;
                holder.timeText.setText(surveysItem.SURVEYTIME.substring(0, end).replace("-", ".").replace("T", " "));

            }


        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            return null;
        }

        @Override
        public int getAdapterItemCount() {
            return items.size();
        }

        public class SurveyItemViewHolder extends UltimateRecyclerviewViewHolder {

            public TextView titleText;
            public TextView eventText;
            public TextView timeText;

            /**
             * onCreateViewHolder always passes true. With false, the three TextViews stay null.
             */
            public SurveyItemViewHolder(View itemView, boolean isItem) {
                super(itemView);
                if (isItem) {
                    this.titleText = (TextView) itemView.findViewById(R.id.TxtSurveyName);
                    this.eventText = (TextView) itemView.findViewById(R.id.TxtEventName);
                    this.timeText = (TextView) itemView.findViewById(R.id.TxtSurveyTime);
                }
            }

        }
    }

    /**
     * The order matters: initViews must create the adapter and state view before loadSurveys uses
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surveys_activity);
        setupToolbar();
        initViews();


        loadSurveys();
    }


}
