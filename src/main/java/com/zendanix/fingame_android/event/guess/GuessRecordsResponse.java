/*
 * Holds a list of GuessRecordsModel entries; the list stays null until set, since the constructor
 * only calls ApiResponse.
 */
package com.zendanix.fingame_android.event.guess;

import com.zendanix.fingame_android.event.ApiResponse;
import com.zendanix.fingame_android.model.guess.GuessRecordsModel;

import java.util.List;

public class GuessRecordsResponse extends ApiResponse {
    public List<GuessRecordsModel> records;
    public GuessRecordsResponse(int retCode, String retMsg) {
        super(retCode, retMsg);
    }
}
