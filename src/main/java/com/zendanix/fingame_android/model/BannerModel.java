package com.zendanix.fingame_android.model;

import java.io.Serializable;

/**
 * "id": 10588,
 * 			"type": 6,
 * 			"brief": "测试信息",
 * 			"imgUrl": "/banner/ba6c3e6fdf934d2db465950c8c3f871f.jpg",
 * 			"createTime": 1469630708000,
 * 			"updateTime": 1469630708000,
 * 			"status": 0,
 * 			"seq": 0
 *
 * - 1级课程
 * - 2挑战
 * - 3学习
 * - 4答疑
 * - 5体验卡
 * - 6广告
 */
public class BannerModel implements Serializable{

	public int id;
	/**
	 * Codes 1 to 6 as listed in the class comment; the sample's 6 is an advert.
	 */
	public int type;
	public String brief;
	public String imgUrl;
	public String extraInfo;
	/**
	 * Epoch milliseconds, e.g. 1469630708000.
	 */
	public long createTime;
	public long updateTime;
	public int status;
	public int seq;


}
