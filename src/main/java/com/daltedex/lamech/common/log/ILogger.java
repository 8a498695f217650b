/*
 * Receives the SDK's info and warning lines once it is registered with TLog.
 */
package com.daltedex.lamech.common.log;

public interface ILogger {
    void i(String msg);

    void w(String msg);
}
