// Stand-in for Tencent IM's TIMFriendGenderType.
package com.tencent;

public enum TIMFriendGenderType {
    Unknown
}
