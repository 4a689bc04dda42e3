// Stand-in for the app's server: the crfa controller (chapters, albums, courses, comments,
// favourites, progress, the user's own works), CRFA exercises, authors and questions (author, qa).
package server;

import static server.FakeServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CourseActions {

    /** upStatus of a user's own work as CourseMyAddDetailActivity reads it: draft (or taken offline), under review, published, refused. */
    static final int DRAFT = 1, REVIEW = 2, ONLINE = 3, REFUSED = 4;

    static void register() {
        // ---- chapters (CRFA, belongFlg 1) and albums (belongFlg 0)
        on("crfa/listNormalChapters", r -> o("chapters", page(chapters(r.user, 0, -1), r, 20)));
        on("crfa/listChapters", r -> {
            int level = r.num("crfaLevel", 1);
            return o("chapters", page(chapters(r.user, 1, level), r, 20), "userProgress", progress(r.user, level));
        });
        on("crfa/getChapterDetail", r -> album(chapter(r.str("id")), r.user));
        on("crfa/listNormalCourses", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : all("courses")) {
                boolean inChapter = r.str("chapterId", null) == null || same(c.get("chapterId"), r.str("chapterId"));
                boolean tagged = r.str("labelId", null) == null || has(a(c, "labelIds"), r.str("labelId"));
                if (published(c) && inChapter && tagged && (r.str("chapterId", null) != null || i(chapterOf(c), "belongFlg") != 1)) {
                    list.add(courseView(c, r.user));
                }
            }
            return o("courseList", page(list, r, 20), "hotLabes", arr(QuizActions.pick(all("labels"), "hotFlg", 1)));
        });
        on("crfa/listCourses", r -> courseList(r, coursesOf(chapter(r.str("chapterId")))));
        on("crfa/getUserCourses", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : all("courses")) {
                if (has(a(r.user, r.num("type", 1) == 2 ? "marks" : "paidCourses"), s(c, "uuid"))) {
                    list.add(c);
                }
            }
            return courseList(r, list);
        });

        // ---- one course
        on("crfa/detailCourse", r -> detail(course(r.str("uuid")), r.user));
        on("crfa/listCourseComments", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : where("comments", "courseUuid", s(course(r.str("uuid")), "uuid"))) {
                JsonObject u = find("users", "userId", l(m, "userId"));
                JsonObject v = copy(m).getAsJsonObject();
                v.addProperty("userName", s(u, "nickName"));
                v.addProperty("headImg", s(u, "headImg"));
                v.addProperty("userTitle", s(u, "authorTitle"));
                list.add(0, v);
            }
            return o("commentList", page(list, r, 20), "totalCnt", list.size());
        });
        on("crfa/commentCourse", r -> {
            JsonObject c = course(r.str("uuid"));
            String text = r.need("content", "评论内容不能为空");
            if (text.length() > 1000) {
                throw new Fail(-1, "评论内容过长，不能超过一千个字符");
            }
            if (!open(c, r.user)) {
                throw new Fail(-1, "购买课程后才能评论");
            }
            insert("comments", o("id", newId(), "courseUuid", s(c, "uuid"), "courseId", l(c, "id"), "userId", r.uid(),
                    "content", text, "status", 1, "createTime", now(), "updateTime", now()));
            return null;
        });
        on("crfa/markCourse", r -> {
            JsonObject c = course(r.str("uuid"));
            JsonArray marks = a(r.user, "marks");
            remove(marks, s(c, "uuid"));
            if (r.num("markFlg", 0) == 1) {
                marks.add(s(c, "uuid"));
            }
            return null;
        });
        on("crfa/cancelMark", r -> {
            String uuids = r.need("uuids", "请选择要删除的收藏");
            if ("-1".equals(uuids)) {
                r.user.add("marks", new JsonArray());
            }
            for (String uuid : UserActions.split(uuids)) {
                remove(a(r.user, "marks"), uuid);
            }
            return null;
        });
        on("crfa/attitudeForCourse", r -> {
            JsonObject c = course(r.str("uuid"));
            int flg = r.num("attitudeFlg", 0);
            JsonObject attitudes = obj(r.user, "attitudes");
            if (flg != 1 && flg != 2 || !open(c, r.user)) {
                throw new Fail(-1, "购买课程后才能评价");
            }
            if (attitudes.has(s(c, "uuid"))) {
                throw new Fail(-1, "您已评价过本课程");
            }
            attitudes.addProperty(s(c, "uuid"), flg);
            c.addProperty(flg == 1 ? "goodNum" : "badNum", i(c, flg == 1 ? "goodNum" : "badNum") + 1);
            return null;
        });
        on("crfa/updateCourseProgress", r -> {
            JsonObject c = course(r.str("uuid"));
            JsonObject watched = obj(r.user, "watched");
            // the app sends the part watched as a ratio (0.5 = half); it is kept as a percent
            double percent = Math.max(0, Math.min(100, r.dbl("progressPercent", 0) * 100));
            if (!watched.has(s(c, "uuid"))) {
                c.addProperty("watchedNum", i(c, "watchedNum") + 1);
            }
            watched.addProperty(s(c, "uuid"), Math.max(percent, d(watched, s(c, "uuid"))));
            return null;
        });
        on("crfa/downloadMaterial", r -> {
            JsonObject ch = chapter(r.str("chapterId"));
            String email = r.need("userEmail", "请填写正确的邮箱地址");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(-1, "请填写正确的邮箱地址");
            }
            for (JsonObject c : coursesOf(ch)) {
                if (!open(c, r.user)) {
                    throw new Fail(-1, "请先购买全部课程");
                }
            }
            for (JsonObject m : where("mails", "userId", r.uid())) {
                if (now() - l(m, "createTime") < 60000) {
                    throw new Fail(-131, "请不要频繁操作");
                }
            }
            insert("mails", o("userId", r.uid(), "chapterId", l(ch, "id"), "email", email, "createTime", now()));
            r.user.addProperty("email", email);
            return null;
        });
        on("crfa/userCrfaProgress", r -> {
            JsonObject p = progress(r.user, r.num("crfaLevel", 1));
            double need = d(db.getAsJsonObject("crfa"), "needQuizCorrectPer");
            boolean passed = i(p, "totalCourseNum") > 0 && i(p, "watchedCourseNum") == i(p, "totalCourseNum")
                    && i(p, "doneCaseNum") == i(p, "totalCaseNum")
                    && 1.0 * i(p, "correctCaseNum") / Math.max(1, i(p, "totalCaseNum")) >= need;
            return o("userProgress", p, "hasCert", passed ? 1 : 0, "hasIdAuth", s(r.user, "idCardNo") == null ? 0 : 1,
                    "needQuizCorrectPer", need);
        });
        on("crfa/userStatis", r -> {
            int video = 0, audio = 0;
            for (java.util.Map.Entry<String, JsonElement> w : obj(r.user, "watched").entrySet()) {
                JsonObject c = find("courses", "uuid", w.getKey());
                video += c != null && i(c, "attType") == 0 ? 1 : 0;
                audio += c != null && i(c, "attType") == 1 ? 1 : 0;
            }
            JsonObject perf = coursePerformance(r.user);
            return o("watchedVideoNum", video, "watchedAudioNum", audio, "watchedNum", video + audio,
                    "paidCourseCnt", i(perf, "paidCourseCnt"), "spentCoinNum", i(r.user, "spentCoinNum"),
                    "spentCoin", i(r.user, "spentCoin"), "spentCardNum", i(r.user, "spentCardNum"),
                    "spentCardVal", i(r.user, "spentCardVal"));
        });

        // ---- CRFA exercises
        on("quiz/getCrfaQuizsByChapter", r -> {
            JsonObject ch = chapter(r.str("chapterId"));
            JsonArray list = new JsonArray();
            for (JsonObject q : exercises(ch)) {
                JsonObject v = QuizActions.answerQuiz(q);
                JsonObject done = obj(obj(r.user, "exercises"), s(q, "quizId"));
                v.addProperty("chapterName", s(ch, "name"));
                v.addProperty("doneCnt", i(done, "doneCnt"));
                v.addProperty("correctCnt", i(done, "correctCnt"));
                v.addProperty("failCnt", i(done, "failCnt"));
                v.addProperty("lastAnswer", i(done, "lastAnswer"));
                list.add(v);
            }
            return o("quizList", list, "chapter", chapterView(ch, r.user), "sequenceExercise", sequence(r.user, ch));
        });
        on("quiz/commitCrfaQuizAnswer", r -> {
            JsonObject q = get("quizzes", "uuid", r.str("uuid"), "题目不存在");
            JsonObject ch = chapter(s(q, "chapterId"));
            if (!unlocked(ch, r.user)) {
                throw new Fail(-1, "您还没解锁本章练习题");
            }
            int answer = r.num("answer", 0);
            boolean right = answer == i(q, "correctAnswer");
            JsonObject done = obj(obj(r.user, "exercises"), s(q, "quizId"));
            done.addProperty("doneCnt", i(done, "doneCnt") + 1);
            done.addProperty(right ? "correctCnt" : "failCnt", i(done, right ? "correctCnt" : "failCnt") + 1);
            done.addProperty("lastAnswer", answer);
            if (r.num("seqFlg", 0) == 1) {
                JsonObject seq = obj(obj(r.user, "sequences"), s(ch, "id"));
                seq.addProperty("doneCnt", i(seq, "doneCnt") + 1);
                seq.addProperty(right ? "correctCnt" : "failCnt", i(seq, right ? "correctCnt" : "failCnt") + 1);
                seq.addProperty("lastQuizId", l(q, "quizId"));
                seq.addProperty("lastQuizSeq", exercises(ch).indexOf(q));
                if (r.num("finishFlg", 0) == 1) {
                    seq.addProperty("finishFlg", 1);
                }
            }
            return null;
        });

        // ---- the user's own works
        on("crfa/initCourse", r -> {
            // A work made by an upload of a new recording (uuid "0") is the one the editor opens next.
            JsonObject work = find("courses", "uploadedNew", r.uid());
            if (work != null) {
                work.remove("uploadedNew");
            }
            return upDetail(work != null ? work : newWork(r.user), r.user);
        });
        on("crfa/getUserUpCourseDetail", r -> upDetail(work(r), r.user));
        on("crfa/getUserUpCourseList", r -> {
            int status = r.num("status", ONLINE);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : where("courses", "ownerId", r.uid())) {
                if (i(c, "upStatus") == status) {
                    list.add(courseView(c, r.user));
                }
            }
            return o("courseList", page(list, r, 20));
        });
        on("crfa/saveCourse", r -> {
            JsonObject c = work(r);
            if (i(c, "upStatus") != DRAFT && i(c, "upStatus") != REFUSED) {
                throw new Fail(-1, "请先下架再编辑");
            }
            for (String k : new String[]{"title", "brief", "inCategories"}) {
                if (r.str(k, null) != null) {
                    c.addProperty(k, r.str(k));
                }
            }
            if (r.str("crazyCoin", null) != null) {
                int price = r.num("crazyCoin", 0);
                c.addProperty("crazyCoin", Math.max(0, price));
                c.addProperty("isFree", price <= 0 ? 1 : 0);
            }
            if (r.str("labelNames", null) != null) {
                JsonArray ids = new JsonArray();
                for (String name : UserActions.split(r.str("labelNames"))) {
                    JsonObject label = find("labels", "labelName", name);
                    if (label == null) {
                        label = insert("labels", o("id", newId(), "labelName", name, "hotFlg", 0, "status", 1));
                    }
                    ids.add(l(label, "id"));
                }
                c.add("labelIds", ids);
            }
            if (r.num("status", 1) == 2) {
                if (s(c, "title") == null || s(c, "title").isEmpty()) {
                    throw new Fail(-1, "作品标题不能为空");
                }
                if (a(c, "attachments").size() == 0) {
                    throw new Fail(-1, "请先录制并上传作品");
                }
                c.addProperty("upStatus", REVIEW);
            }
            c.addProperty("updateTime", now());
            return null;
        });
        on("crfa/offlineCourseByUser", r -> {
            JsonObject c = work(r);
            if (i(c, "upStatus") != ONLINE && i(c, "upStatus") != REVIEW) {
                throw new Fail(-1, "作品未上架");
            }
            c.addProperty("upStatus", DRAFT);
            c.addProperty("status", 0);
            return null;
        });
        on("crfa/deleteCourse", r -> {
            String uuids = r.need("uuids", "请选择要删除的作品");
            int status = r.num("status", DRAFT);
            for (JsonObject c : where("courses", "ownerId", r.uid())) {
                if (i(c, "upStatus") == status && ("-1".equals(uuids) || UserActions.split(uuids).contains(s(c, "uuid")))) {
                    t("courses").remove(c);
                }
            }
            return null;
        });
        on("crfa/deleteAttachment", r -> {
            JsonObject c = work(r);
            c.add("attachments", new JsonArray());
            c.addProperty("attType", -1);
            c.addProperty("allTime", 0);
            return null;
        });
        on("crfa/uploadGuideImg", r -> {
            JsonObject c = work(r);
            if (r.files.isEmpty()) {
                throw new Fail(-1, "没有收到图片");
            }
            c.addProperty("guideImg", UserActions.store(r, "guideImg", s(c, "uuid")));
            return null;
        });
        // The key id, secret and security token are random strings made by this stub, not
        // temporary credentials issued by Alibaba Cloud STS, so OSS would reject requests signed
        // with them.
        on("crfa/getOssSTSConfig", r -> o("accessKeyId", "STS." + token(6), "accessKeySecret", token(12),
                "expiration", "" + (now() + 3600000), "bucket", "fingame-course", "baseDir", "course/" + r.uid() + "/",
                "securityToken", token(24), "callbackUrl", baseUrl + "oss/callback"));

        // ---- authors and questions
        on("author/getAuthorInfo", r -> get("authors", "id", r.str("authorId"), "作者不存在"));
        on("qa/getAuthorQuestions", r -> {
            JsonObject author = get("authors", "id", r.str("authorId"), "作者不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : where("questions", "authorId", l(author, "id"))) {
                if (i(q, "status") >= 0 && (i(q, "privateFlg") == 0 || l(q, "userId") == r.uid())) {
                    list.add(0, question(q, r.user));
                }
            }
            return page(list, r, 20);
        });
        on("qa/getUserQuestions", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : where("questions", "userId", r.uid())) {
                int filter = r.num("filterVal", 0);
                if (filter == 0 || (filter == 1) == (q.has("answerInfo") && q.get("answerInfo").isJsonObject())) {
                    list.add(0, question(q, r.user));
                }
            }
            return page(list, r, 20);
        });
        on("qa/commitQuestion", r -> {
            JsonObject author = get("authors", "id", r.str("authorId"), "作者不存在");
            if (i(author, "qaStatus") <= 0) {
                throw new Fail(-1, "该作者暂不接受提问");
            }
            String text = r.need("question", "问题不能为空");
            int money = r.num("money", 0);
            if (money > 0) {
                MoneyActions.pay(r.user, money, "向" + s(author, "authorName") + "提问");
            }
            insert("questions", o("id", newId(), "question", text, "userId", r.uid(), "createTime", now(),
                    "authorId", l(author, "id"), "privateFlg", r.num("privateFlg", 0), "status", 0, "money", money,
                    "comeFrom", r.num("comeFrom", 0), "relatedId", r.str("relatedId", "")));
            return null;
        });
    }

    // ---------------------------------------------------------------- lookups

    static JsonObject course(String uuid) {
        return get("courses", "uuid", uuid, "课程不存在");
    }

    static JsonObject chapter(String id) {
        return get("chapters", "id", id, "专辑不存在");
    }

    static JsonObject chapterOf(JsonObject c) {
        return find("chapters", "id", l(c, "chapterId"));
    }

    static boolean published(JsonObject c) {
        return c.has("ownerId") ? i(c, "upStatus") == ONLINE : i(c, "status") == 1;
    }

    static List<JsonObject> coursesOf(JsonObject ch) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : where("courses", "chapterId", l(ch, "id"))) {
            if (published(c)) {
                list.add(c);
            }
        }
        list.sort((x, y) -> Integer.compare(i(x, "seq"), i(y, "seq")));
        return list;
    }

    static List<JsonObject> exercises(JsonObject ch) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : where("quizzes", "chapterId", l(ch, "id"))) {
            if ("crfa".equals(s(q, "game"))) {
                list.add(q);
            }
        }
        return list;
    }

    static JsonObject work(Req r) {
        JsonObject c = course(r.str("uuid"));
        if (l(c, "ownerId") != r.uid()) {
            throw new Fail(-1, "作品不存在");
        }
        return c;
    }

    static JsonObject obj(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonObject()) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    static boolean paid(JsonObject c, JsonObject u) {
        return has(a(u, "paidCourses"), s(c, "uuid"));
    }

    /** Free, bought, or the user's own. */
    static boolean open(JsonObject c, JsonObject u) {
        return i(c, "isFree") == 1 || paid(c, u) || l(c, "ownerId") == l(u, "userId") && c.has("ownerId");
    }

    static boolean unlocked(JsonObject ch, JsonObject u) {
        for (JsonObject c : coursesOf(ch)) {
            if (!open(c, u)) {
                return false;
            }
        }
        return true;
    }

    /** The courses a purchase covers: the one named, or every one of the chapter not yet owned. */
    static List<JsonObject> toBuy(JsonObject u, String chapterId, String uuid) {
        List<JsonObject> list = new ArrayList<>();
        if (uuid != null) {
            JsonObject c = course(uuid);
            if (open(c, u)) {
                throw new Fail(-1, "您已购买过该课程");
            }
            list.add(c);
            return list;
        }
        for (JsonObject c : coursesOf(chapter(chapterId))) {
            if (!open(c, u)) {
                list.add(c);
            }
        }
        if (list.isEmpty()) {
            throw new Fail(-1, "您已购买全部课程");
        }
        return list;
    }

    /** Records bought courses (and the album when bought whole); the owners earn their price. */
    static void own(JsonObject u, List<JsonObject> courses, JsonObject chapter, boolean whole) {
        for (JsonObject c : courses) {
            a(u, "paidCourses").add(s(c, "uuid"));
            JsonObject owner = c.has("ownerId") ? find("users", "userId", l(c, "ownerId")) : null;
            if (owner != null && i(c, "crazyCoin") > 0) {
                MoneyActions.credit(owner, "platformBonus", i(c, "crazyCoin"), MoneyActions.AWARD, "作品《" + s(c, "title") + "》售出");
                c.addProperty("income", d(c, "income") + i(c, "crazyCoin"));
            }
        }
        if (whole && chapter != null) {
            a(u, "paidChapters").add(l(chapter, "id"));
        }
    }

    // ---------------------------------------------------------------- views

    static JsonArray authors(JsonObject ch) {
        JsonArray list = new JsonArray();
        for (JsonElement id : a(ch, "authorIds")) {
            JsonObject author = find("authors", "id", id.getAsString());
            if (author != null) {
                list.add(author);
            }
        }
        return list;
    }

    static JsonArray labels(JsonObject c) {
        JsonArray list = new JsonArray();
        for (JsonElement id : a(c, "labelIds")) {
            JsonObject label = find("labels", "id", id.getAsString());
            if (label != null) {
                list.add(label);
            }
        }
        return list;
    }

    /** ChapterModel. */
    static JsonObject chapterView(JsonObject ch, JsonObject u) {
        JsonObject v = copy(ch).getAsJsonObject();
        List<JsonObject> courses = coursesOf(ch);
        int mine = 0, doneCases = 0;
        for (JsonObject c : courses) {
            mine += open(c, u) ? 1 : 0;
        }
        for (JsonObject q : exercises(ch)) {
            doneCases += i(obj(obj(u, "exercises"), s(q, "quizId")), "doneCnt") > 0 ? 1 : 0;
        }
        v.addProperty("totalCourseCnt", courses.size());
        v.addProperty("userCourseCnt", mine);
        v.addProperty("totalCaseCnt", exercises(ch).size());
        v.addProperty("userCaseCnt", doneCases);
        v.add("authors", authors(ch));
        return v;
    }

    /** AlbumDetailModel. */
    static JsonObject album(JsonObject ch, JsonObject u) {
        JsonObject v = chapterView(ch, u);
        int all = 0;
        for (JsonObject c : coursesOf(ch)) {
            all += i(c, "crazyCoin");
        }
        boolean unlocked = unlocked(ch, u);
        v.addProperty("courseCnt", i(v, "totalCourseCnt"));
        v.addProperty("allCoin", all);
        v.addProperty("discountCoin", i(ch, "discountCoin") > 0 ? i(ch, "discountCoin") : all);
        v.addProperty("freeFlg", all == 0 ? 1 : 0);
        v.addProperty("paidFlg", unlocked ? 1 : 0);
        v.addProperty("completeFlg", unlocked ? 1 : 0);
        v.addProperty("caseUnLockFlg", unlocked ? 1 : 0);
        return v;
    }

    /** CourseModel as listed. */
    static JsonObject courseView(JsonObject c, JsonObject u) {
        JsonObject v = copy(c).getAsJsonObject();
        v.remove("attachments");
        JsonObject watched = obj(u, "watched");
        v.add("labels", labels(c));
        v.add("author", author(c));
        v.addProperty("paidFlg", open(c, u) ? 1 : 0);
        v.addProperty("selfFlg", c.has("ownerId") && l(c, "ownerId") == l(u, "userId") ? 1 : 0);
        v.addProperty("watchedFlg", watched.has(s(c, "uuid")) ? 1 : 0);
        v.addProperty("watchProgress", d(watched, s(c, "uuid")));
        v.addProperty("status", c.has("ownerId") ? i(c, "upStatus") : i(c, "status"));
        return v;
    }

    static JsonObject author(JsonObject c) {
        JsonObject author = find("authors", "id", l(c, "authorId"));
        return author != null ? author : c.has("ownerId") ? UserActions.authorOf(find("users", "userId", l(c, "ownerId"))) : null;
    }

    static JsonArray attachments(JsonObject c) {
        JsonArray list = new JsonArray();
        if (c.has("ownerId")) {
            list = copy(a(c, "attachments")).getAsJsonArray();
        } else if (i(c, "attType") >= 0) {
            list.add(o("id", l(c, "id"), "relatedId", l(c, "id"), "type", i(c, "attType"), "attName", s(c, "title"),
                    "attUrl", baseUrl + "h5/media?id=" + s(c, "uuid"), "usedIn", 1, "status", 1,
                    "createTime", l(c, "createTime"), "updateTime", l(c, "createTime")));
        }
        return list;
    }

    /** DetailCourseModel. */
    static JsonObject detail(JsonObject c, JsonObject u) {
        JsonObject v = courseView(c, u);
        JsonObject ch = chapterOf(c);
        List<JsonObject> siblings = ch == null ? new ArrayList<>() : coursesOf(ch);
        int at = siblings.indexOf(c);
        JsonObject pre = at > 0 ? siblings.get(at - 1) : null, next = at >= 0 && at + 1 < siblings.size() ? siblings.get(at + 1) : null;
        JsonObject attitudes = obj(u, "attitudes");
        v.addProperty("chapterName", s(ch, "name"));
        v.addProperty("markFlg", has(a(u, "marks"), s(c, "uuid")) ? 1 : 0);
        v.addProperty("watchedSeconds", (int) (d(obj(u, "watched"), s(c, "uuid")) * l(c, "allTime") / 100));
        v.addProperty("completePercent", d(obj(u, "watched"), s(c, "uuid")) / 100);
        v.addProperty("preCourseUuid", pre == null ? "" : s(pre, "uuid"));
        v.addProperty("nextCourseUuid", next == null ? "" : s(next, "uuid"));
        v.addProperty("preCourseAttType", pre == null ? -1 : i(pre, "attType"));
        v.addProperty("nextCourseAttType", next == null ? -1 : i(next, "attType"));
        v.addProperty("caseUnLockFlg", ch != null && unlocked(ch, u) ? 1 : 0);
        v.addProperty("specialFlg", i(ch, "specialFlg"));
        v.addProperty("userSatisfaction", attitudes.has(s(c, "uuid")) ? attitudes.get(s(c, "uuid")).getAsInt() : 0);
        v.add("courseAttachments", attachments(c));
        v.add("chapter", ch == null ? null : album(ch, u));
        JsonArray others = new JsonArray();
        for (JsonObject x : siblings) {
            if (x != c && others.size() < 3) {
                others.add(courseView(x, u));
            }
        }
        v.add("suggestCourses", others);
        v.add("suggestChapters", suggestChapters(u, 2));
        JsonArray quizzes = new JsonArray();
        for (JsonObject q : where("quizzes", "courseUuid", s(c, "uuid"))) {
            quizzes.add(QuizActions.quizView(q, u, null));
        }
        v.add("suggestQuizs", quizzes);
        return v;
    }

    /** ListCourseModel: the courses and what buying the rest would take. */
    static JsonObject courseList(Req r, List<JsonObject> courses) {
        JsonObject u = r.user;
        List<JsonObject> views = new ArrayList<>();
        int need = 0, paidAll = 1;
        for (JsonObject c : courses) {
            views.add(courseView(c, u));
            if (!open(c, u)) {
                need += i(c, "crazyCoin");
                paidAll = 0;
            }
        }
        int cardCoin = Math.max(1, i(db.getAsJsonObject("crfa"), "cardCoin"));
        int byCards = Math.min(need / cardCoin, i(u, "cards"));
        JsonObject ch = find("chapters", "id", r.str("chapterId", "-"));
        return o("courseList", page(views, r, 50), "userEmail", s(u, "email"), "needPaidAmt", need,
                "needSubCardVal", byCards, "card2CoinVal", byCards * cardCoin, "cardUsableVal", i(u, "cards"),
                "userBalance", MoneyActions.balance(u), "allPaidFlg", paidAll,
                "caseUnLockFlg", ch != null && unlocked(ch, u) ? 1 : 0, "type", r.num("type", 0));
    }

    static List<JsonObject> chapters(JsonObject u, int belongFlg, int level) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ch : where("chapters", "belongFlg", belongFlg)) {
            if (i(ch, "status") == 1 && (level < 0 || i(ch, "crfaLevel") == level)) {
                list.add(chapterView(ch, u));
            }
        }
        list.sort((x, y) -> Integer.compare(i(x, "seq"), i(y, "seq")));
        return list;
    }

    /** UserProgressModel of a CRFA level. */
    static JsonObject progress(JsonObject u, int level) {
        int courses = 0, watched = 0, cases = 0, done = 0, right = 0;
        for (JsonObject ch : where("chapters", "belongFlg", 1)) {
            if (i(ch, "crfaLevel") != level) {
                continue;
            }
            for (JsonObject c : coursesOf(ch)) {
                courses++;
                watched += d(obj(u, "watched"), s(c, "uuid")) >= 90 ? 1 : 0;
            }
            for (JsonObject q : exercises(ch)) {
                JsonObject x = obj(obj(u, "exercises"), s(q, "quizId"));
                cases++;
                done += i(x, "doneCnt") > 0 ? 1 : 0;
                right += i(x, "lastAnswer") == i(q, "correctAnswer") ? 1 : 0;
            }
        }
        return o("totalCourseNum", courses, "watchedCourseNum", watched, "totalCaseNum", cases,
                "doneCaseNum", done, "correctCaseNum", right);
    }

    static JsonObject sequence(JsonObject u, JsonObject ch) {
        JsonObject seq = obj(obj(u, "sequences"), s(ch, "id"));
        return o("id", l(ch, "id"), "chapterId", l(ch, "id"), "userId", l(u, "userId"), "totalCnt", exercises(ch).size(),
                "doneCnt", i(seq, "doneCnt"), "correctCnt", i(seq, "correctCnt"), "failCnt", i(seq, "failCnt"),
                "lastQuizId", l(seq, "lastQuizId"), "lastQuizSeq", seq.has("lastQuizSeq") ? i(seq, "lastQuizSeq") : -1, "finishFlg", i(seq, "finishFlg"),
                "timeoutCnt", 0);
    }

    static JsonObject upDetail(JsonObject c, JsonObject u) {
        JsonObject d = courseView(c, u);
        d.add("courseAttachments", attachments(c));
        d.add("categories", categories(s(c, "inCategories")));
        d.addProperty("labelNames", joinLabels(c));
        d.addProperty("status", i(c, "upStatus"));
        // Every category to choose from, the work's own marked focusedFlg 1 (the editor's field list).
        JsonArray all = new JsonArray();
        for (JsonObject cat : all("categories")) {
            JsonObject v = copy(cat).getAsJsonObject();
            v.addProperty("focusedFlg", UserActions.split(String.valueOf(s(c, "inCategories"))).contains(s(cat, "id")) ? 1 : 0);
            all.add(v);
        }
        return o("courseDetail", d, "categories", all);
    }

    static JsonArray categories(String ids) {
        JsonArray list = new JsonArray();
        for (String id : UserActions.split(ids == null ? "" : ids)) {
            JsonObject cat = find("categories", "id", id);
            if (cat != null) {
                list.add(cat);
            }
        }
        return list;
    }

    static String joinLabels(JsonObject c) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement label : labels(c)) {
            sb.append(sb.length() == 0 ? "" : ",").append(s(label.getAsJsonObject(), "labelName"));
        }
        return sb.toString();
    }

    static JsonObject question(JsonObject q, JsonObject viewer) {
        JsonObject v = copy(q).getAsJsonObject();
        JsonObject asker = find("users", "userId", l(q, "userId"));
        v.addProperty("headImg", s(asker, "headImg"));
        v.addProperty("nickName", s(asker, "nickName"));
        v.addProperty("sex", i(asker, "sex"));
        v.addProperty("vipFlg", asker == null ? 0 : UserActions.vip(asker));
        v.addProperty("selfFlg", l(q, "userId") == l(viewer, "userId") ? 1 : 0);
        // A question asked in a live room goes to the room's anchor.
        JsonObject live = find("lives", "id", l(q, "liveId"));
        JsonObject anchor = live == null || !live.has("anchor") ? null : live.getAsJsonObject("anchor");
        v.add("author", q.has("authorId") || anchor == null ? find("authors", "id", l(q, "authorId"))
                : o("authorName", s(anchor, "anchorName"), "authorTitle", s(anchor, "anchorTitle"), "headImg", s(anchor, "anchorImg")));
        return v;
    }

    static JsonArray suggestCourses(JsonObject u, int n) {
        JsonArray list = new JsonArray();
        for (JsonObject c : all("courses")) {
            if (list.size() < n && published(c) && !c.has("ownerId") && !open(c, u)) {
                list.add(courseView(c, u));
            }
        }
        return list;
    }

    static JsonArray suggestChapters(JsonObject u, int n) {
        JsonArray list = new JsonArray();
        for (JsonObject ch : chapters(u, 0, -1)) {
            if (list.size() < n) {
                list.add(ch);
            }
        }
        return list;
    }

    /** FcoursePerformanceModel. */
    static JsonObject coursePerformance(JsonObject u) {
        return o("paidCourseCnt", a(u, "paidCourses").size(), "watchedNum", obj(u, "watched").entrySet().size(),
                "spentCoin", i(u, "spentCoin"), "spentCardVal", i(u, "spentCardVal"));
    }

    static JsonObject newWork(JsonObject u) {
        return insert("courses", o("id", newId(), "uuid", "w" + token(8), "ownerId", l(u, "userId"),
                "authorId", l(UserActions.authorOf(u), "id"), "chapterId", 0, "title", "", "brief", "",
                "attType", -1, "isFree", 1, "crazyCoin", 0, "upStatus", DRAFT, "status", 0, "belongFlg", 0,
                "labelIds", new JsonArray(), "inCategories", "", "createTime", now(), "attachments", new JsonArray()));
    }

    /**
     * OSS calls this after storing a recorded work (the callback body the app gives OSS). The uuid
     * "0" is a recording made before its work exists: it makes a new draft, which initCourse gives.
     */
    static void ossCallback(JsonObject body) {
        JsonObject session = sessions.get(s(body, "ticket"));
        JsonObject c = find("courses", "uuid", s(body, "uuid"));
        if (session != null && c == null && "0".equals(s(body, "uuid"))) {
            c = newWork(find("users", "userId", s(session, "userId")));
            c.addProperty("uploadedNew", l(c, "ownerId"));
        }
        if (session == null || c == null || !same(c.get("ownerId"), s(session, "userId"))) {
            throw new Refuse(-1, "上传回调无效");
        }
        String name = String.valueOf(s(body, "originalFileName")).toLowerCase();
        int type = name.matches(".*\\.(mp3|aac|amr|m4a|wav)$") ? 1 : 0;
        JsonArray list = new JsonArray();
        list.add(o("id", newId(), "relatedId", l(c, "id"), "type", type, "attName", s(body, "originalFileName"),
                "attUrl", baseUrl + "h5/media?id=" + s(body, "newFileName"), "usedIn", 1, "status", 1,
                "createTime", now(), "updateTime", now()));
        c.add("attachments", list);
        c.addProperty("attType", type);
        // A recorded MP3 is 128 kbit/s, so its length follows from its size.
        c.addProperty("allTime", type == 1 ? l(body, "fileSize") / 16000 : 0);
        insert("uploads", o("id", newId(), "userId", l(c, "ownerId"), "usedIn", "course", "owner", s(c, "uuid"),
                "key", s(body, "newFileName"), "size", s(body, "fileSize"), "createTime", now()));
    }
}
