package com.zendanix.fingame_android.model.quiz;

import java.io.Serializable;

/*type
                propResult
                createTime 1514884429000
                usableNum  0   --目前已用的，因为是按类别记录的
                usedNum 6      --已使用次数
                totalNum 6     --总共赠送的次数
                userId 105668
                appliedGameTypes 101,201
                name 全屏时间
                status 0->失败 ；1->成功
                used   1->已使用（现行）；0->未使用
                updateTime 1515047929000
                appliedCatIds 10101,10201
                description 道具描述
                appliedDifficultLevels 1,2
*/

public class QuizPropModel implements Serializable {

    public long userId;
    /**
     * Comma-separated, e.g. 101,201, so split it before comparing with an int. appliedCatIds and
     * appliedDifficultLevels use the same form.
     */
    public String appliedGameTypes;
    public int type;        //普通   101 超级
    public String name;     //全屏时间
    public String description;
    public int totalNum;
    /**
     * 1 means used and 0 unused. In the sample, totalNum 6 and usedNum 6 come with usableNum 0.
     */
    public int used;
    public String propResult;
    public long createTime;
    public long updateTime;
    public String appliedCatIds;            //具体分类
    public int usedNum;
    public int usableNum;                  //可用的次数
    public String appliedDifficultLevels;   //道具的难度
}
