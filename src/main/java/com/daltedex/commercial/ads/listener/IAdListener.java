/*
 * Adds click and disable callbacks to the fetch-result callbacks it inherits.
 */
package com.daltedex.commercial.ads.listener;

public interface IAdListener extends IFetchAdListener {
    void onAdClick();

    void onAdDisable();
}
