/*
 * Reward callbacks: dismissal, and the granted reward's amount and name.
 */
package com.eldedor.android.mediation.api;

public interface IIncentiveMaterialListener {
    void onDismissed();

    void onRewarded(float amount, String name);
}
