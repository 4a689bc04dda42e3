package com.zendanix.fingame_android.record.recorder;

/**
 * Thrown when a recorder is used after releaseAllResources.
 */
public class AlreadyUsedException extends Exception {

    public AlreadyUsedException() {
        super("The recorder has released its resources and cannot record again");
    }
}
