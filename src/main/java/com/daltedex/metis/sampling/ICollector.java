package com.daltedex.metis.sampling;

public interface ICollector {
    void collect();

    boolean isIntervalValid();

    boolean unlucky();
}
