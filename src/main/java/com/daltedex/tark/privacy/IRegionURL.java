package com.daltedex.tark.privacy;

/** A page address of the privacy SDK (policy, agreement). */
public interface IRegionURL {
}
