/*
 * Builds parameter maps for chapter, course, quiz, comment and upload requests and sends each
 * through a new callback object, which handles its own reply. Quiz requests go to the quiz module
 * and all others to crfa. getInstance returns one eagerly created instance, which holds no fields.
 * Several actions can be reached through more than one method that differ only in the callback
 * class, so the method a caller picks decides which reply handling runs. The check-status flag is
 * the only persisted state, kept in PrefsHelper.
 */
package com.zendanix.fingame_android.api;

import android.text.TextUtils;

import com.zendanix.fingame_android.util.PrefsHelper;

import java.io.File;
import java.util.HashMap;

public class CourseApi {

    private static CourseApi instance = new CourseApi();

    private CourseApi() {

    }

    public static CourseApi getInstance() {
        return instance;
    }

    public void requestCrfaProgress(int crfaLevel) {
        HashMap<String, String> params = new HashMap<>();

        // Integers become decimal strings by concatenation, so level 2 is sent as "2".
        params.put("crfaLevel", "" + crfaLevel);
        new UserCrfaProgressCallback(this).postSigned("crfa", "userCrfaProgress", params);
    }

    public void listNormalChapters(int pageNo, int pageSize) {

        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        // The reply goes to ListChaptersHandler, which posts a ChapterListResponse and fills the
        // chapter list only when the code is 0.
        new ListChaptersHandler(this).postSigned("crfa", "listNormalChapters", params);
    }

    public void listChapters(int crfaLevel, final int pageNo, final int pageSize) {
        HashMap<String, String> params = new HashMap<>();

        params.put("crfaLevel", "" + crfaLevel);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        new ListChaptersCallback(this).postSigned("crfa", "listChapters", params);
    }


    public void listNormalCourses(final int pageNo, final int pageSize, String chapterId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // chapterId is already a String, so appending "" changes nothing except that a null id is
        // sent as "null".
        params.put("chapterId", chapterId + "");

        new ListNormalCoursesHandler(this).postSigned("crfa", "listNormalCourses", params);
    }

    public void getCrfaQuizzes(long chapterId) {
        HashMap<String, String> params = new HashMap<>();

        params.put("chapterId", chapterId + "");

        // This request goes to the quiz module under the action getCrfaQuizsByChapter, not to
        // crfa.
        new QuizsByChapterCallback(this).postSigned("quiz", "getCrfaQuizsByChapter", params);
    }

    public void listCourses(final long chapterId, final int pageNo, final int pageSize) {
        HashMap<String, String> params = new HashMap<>();

        params.put("chapterId", chapterId + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        new ListCoursesCallback3(this).postSigned("crfa", "listCourses", params);
    }

    public void downloadMaterial(long chapterId, String userEmail) {
        HashMap<String, String> params = new HashMap<>();

        params.put("chapterId", chapterId + "");
        params.put("userEmail", userEmail);


        new DataCallback(this).postSigned("crfa", "downloadMaterial", params);
    }

    public void cancelMark(String uuid) {
        HashMap<String, String> params = new HashMap<>();

        // A single uuid string is sent under the plural key uuids.
        params.put("uuids", uuid);

        new ChangeCallback(this).postSigned("crfa", "cancelMark", params);
    }

    public void updateCourseProgress(String uuid, double progressPercent, int seqFlg) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);
        // progressPercent uses Java's double formatting, so 50 is sent as "50.0" and 0.5 as "0.5".
        params.put("progressPercent", progressPercent + "");

        new UpdateProgressHandler(this).postSigned("crfa", "updateCourseProgress", params);
    }

    public void attitudeForCourse(String uuid, int attitudeFlg) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);
        params.put("attitudeFlg", attitudeFlg + "");

        new AttitudeHandler(this).postSigned("crfa", "attitudeForCourse", params);
    }

    public void listCourseComments(String uuid, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        // ListCommentsHandler also reports the repeated-request error -131 as an event.
        new ListCommentsHandler(this).postSigned("crfa", "listCourseComments", params);
    }

    public void commitCrfaQuizAnswer(String courseUUID, int answer, int seqFlg, int finishFlg) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", courseUUID);
        params.put("answer", answer + "");

        // -1 leaves the flag out of the request
        if (seqFlg != -1) {
            params.put("seqFlg", seqFlg + "");
        }
        if (finishFlg != -1) {
            params.put("finishFlg", finishFlg + "");
        }

        new BaseDataStatusCallback(this).postSigned("quiz", "commitCrfaQuizAnswer", params);
    }


    /**
     * Uses uploadImageWithParams instead of postSigned.
     */
    public void uploadGuideImage(String uuid, File imageFile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        new BaseDataAdCallback(this).uploadImageWithParams("crfa", "uploadGuideImg", imageFile, params);
    }

    public void commentCourse(String uuid, String content) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);
        params.put("content", content);

        // The reply is reported as a CourseEnrollResponse by CommentCourseHandler.
        new CommentCourseHandler(this).postSigned("crfa", "commentCourse", params);
    }

    /**
     * Publishing writes through the same saveCourse action as saveCourseDraft but always sends
     * status "1". Null or empty text fields are left out, and categoryNames travels as
     * inCategories. A price of -1 omits crazyCoin entirely, whereas the draft path sends "0" in
     * that case.
     */
    public void saveCoursePublished(String uuid, String title, String brief, String labelNames, String categoryNames,
                                    int price, int noCrazy) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(brief)) {
            params.put("brief", brief);
        }
        if (!TextUtils.isEmpty(labelNames)) {
            params.put("labelNames", labelNames);
        }
        if (!TextUtils.isEmpty(categoryNames)) {
            params.put("inCategories", categoryNames);
        }
        if (price != -1) {
            params.put("crazyCoin", price + "");
        }
        params.put("status", "1");

        new CourseStatusCallback(this).postSigned("crfa", "saveCourse", params);
    }

    public void setCheckStatus(boolean isChecking) {
        // Stored under crfa_check_status, so isCheckStatus returns the last value written through
        // this setter.
        PrefsHelper.putBoolean("crfa_check_status", isChecking);
    }

    public boolean isCheckStatus() {
        return PrefsHelper.getBoolean("crfa_check_status");
    }

    public void requestUserStatis() {

        HashMap<String, String> params = new HashMap<>();

        new UserStatisCallback(this).postSigned("crfa", "userStatis", params);
    }

    public void getUserCourses(int status, int pageNo, int pageSize) {

        HashMap<String, String> params = new HashMap<>();

        // The status argument is sent under the key type. getUserCoursesPaged sends identical
        // fields to the same action and differs only in using ListCoursesCallback2.
        params.put("type", status + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        new ListCoursesCallback(this).postSigned("crfa", "getUserCourses", params);
    }

    public void listNormalCoursesByLabel(long labelId, int pageNo, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        // A labelId of -1 drops the label filter. This reaches the same listNormalCourses action
        // as listNormalCourses, but without chapterId and with ListNormalCoursesCallback handling
        // the reply.
        if (labelId != -1) {
            params.put("labelId", labelId + "");
        }
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        new ListNormalCoursesCallback(this).postSigned("crfa", "listNormalCourses", params);
    }

    public void getUserUpCourseDetail(String uuid) {

        HashMap<String, String> params = new HashMap<>();

        // getUserUpCourseDetailAlt sends the same uuid to the same action, and only the callback
        // differs.
        params.put("uuid", uuid);


        new UserUpCourseDetailCallback(this).postSigned("crfa", "getUserUpCourseDetail", params);
    }


    public void markCourse(String uuid, int markFlg) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);
        params.put("markFlg", markFlg + "");


        new MarkCourseHandler(this).postSigned("crfa", "markCourse", params);
    }

    public void saveCourseDraft(String uuid, String title, String brief, String labelNames, String categoryNames,
                                int price, int noCrazy) {
        HashMap<String, String> params = new HashMap<>();

        // Drafts always send status "2" and always send crazyCoin. For example,
        // saveCourseDraft("u", "", "b", null, null, -1, 0) sends uuid "u", brief "b", crazyCoin
        // "0" and status "2".
        params.put("uuid", uuid);
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if (!TextUtils.isEmpty(brief)) {
            params.put("brief", brief);
        }
        if (!TextUtils.isEmpty(labelNames)) {
            params.put("labelNames", labelNames);
        }
        if (!TextUtils.isEmpty(categoryNames)) {
            params.put("inCategories", categoryNames);
        }
        if (price == -1) {
            params.put("crazyCoin", "0");
        } else {
            params.put("crazyCoin", price + "");
        }
        params.put("status", "2");


        new CourseStatusAltCallback(this).postSigned("crfa", "saveCourse", params);
    }

    public void requestOssSTSConfig() {

        HashMap<String, String> params = new HashMap<>();

        new OssStsConfigCallback(this).postSigned("crfa", "getOssSTSConfig", params);
    }

    public void getUserCoursesPaged(int status, int pageNo, int pageSize) {

        HashMap<String, String> params = new HashMap<>();

        params.put("type", status + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        new ListCoursesCallback2(this).postSigned("crfa", "getUserCourses", params);
    }

    public void getUserUpCourseDetailAlt(String uuid) {

        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);


        new UserUpCourseDetailRawCallback(this).postSigned("crfa", "getUserUpCourseDetail", params);
    }

    public void deleteCourse(String uuids, int status) {
        HashMap<String, String> params = new HashMap<>();

        // Several uuids are passed as one string under uuids, together with the status.
        params.put("uuids", uuids);
        params.put("status", status + "");

        new CourseGradeStatusCallback(this).postSigned("crfa", "deleteCourse", params);
    }

    public void initCourse() {
        HashMap<String, String> params = new HashMap<>();

        new InitCourseCallback(this).postSigned("crfa", "initCourse", params);
    }

    public void listUpCourses(int status, int pageNo, int pageSize) {

        HashMap<String, String> params = new HashMap<>();

        // listUpCourses, listUpCoursesPaged, listUpCoursesFiltered and listUpCoursesSorted all
        // send these same status and page fields to getUserUpCourseList. They differ only in which
        // callback class handles the reply.
        params.put("status", status + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        new UserUpCourseListCallback(this).postSigned("crfa", "getUserUpCourseList", params);
    }

    public void offlineCourseByUser(String uuid) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);

        new OfflineCourseByUserCallback(this).postSigned("crfa", "offlineCourseByUser", params);
    }

    public void listUpCoursesPaged(int status, int pageNo, int pageSize) {

        HashMap<String, String> params = new HashMap<>();

        params.put("status", status + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        new UserUpCourseListAltCallback(this).postSigned("crfa", "getUserUpCourseList", params);
    }

    public void deleteAttachment(String uuid) {
        HashMap<String, String> params = new HashMap<>();

        params.put("uuid", uuid);

        new BaseDataFlagCallback(this).postSigned("crfa", "deleteAttachment", params);
    }

    public void listUpCoursesFiltered(int status, int pageNo, int pageSize) {

        HashMap<String, String> params = new HashMap<>();

        params.put("status", status + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        new UserUpCourseListSecondCallback(this).postSigned("crfa", "getUserUpCourseList", params);
    }

    public void getChapterDetail(String id) {
        HashMap<String, String> params = new HashMap<>();

        // As in listNormalCourses, the id is already a String, so a null id is sent as "null".
        params.put("id", id + "");

        new ChapterDetailHandler(this).postSigned("crfa", "getChapterDetail", params);
    }

    public void listUpCoursesSorted(int status, int pageNo, int pageSize) {

        HashMap<String, String> params = new HashMap<>();

        params.put("status", status + "");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");


        new UserUpCourseListThirdCallback(this).postSigned("crfa", "getUserUpCourseList", params);
    }
}
