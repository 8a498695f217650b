package com.daltedex.smartdialer.rxbus;

/**
 * The main screen's pager moved to the page at position.
 */
public class TPDTabPageChangeEvent {

    public final int position;

    public TPDTabPageChangeEvent(int position) {
        this.position = position;
    }
}
