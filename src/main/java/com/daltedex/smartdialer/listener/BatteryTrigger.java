package com.daltedex.smartdialer.listener;

/**
 * Starts the resident TService when its broadcast arrives, as TServiceAutoStarter does.
 */
public class BatteryTrigger extends TServiceAutoStarter {
}
