package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.quiz.CategoryModel;

import java.io.Serializable;
import java.util.List;

/**
 "id": 1,                        ---标签id
 "createTime": 1471414908000,    ---创建时间
 "updateTime": 1471414908000,    ---更新时间
 "status": 1, 状态：0: 有效，1－无效。
 "labelName": "标签名称"          ---标签名称
 "hotFlg"：1 标签
 "categories":                   ---分类信息
 [
 {
 "id": 1,
 "createTime": 1471414908000,
 "deverseImg":  ---  createTime 创建时间 deverseImg 首页展示图
 "description": --- 占位分类描述
 "catEngNmae":--- 英文名称
 "brief": --- 首页展示介绍
 "status": --- 状态：0: 有效， 1－无效。
 "chapterCat": --- 是否属于章节专区分类 1: 是 0 否
 "seq":  --- 排序序号
 "parentCatId":  --- id
 "catName":  --- 分类名称
 }
 ]
 "inCategories": "20, 25", --- 映射的分类id，
 */
public class LabelModel implements Serializable{

	public long 			id;
	/**
	 * Epoch milliseconds, e.g. 1471414908000.
	 */
	public long 			createTime;
	public long 			updateTime;
	public String 			labelName;
	/**
	 * Comma-separated category ids; the sample "20, 25" has a space after the comma, so trim each
	 * part after splitting.
	 */
	public String 			inCategories;
	public List<CategoryModel>  categories;
	public int 				status;// 状态：0: 有效，1－无效。
	public int 				hotFlg;// 是否热门
	public int 				selectedFlg; //是否选中

}
