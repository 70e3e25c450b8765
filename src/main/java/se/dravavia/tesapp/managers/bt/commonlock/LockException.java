package se.dravavia.tesapp.managers.bt.commonlock;

import java.io.IOException;

// This class and those extending it represents Bluetooth lock communication exceptions
// Any thrown exception indicates the communication failed.
public class LockException extends IOException {
    /**
     * Stays -1 when built from a message only, so -1 means no code was given.
     */
    public int errorCode = -1;

    public int getErrorCode() {
        return errorCode;
    }

    public LockException(int errorCode) {
        super("Error code: " + errorCode);
        this.errorCode = errorCode;
    }

    public LockException(String detailMessage) {
        super(detailMessage);
    }
}
