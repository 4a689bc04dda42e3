/*
 * Groups a chapter, its quiz list and the user's sequence-exercise progress into one serializable
 * response.
 */
package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SequenceExerciseModel 做题进度
 */
public class GetCrfaQuizsByChapterModel implements Serializable {


	public SequenceExerciseModel sequenceExercise;
	public ArrayList<CRFAQuizModel> quizList;
	public ChapterModel chapter;


}
