package com.daltedex.lamech.push;

/** The vendor push services Lamech can deliver through. */
public enum Channel {
    MI_PUSH, OPPO, VIVO, HUAWEI, TPUSH
}
