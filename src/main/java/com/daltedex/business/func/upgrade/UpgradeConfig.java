package com.daltedex.business.func.upgrade;

/**
 * Settings handed to the upgrade manager; the manager keeps it as given.
 */
public class UpgradeConfig {
}
