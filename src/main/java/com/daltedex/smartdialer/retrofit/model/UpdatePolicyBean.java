package com.daltedex.smartdialer.retrofit.model;

/**
 * The server's answer to the privacy-policy check: is_change 1 when the policy changed since the
 * user last saw it.
 */
public class UpdatePolicyBean {
    public Integer is_change;
}
