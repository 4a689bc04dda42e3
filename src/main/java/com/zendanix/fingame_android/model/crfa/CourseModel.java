package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.user.AuthorModel;

import java.io.Serializable;
import java.util.List;

/**
 * [
 {
 "allTime": 133,
 "attType": 0,
 "brief": "",
 "chapterId": 1,
 "createTime": 1471414908000,
 "goodNum": 100,
 "paidFlg": 1,
 "updateTime": 0,
 "uuid": "5ba433cd242e4b89905bdf93391e96f8",
 "watchedNum": 0,
 "title": "课程标题"
 }
 {
 "createTime":1471414908000,
 "updateTime":0,
 "title":"","uuid":"5ba433cd242e4b89905bdf93391e96f8",
 "brief":"",<br/>
 "allTime":133,
 "attType":0,
 "paidFlg":1,
 "crazyCoin":null,
 "isFree":1
 "labels": [
 {
 "inCategories": "72,92",
 "createTime": 1471984795000,
 "updateTime": 1471984795000,
 "id": 1,
 "labelName": "医生",
 "status": 1
 },
 {
 "inCategories": "",
 "createTime": 1471985133000,
 "updateTime": 1471985133000,
 "id": 4,
 "labelName": "社交",
 "status": 1
 }
 ], // 课程的标签
 "watchedNum": 1000, //有多少个人观看
 "goodNum": 10, //有多少个赞
 "badNum": 20, //差评数量
 "watchedFlg":是否观看过
 "author": {...}// 作者信息

 */



public class CourseModel implements Serializable{


	public long createTime;
	/**
	 * Can be 0, as in the sample, so don't read it as a real date.
	 */
	public long updateTime;
	public String title;
	public String uuid;
	public String brief;
	public String guideImg;
	public long allTime;
	public int attType; // 0是音频 1录音 2视频
	public int paidFlg;
	/**
	 * The sample sends "crazyCoin":null; as a primitive int a null or missing price reads as 0, so
	 * 0 can't tell a free course from an absent price.
	 */
	public int crazyCoin; //直投课程 课程价格
	public int isFree; // 0定期 1特享推荐
	public int goodNum;
	public int badNum;
	public int watchedNum;
	public List<LabelModel> labels; //标签高频最多三个
	public long chapterId;
	public double income;
	public AuthorModel author;

	/**
	 * Neither appears in the sample JSON; both start false.
	 */
	public boolean enableSelected = false; //是否可以被选中
	public boolean isSelected = false; //是否被选中

	public int selfFlg;
	public int watchedFlg; //是否观看过
	public double watchProgress;  //观看进度条，百分比
    public int belongFlg;

	public String opReason; //原因


}
