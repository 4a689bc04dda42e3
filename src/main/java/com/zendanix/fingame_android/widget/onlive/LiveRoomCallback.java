package com.zendanix.fingame_android.widget.onlive;

/**
 * The live room screen as its input dialog and its own controls see it.
 */
public interface LiveRoomCallback {

    /**
     * Text typed in the input dialog, to be sent to the room.
     */
    void onSendText(String text, boolean ifDeal);

    /**
     * A change of the room: 1 the user's PK answer is in, 2 a system message (type is its text),
     * 3 the PK entry ("0" hides it), 4 the stream ("1" playing, "2" waiting for the host).
     */
    void onWidgetStatusChanged(int status, String type);

    /**
     * The user asks to leave; open popups are closed first.
     */
    void onExitRequested();

    void onLiveFinished();
}
