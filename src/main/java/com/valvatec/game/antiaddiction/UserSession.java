/*
 * Per-user anti-addiction state: adult flag, accumulated play and rest time, last play time and
 * whether the info was submitted.
 */
package com.valvatec.game.antiaddiction;

public interface UserSession {
    String getUserName();

    boolean isAdult();

    void setAdult(boolean adult);

    long getPlayTime();

    void setPlayTime(long playTime);

    long getRestTime();

    void setRestTime(long restTime);

    String getIdCard();

    long getLastPlayTime();

    void setLastPlayTime(long lastPlayTime);

    boolean getSubmitted();

    void setSubmitted(boolean submitted);
}
