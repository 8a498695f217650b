package com.valvatec.game.antiaddiction

/**
 * The real-name information submitted to the anti-addiction server.
 */
data class UserInfo(
    val name: String,
    val idCard: String,
    val gender: String
) {
    enum class Gender { male, female, unknown }
}
