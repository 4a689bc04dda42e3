/*
 * Serializable user profile, nested in HomeModel as userInfo. Fields are filled by name from the
 * server response, so sample keys without a field here, such as lastSelectedCatId and userType,
 * are not kept.
 */
package com.zendanix.fingame_android.model.user;

import com.zendanix.fingame_android.model.quiz.CategoryModel;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfoModel implements Serializable {


    /*{
		"vipExpireVersion": 1485936000000,		                [会员过期时间]
		"lastSelectedCatId": 10101,                             [用户上次选择分类ID]
		"nickName": "",
		"headImg": "",	                                        [用户头像]
		"email": "",
		"birthYear": 1900,
		"sex": 1,                                               [1：男；2：女；3：未知]
		"authorTitle": "",                                      [QA时显示；[分割title和正文]
		"realName": "",
		"vipFlg": 0,                                            [该用户是否购买过vip 0未购买过，>0购买过（不管是否过期了）]
		"telNo": "",
		"categories": [{"id":10201,"name":"注册会计师_审计"},{"id":10101,"name":"注册会计师_综合阶段"}]，
		"userType": 0                                           [用户类型：0-默认就是用来获取用户不属于其他类型的；1-测试账号；
                                                                                  2-QA账号（邀请才有权限，主要体现在交流时的语音消息免费听）
		}*/

    public String nickName;
    public String headImg;
    public String email;
    public int birthYear;
    /**
     * Defaults to 3 (unknown), so a response without sex still reads as unknown rather than 0; 1
     * is male and 2 is female.
     */
    public int sex = 3;
    public String authorTitle; //title名
    public String realName;
    /**
     * A value above 0 means VIP was bought at some point, expired or not, so use vipExpireTime for
     * current status.
     */
    public int vipFlg;
    public long vipExpireTime;
    public String telNo;
    /**
     * Holds CategoryModel entries keyed by id, e.g. id 10101 with its name.
     */
    public ArrayList<CategoryModel> categories;
}
