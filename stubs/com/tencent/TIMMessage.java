// Stand-in for Tencent IM's TIMMessage: a list of parts, and the conversation it was sent in.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;

    /** 0 when the part is added. */
    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    /** Null until the message is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }
}
