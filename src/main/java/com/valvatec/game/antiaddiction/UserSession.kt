package com.valvatec.game.antiaddiction

interface UserSession {
    val userName: String

    var isAdult: Boolean

    var playTime: Long

    var restTime: Long

    val token: String

    var lastPlayTime: Long

    var submitted: Boolean
}
