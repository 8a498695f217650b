/*
 * Stand-in for the Kuaishou ad SDK (outside code): an ad image.
 */
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
