// Stand-in for Tencent IM's TIMConversationType: only group conversations are used.
package com.tencent;

public enum TIMConversationType {
    Group
}
