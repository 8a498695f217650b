/*
 * Source of the anti-addiction server address and the access token, which TokenHeaderInterceptor
 * adds to requests.
 */
package com.valvatec.game.antiaddiction;

public interface ServerConfig {
    String getServerAddress();

    String getToken();
}
