/*
 * Stand-in for the Kuaishou ad SDK (outside code): play options (the code passes null).
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
