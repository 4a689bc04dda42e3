package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.user.AuthorModel;

import java.io.Serializable;
import java.util.List;

public class ChapterModel implements Serializable {


	/**
	 * *
	 "name": "章节名称",
	 "coverImg": "封面图",
	 "subTitle": "副标题",
	 "belongFlg": 1,  是否属于用户
	 "status": 1,
	 "id": 6,
	 "brief": "",
	 "totalCourseCnt": 1,
	 "totalCaseCnt": 1,
	 "userCourseCnt": 1,
	 "userCaseCnt": 1
	 */

	public String name;
	public String coverImg;
	public String subTitle;
	public int belongFlg; //如果没有作案例，那么就是没有属于
	/**
	 * As a primitive int, a missing status reads as 0, the normal state; ListChaptersModel lists 1
	 * as locked and 2 as new.
	 */
	public int status; // 0 或者null 正常 undefined 锁定
	public int seq; //顺序

	public long id;
	public String brief;
	public int totalCourseCnt;
	public int totalCaseCnt;
	public int userCourseCnt;
	public int userCaseCnt;
	public List<AuthorModel> authors; //作者列表
	public int specialFlg; //是否特例
}
