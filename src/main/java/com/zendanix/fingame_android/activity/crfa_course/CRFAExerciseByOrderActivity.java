/*
 * Runs a sequential exercise session over a quiz list handed in by the launching Intent, resuming
 * at the saved position. onCreate reads the title, the list (nested in a Bundle under "list") and
 * a SequenceExerciseModel with the progress counters. initViews then wires the buttons, and
 * bindData installs the pager adapter and page-change listener, jumps to the resume page and fills
 * the correct, fail and done counters. Swiping is turned off, so only the previous and next
 * buttons move pages. Exit goes through finishWithCleanup, and the ChoiceDialog it may open sends
 * its button clicks back to onClick.
 */
package com.zendanix.fingame_android.activity.crfa_course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.activity.BaseActivity;
import com.zendanix.fingame_android.model.crfa.CRFAQuizModel;
import com.zendanix.fingame_android.model.crfa.SequenceExerciseModel;
import com.zendanix.fingame_android.util.ToastUtil;
import com.zendanix.fingame_android.util.ViewHolder;
import com.zendanix.fingame_android.util.dialog.ChoiceDialog;
import com.zendanix.fingame_android.widget.reader.ReaderViewPager;

import java.util.ArrayList;

/**
 * 顺序做题模式
 */
public class CRFAExerciseByOrderActivity extends BaseActivity {

    /**
     * Progress passed in by the caller; lastQuizSeq, correctCnt, failCnt, doneCnt and totalCnt are
     * read from it.
     */
    SequenceExerciseModel sequenceExercise;

    CRFAQuizModel currentQuiz;

    /**
     * Copied from lastQuizSeq in onCreate; bindData opens the pager at startIndex + 1, so a
     * lastQuizSeq of 4 opens page 5.
     */
    private int startIndex;

    private ExercisePagerAdapter pagerAdapter;

    private String title;

    ReaderViewPager viewPager;

    TextView correctCountView;

    TextView failCountView;

    TextView doneCountView;

    private TextView exitView;

    ImageView imageView;

    /**
     * Quizzes from the Intent; goNext uses its size to find the last page.
     */
    ArrayList<CRFAQuizModel> quizList;

    int currentQuizSeq;

    private TextView nextText;
    private ImageView nextIcon;

    private LinearLayout prevButton;
    private LinearLayout nextButton;

    /**
     * Keeps the look of the next button in step with whether it accepts clicks: enabled uses
     * body_color2 and the normal arrow, disabled uses body_color5 and the grey arrow.
     */
    void updateNextButton(boolean clickable) {
        nextButton.setClickable(clickable);
        if (clickable) {
            nextText.setTextColor(getResources().getColor(R.color.body_color2));
            nextIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right));
        } else {
            nextText.setTextColor(getResources().getColor(R.color.body_color5));
            nextIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_right_grey));
        }
    }

    private void initViews() {
        ViewHolder holder = new ViewHolder(this, this);
        holder.setTitle(title);
        viewPager = (ReaderViewPager) findViewById(R.id.pager);
        // With swiping blocked, goPrevious and goNext are the only ways this class changes pages.
        viewPager.setNoScroll(true);
        imageView = (ImageView) findViewById(R.id.image);

        nextButton = (LinearLayout) findViewById(R.id.nextPageLayout);
        prevButton = (LinearLayout) findViewById(R.id.prevPageLayout);
        correctCountView = (TextView) findViewById(R.id.correctCount);
        failCountView = (TextView) findViewById(R.id.failCount);
        doneCountView = (TextView) findViewById(R.id.doneCount);

        exitView = (TextView) findViewById(R.id.stop);

        nextText = (TextView) findViewById(R.id.nexttext);
        nextIcon = (ImageView) findViewById(R.id.nextIcon);

        // The activity is the single click listener, and onClick dispatches on the view id.
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        exitView.setOnClickListener(this);

        // Next starts greyed and non-clickable; updateNextButton is package-visible, so it can be
        // re-enabled from outside this class.
        updateNextButton(false);
    }

    private void bindData() {
        // The adapter must be set before setCurrentItem, or the pager has no pages to move to.
        initPager();
        viewPager.setCurrentItem(startIndex + 1);
        correctCountView.setText(sequenceExercise.correctCnt + "");
        failCountView.setText(sequenceExercise.failCnt + "");
        // Shown as done over total, e.g. doneCnt 3 and totalCnt 20 give "3/20".
        doneCountView.setText(sequenceExercise.doneCnt + "/" + sequenceExercise.totalCnt);
    }

    private void initPager() {
        pagerAdapter = new ExercisePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ExercisePageChangeListener(this));
    }

    /**
     * Starts false and is only read in finishWithCleanup; when true, leaving first asks for
     * confirmation in a ChoiceDialog.
     */
    boolean confirmExit = false;

    private void goPrevious() {
        int currentIndex = viewPager.getCurrentItem();
        // Page 0 has no predecessor, so a toast is shown and the page stays put.
        if (currentIndex == 0) {
            ToastUtil.showToast(this, "已经是第一题！");
            return;
        }
        viewPager.setCurrentItem(currentIndex - 1);
    }

    @Override
    public void finishWithCleanup() {
        // When confirmation is needed, the dialog is shown with this activity as its listener and
        // the method returns without finishing; otherwise any open dialog is dismissed before
        // finishing.
        if (confirmExit) {
            ChoiceDialog.show(this, this, getResources().getString(R.string.choice_dlg_title), getResources().getString(R.string.confirm),
                    getResources().getString(R.string.cancel));
            return;
        }
        ChoiceDialog.dismiss();
        finish();
    }

    public void goNext() {
        int currentIndex = viewPager.getCurrentItem();
        // On the last index (9 for a list of 10), the button is greyed and the page does not move.
        if (currentIndex == quizList.size() - 1) {
            updateNextButton(false);
            return;
        }
        viewPager.setCurrentItem(currentIndex + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevPageLayout:
                goPrevious();
                break;
            case R.id.nextPageLayout:
                goNext();
                break;
            case R.id.mqz_item_left_layout:
            case R.id.stop:
                finishWithCleanup();
                break;
            // The negative dialog button leaves the session; the positive one only closes the
            // dialog and keeps the user here.
            case R.id.choice_dialog_negative:
                finish();
                ChoiceDialog.dismiss();
                break;
            case R.id.choice_dialog_positive:
                ChoiceDialog.dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crfa_exercise_by_order);
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        // The list travels inside a nested Bundle; if that Bundle is absent, getBundleExtra
        // returns null and this line throws.
        quizList = (ArrayList<CRFAQuizModel>) intent.getBundleExtra("list").getSerializable("list");
        sequenceExercise = (SequenceExerciseModel) intent.getSerializableExtra("sequenceExercise");
        //从上次做到的位置开始做题
        startIndex = sequenceExercise.lastQuizSeq;
        currentQuizSeq = sequenceExercise.lastQuizSeq;
        // Views must be looked up before bindData, which writes to the pager and the counter
        // views.
        initViews();
        bindData();
    }
}
