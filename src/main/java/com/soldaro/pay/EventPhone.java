/*
 * Immutable holder for one call-state integer, read back through getCallState.
 */
package com.soldaro.pay;

public class EventPhone {
    private int callSate;

    public EventPhone(int message) {
        this.callSate = message;
    }

    public int getCallState() {
        return callSate;
    }
}
