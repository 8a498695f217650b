package com.daltedex.smartdialer.v6;

import rx.subjects.BehaviorSubject;

/**
 * The main screen's signals: the tab it starts on and each tab it switches to. A subscriber gets
 * the latest value at once.
 */
public class SignalCenter {

    public final BehaviorSubject<Integer> startingTabSignal = BehaviorSubject.create();
    public final BehaviorSubject<Integer> tabSwitchSignal = BehaviorSubject.create();

    public void onDestroy() {
        startingTabSignal.onCompleted();
        tabSwitchSignal.onCompleted();
    }
}
