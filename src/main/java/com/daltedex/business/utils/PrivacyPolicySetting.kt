/*
 * Stores whether the privacy policy was accepted, as one boolean under one key in SharePreUtils.
 */
package com.daltedex.business.utils

import android.content.Context
import com.tool.matrix_magicring.StringResolver

object PrivacyPolicySetting {

    private val SP_IS_PRIVACY_POLICY_ACCEPTED = StringResolver.resolve("")

    /**
     * Returns false until setPrivacyPolicyState has stored a value.
     */
    fun isPrivacyPolicyAccepted(context: Context): Boolean {
        return SharePreUtils.getInstance(context)
            .getBoolean(SP_IS_PRIVACY_POLICY_ACCEPTED, false)
    }

    fun setPrivacyPolicyState(context: Context, accepted: Boolean) {
        SharePreUtils.getInstance(context).putBoolean(SP_IS_PRIVACY_POLICY_ACCEPTED, accepted)
    }
}
