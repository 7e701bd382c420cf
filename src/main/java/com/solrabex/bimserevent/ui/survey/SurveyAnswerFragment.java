/*
 * Shows one survey question and writes the user's answer into the host activity's result list.
 * newInstance packs the question id, text and type into the arguments bundle. onCreateView binds
 * the views and attaches listeners, then calls onActivityReady itself, which reads the bundle and
 * shows either the rating panel (type 1) or the free-text panel (type 2). Both listeners write to
 * the same SurveyResult entry, at index questionId - 1 of
 * SurveyDetailActivity.surveyResultParameter.SurveyResult, so the host must be a
 * SurveyDetailActivity and the list must already hold that entry.
 */
package com.solrabex.bimserevent.ui.survey;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.BaseFragment;
import com.solrabex.bimserevent.restApi.models.SurveyResult;

public class SurveyAnswerFragment extends BaseFragment {

    TextView questionIdText;
    TextView questionText;
    LinearLayout choiceSinglePanel;
    LinearLayout choiceTextPanel;
    RadioGroup answerGroup;
    EditText commentInput;

    private int questionId;
    private int questionType;
    private String question;

    /**
     * Maps radio position to stored score in reverse: the first button stores "5" and the fifth
     * stores "1".
     */
    String[] answerValues = { "5", "4", "3", "2", "1"};

    /**
     * Arguments go through the bundle rather than fields so they are still there when the system
     * recreates the fragment.
     */
    public static SurveyAnswerFragment newInstance(int questionId, String question, int questionType) {
        SurveyAnswerFragment surveyAnswerFragment = new SurveyAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("QuestionId", questionId);
        bundle.putInt("QuestionType", questionType);
        bundle.putString("Question", question);
        surveyAnswerFragment.setArguments(bundle);

        return surveyAnswerFragment;
    }

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onActivityReady(Bundle savedInstanceState) {
        // A missing id or type reads as 0; a type of 0 matches no case below.
        questionId = getArguments().getInt("QuestionId", 0);
        questionType = getArguments().getInt("QuestionType", 0);
        question = getArguments().getString("Question");

        questionText.setText(question);
        questionIdText.setText(String.valueOf(questionId));


        // Any type other than 1 or 2 leaves both panels as the layout declares them.
        switch (questionType) {

            case 1:
                choiceTextPanel.setVisibility(View.GONE);
                choiceSinglePanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                choiceSinglePanel.setVisibility(View.GONE);
                choiceTextPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onFragmentCreated(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.survey_answer_fragment, container,
                false);

        questionIdText = (TextView) view.findViewById(R.id.TxtQuestionId);
        questionText = (TextView) view.findViewById(R.id.TxtQuestion);
        choiceSinglePanel = (LinearLayout) view.findViewById(R.id.PnlChoiceSingle);
        choiceTextPanel = (LinearLayout) view.findViewById(R.id.PnlChoiceText);
        answerGroup = (RadioGroup) view.findViewById(R.id.RgAnswer);
        // On each selection change, the chosen button's position among the group's children picks
        // the score string that overwrites ANSWER.
        answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(answerGroup.getCheckedRadioButtonId());

                // questionId is used as a 1-based position, so question 3 writes to list index 2.
                SurveyResult surveyResult = ((SurveyDetailActivity) getActivity()).surveyResultParameter.SurveyResult.get(questionId - 1);

                // For example, checking the third button gives idx 2, and ANSWER becomes "3".
                int idx = answerGroup.indexOfChild(rb);

                surveyResult.ANSWER = answerValues[idx];

            }
        });
        commentInput = (EditText) view.findViewById(R.id.TxtComment);
        // Every text change overwrites ANSWER with the full current text, so the stored value
        // always matches the field.
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                SurveyResult surveyResult = ((SurveyDetailActivity) getActivity()).surveyResultParameter.SurveyResult.get(questionId - 1);
                surveyResult.ANSWER = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Called here, after the views are bound, because onActivityReady sets text and visibility
        // on them.
        onActivityReady(savedInstanceState);
        return view;
    }
}
