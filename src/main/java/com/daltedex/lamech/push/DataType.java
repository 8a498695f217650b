package com.daltedex.lamech.push;

/** Kinds of push data a listener can register for. */
public enum DataType {
    RECOMMEND_ANDROID_PUSH_SCHEMA_V1
}
