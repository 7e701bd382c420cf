/*
 * Loads one survey's questions, shows them one per page in a ViewPager, and submits the answers.
 * The survey ID, event ID and event name come from the launching intent. loadSurvey fills
 * surveyParameter from session preferences and those IDs, and showSurvey reuses that same
 * parameter to pre-build one SurveyResult per question in surveyResultParameter, which the send
 * button submits. On each page change the back and next panels, the page counter and the send
 * button are restyled from the stored surveyDetail. The calls run in onCreate's order: views, then
 * load, then show.
 */
package com.solrabex.bimserevent.ui.survey;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.models.surveys.QuestionItem;
import com.solrabex.bimserevent.models.surveys.SurveyDetail;
import com.solrabex.bimserevent.models.surveys.SurveyResultReturn;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.repository.SurveysRepository;
import com.solrabex.bimserevent.restApi.models.SurveyResult;
import com.solrabex.bimserevent.restApi.parameters.GetSurveyByIdParameter;
import com.solrabex.bimserevent.restApi.parameters.SetSurveyResultsParameter;
import com.github.nukc.stateview.StateView;

public class SurveyDetailActivity extends PushAwareActivity {

    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private TextView naviInfoText;
    private TextView backText;
    private TextView nextText;

    private ImageView backImage;
    private ImageView nextImage;

    private Button sendButton;

    private RelativeLayout nextPanel;
    private RelativeLayout backPanel;
    private StateView surveyStateView;

    private Integer surveyId;
    private Integer eventId;

    private String eventName;

    /**
     * Holds the token, language and per-question results; showSurvey fills it and the send button
     * submits it as it stands.
     */
    SetSurveyResultsParameter surveyResultParameter = new SetSurveyResultsParameter();

    /**
     * Starts empty and is replaced only when a load returns at least one question; the page
     * listener and the pager adapter both read this field.
     */
    private SurveyDetail surveyDetail = new SurveyDetail();
    private GetSurveyByIdParameter surveyParameter = new GetSurveyByIdParameter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_detail_activity);

        Bundle bundle = getIntent().getExtras();

        // Without extras both IDs become -1 and the name is null; with extras, a missing ID key
        // reads as 0 from getInt.
        if (bundle == null) {
            surveyId = -1;
            eventId = -1;
            eventName = null;
        } else {
            surveyId = bundle.getInt("SURVEY_ID");
            eventId = bundle.getInt("EVENT_ID");
            eventName = bundle.getString("EVENT_NAME");
        }

        setupToolbar();
        setupViews();

        loadSurvey();
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.TxtEventName)).setText(eventName);

        naviInfoText = (TextView) findViewById(R.id.TxtNaviInfo);
        backText = (TextView) findViewById(R.id.TxtBack);
        nextText = (TextView) findViewById(R.id.TxtNext);

        backImage = (ImageView) findViewById(R.id.ImgBack);
        nextImage = (ImageView) findViewById(R.id.ImgNext);

        sendButton = (Button) findViewById(R.id.BtnSend);

        nextPanel = (RelativeLayout) findViewById(R.id.PnlNext);
        backPanel = (RelativeLayout) findViewById(R.id.PnlBack);

        // Next and back move the pager one page. The listeners only read viewPager when clicked,
        // and by then it has been assigned further down.
        nextPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        backPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.ViewPagerSurveyDetail);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last-page test runs first, so the final page always gets next disabled, back
                // enabled and the send button shown, even when it is also page 0. For 4 questions,
                // page 3 is the last, page 0 disables back, and pages 1 and 2 enable both.
                if (surveyDetail.surveyDetailItemList.questionItemList.size() - 1 == position) {
                    nextPanel.setClickable(false);
                    backPanel.setClickable(true);

                    nextImage.setImageDrawable(ContextCompat.getDrawable(SurveyDetailActivity.this, R.drawable.ic_next_passive));
                    nextText.setTextColor(ContextCompat.getColor(SurveyDetailActivity.this, R.color.surveysListPassive));
                    backImage.setImageDrawable(ContextCompat.getDrawable(SurveyDetailActivity.this, R.drawable.ic_back));
                    backText.setTextColor(ContextCompat.getColor(SurveyDetailActivity.this, R.color.txtPageHeader));
                    sendButton.setVisibility(View.VISIBLE);
                } else if (position == 0) {
                    sendButton.setVisibility(View.GONE);
                    nextPanel.setClickable(true);
                    backPanel.setClickable(false);

                    backImage.setImageDrawable(ContextCompat.getDrawable(SurveyDetailActivity.this, R.drawable.ic_back_passive));
                    backText.setTextColor(ContextCompat.getColor(SurveyDetailActivity.this, R.color.surveysListPassive));
                    nextImage.setImageDrawable(ContextCompat.getDrawable(SurveyDetailActivity.this, R.drawable.ic_next));
                    nextText.setTextColor(ContextCompat.getColor(SurveyDetailActivity.this, R.color.txtPageHeader));
                } else {
                    sendButton.setVisibility(View.GONE);
                    nextPanel.setClickable(true);
                    backPanel.setClickable(true);

                    nextImage.setImageDrawable(ContextCompat.getDrawable(SurveyDetailActivity.this, R.drawable.ic_next));
                    nextText.setTextColor(ContextCompat.getColor(SurveyDetailActivity.this, R.color.txtPageHeader));
                    backImage.setImageDrawable(ContextCompat.getDrawable(SurveyDetailActivity.this, R.drawable.ic_back));
                    backText.setTextColor(ContextCompat.getColor(SurveyDetailActivity.this, R.color.txtPageHeader));
                }

                // Shows the 1-based page and the total; selecting position 2 of 5 questions shows
                // "(3/5)".
                naviInfoText.setText(String.format("(%1$s/%2$s)", position + 1, surveyDetail.surveyDetailItemList.questionItemList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // The empty, error and loading layouts are set before any show call, and retry reloads the
        // survey.
        surveyStateView = (StateView) findViewById(R.id.PnlStateView);
        surveyStateView.setEmptyResource(R.layout.view_empty);
        surveyStateView.setRetryResource(R.layout.view_error);
        surveyStateView.setLoadingResource(R.layout.view_loading);
        surveyStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadSurvey();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a progress dialog, then submits. onFinish and onSuccess both dismiss the
                // dialog on the main thread, and on success a dialog is shown that finishes the
                // screen. Errors are left to ErrorDialogCallback.
                UiHelper.getInstance(SurveyDetailActivity.this).showProgressDialog(getString(R.string.loading), getString(R.string.please_wait));

                SurveysRepository.getInstance(SurveyDetailActivity.this).submitSurveyResults(surveyResultParameter, new ErrorDialogCallback<SurveyResultReturn>(SurveyDetailActivity.this) {
                    @Override
                    public void onFinish() {
                        SurveyDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiHelper.getInstance(SurveyDetailActivity.this).dismissProgressDialog();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(SurveyResultReturn result) {
                        SurveyDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UiHelper.getInstance(SurveyDetailActivity.this).dismissProgressDialog();
                                UiHelper.getInstance(SurveyDetailActivity.this).showSuccessDialogAndFinish(getString(R.string.app_name), getString(R.string.success));
                            }
                        });
                    }
                });
            }
        });
    }


    protected void loadSurvey() {
        // Loading is shown before the request. The request fields are kept in the surveyParameter
        // field because showSurvey later copies the token, language, user, survey and event IDs
        // from it.
        surveyStateView.showLoading();
        SessionPreferences preferences = SessionPreferences.getInstance(this);
        surveyParameter.LanguageId = preferences.getLanguageCode();
        surveyParameter.Token = preferences.getToken();
        surveyParameter.UserId = preferences.getUserId();
        surveyParameter.SurveyId = surveyId;
        surveyParameter.EventId = eventId;

        // The fetched detail reaches showSurvey through runOnUiThread. On an error the base
        // callback reports it first, then the state view switches to retry.
        SurveysRepository.getInstance(this).fetchSurveyById(surveyParameter, new ErrorDialogCallback<SurveyDetail>(this) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final SurveyDetail surveyDetail) {
                SurveyDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSurvey(surveyDetail);
                    }
                });
            }

            @Override
            public void showError(Integer errorCode, String errorMessage, boolean showDialog) {
                super.showError(errorCode, errorMessage, showDialog);
                SurveyDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        surveyStateView.showRetry();
                    }
                });
            }
        });
    }

    /**
     * A null item list or no questions shows the empty state, with next greyed and send hidden.
     * Otherwise the field is set before the pager adapter is created, because SurveyPagerAdapter
     * reads the question count from it when it is constructed. For 3 questions the counter reads
     * "(1 / 3)", the pager gets 3 pages, and three results are prepared.
     */
    private void showSurvey(SurveyDetail surveyDetail) {
        if (surveyDetail.surveyDetailItemList == null || surveyDetail.surveyDetailItemList.questionItemList.size() <= 0) {
            sendButton.setVisibility(View.GONE);
            nextImage.setImageDrawable(ContextCompat.getDrawable(SurveyDetailActivity.this, R.drawable.ic_next_passive));
            nextText.setTextColor(ContextCompat.getColor(SurveyDetailActivity.this, R.color.surveysListPassive));
            surveyStateView.showEmpty();
        } else {
            this.surveyDetail = surveyDetail;
            naviInfoText.setText(String.format("(1 / %1s)", surveyDetail.surveyDetailItemList.questionItemList.size()));
            pagerAdapter = new SurveyPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            // A single question is both the first and the last page, so send is shown and next is
            // greyed here directly.
            if (surveyDetail.surveyDetailItemList.questionItemList.size() == 1) {
                sendButton.setVisibility(View.VISIBLE);
                nextImage.setImageDrawable(ContextCompat.getDrawable(SurveyDetailActivity.this, R.drawable.ic_next_passive));
                nextText.setTextColor(ContextCompat.getColor(SurveyDetailActivity.this, R.color.surveysListPassive));
            }

            surveyResultParameter.Token = surveyParameter.Token;
            surveyResultParameter.LanguageId = surveyParameter.LanguageId;

            // Each question gets one result at the same index. ID is the index and QUESTIONINFOID
            // is the question's ID; the user, survey and event IDs come from surveyParameter.
            for (int i = 0; i < surveyDetail.surveyDetailItemList.questionItemList.size(); i++) {
                QuestionItem item = surveyDetail.surveyDetailItemList.questionItemList.get(i);
                SurveyResult result = new SurveyResult();

                result.ID = i;
                result.USERINFOID = surveyParameter.UserId;
                result.QUESTIONINFOID = item.ID;
                result.SURVEYINFOID = surveyParameter.SurveyId;
                result.EVENTINFOID = surveyParameter.EventId;

                surveyResultParameter.SurveyResult.add(i, result);
            }

            surveyStateView.showContent();
        }
    }

    /**
     * Creates one SurveyAnswerFragment per question, with its 1-based number, text and type;
     * FragmentStatePagerAdapter builds these fragments only when they are needed.
     */
    public class SurveyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The page count is captured once, when the adapter is constructed, so a new survey needs
         * a new adapter; showSurvey creates one each time.
         */
        private int pageCount = surveyDetail.surveyDetailItemList.questionItemList.size();

        public SurveyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            QuestionItem item = surveyDetail.surveyDetailItemList.questionItemList.get(position);
            return SurveyAnswerFragment.newInstance(position + 1, item.QUESTION, item.QUESTIONTYPE);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }


    public void setupToolbar() {
        toolbar = getToolbar();
        getSupportActionBar().setTitle(getString(R.string.app_header));

        // The toolbar gets the survey colour, and its navigation button finishes the screen.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.surveysListAppBar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
