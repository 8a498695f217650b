package com.daltedex.module_callershow.util.RxBus.events;

/**
 * Asks the main screen to switch to the tab at targetIndex.
 */
public class TpdTabChangeEvent {

    private final int targetIndex;

    public TpdTabChangeEvent(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    public int getTargetIndex() {
        return targetIndex;
    }
}
