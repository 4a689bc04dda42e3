/*
 * A list of comments beside a separate totalCnt field that is not computed from the list.
 */
package com.zendanix.fingame_android.model.crfa;

import java.io.Serializable;
import java.util.List;

/**
 *
 {
 "commentList": [评论列表],
 "totalCnt": 总数量
 }
 */
public class ListCommentModel implements Serializable {

    public List<CommentModel> commentList;
    public int totalCnt; //总数量

}
