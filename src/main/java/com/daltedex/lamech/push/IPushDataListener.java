package com.daltedex.lamech.push;

/** Gets the push data of the types it registered for. */
public interface IPushDataListener {
    void onDataReceived(DataType type, PushAnalyzeInfo info, String data);
}
