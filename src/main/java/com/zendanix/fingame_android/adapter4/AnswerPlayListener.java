/*
 * Click handler for an audio answer: a tap pauses QuestionAdapter's shared static player if it is
 * playing, and otherwise gives the player this question's answer content as its source.
 */
package com.zendanix.fingame_android.adapter4;

import android.view.View;
import android.view.View.OnClickListener;

import com.zendanix.fingame_android.model.live.GetQuestionModel;

class AnswerPlayListener implements OnClickListener {

    final QuestionAdapter adapter;
    final GetQuestionModel question;

    AnswerPlayListener(QuestionAdapter adapter, GetQuestionModel question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // The static player is created in QuestionAdapter's constructor, which also builds this
        // listener, so it is set by the time a click arrives.
        if (QuestionAdapter.audioPlayer.isPlaying()) {
            QuestionAdapter.audioPlayer.pause();
        } else {
            QuestionAdapter.audioPlayer.setSource(question.answerInfo.answerContent);
        }
        
    }

}
