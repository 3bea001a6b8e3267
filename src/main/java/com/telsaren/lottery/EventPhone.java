/*
 * Carries an integer phone call state that is set at construction and read with getCallState.
 */
package com.telsaren.lottery;

/*
            电话状态change事件
 */
public class EventPhone {
    private  int callSate=0;
    public  EventPhone(int callSate)
    {
        this.callSate=callSate;
    }
    public int getCallState()
    {
        return  callSate;
    }
}
