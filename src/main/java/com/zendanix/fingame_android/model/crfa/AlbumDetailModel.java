package com.zendanix.fingame_android.model.crfa;

import com.zendanix.fingame_android.model.user.AuthorModel;

import java.io.Serializable;
import java.util.List;

/**
 "id": 1, 课程系列id
 "name": "名称", 课程系列名称
 "coverImg": "封面图", 课程系列封面图
 "subTitle": "副标题", 课程系列副标题
 "brief": "简介", 课程系列简介
 "totalCourseCnt": 2, 课程总数量
 "totalCaseCnt": 2, 总案例数
 "userCourseCnt": 1, 用户一级观看数量
 "userCaseCnt": 1, 用户做案例数量
 "courseCnt": 1, 单例课程总数量
 "discountCoin": 1, 折后价格
 "allCoin": 2, 原价
 "completeFlg": 1, 是否学习完成
 "freeFlg": 1, 是否免费
 "paidFlg": 1, 是否已经付款
 "caseUnLockFlg" : 1, 案例是否解锁
 "specialFlg" : 1, 是否特例

 */
public class AlbumDetailModel implements Serializable {

    public long id;
    public String name;
    public String coverImg;
    public String subTitle;
    public String brief;
    public int totalCourseCnt;
    public int totalCaseCnt;
    /**
     * User counts against the totals above, e.g. userCourseCnt 1 of totalCourseCnt 2.
     */
    public int userCourseCnt;
    public int userCaseCnt;
    public int courseCnt;
    /**
     * Discounted and original prices in coins; in the sample allCoin 2 and discountCoin 1 save 1
     * coin.
     */
    public int discountCoin;
    public int allCoin;
    public int completeFlg;
    public int freeFlg;
    public int paidFlg; //  是否已经付款
    public int caseUnLockFlg;//是(1)否(0)已经解锁
    public int specialFlg; //是否特例
    public List<AuthorModel> authors; //作者列表
}
