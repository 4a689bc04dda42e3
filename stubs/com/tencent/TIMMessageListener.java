// Stand-in for Tencent IM's TIMMessageListener: receives the messages of the joined groups.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** true stops the messages from reaching the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
