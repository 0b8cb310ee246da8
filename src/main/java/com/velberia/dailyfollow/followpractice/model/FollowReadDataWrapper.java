package com.velberia.dailyfollow.followpractice.model;

/**
 * Base of the follow-reading practice models: each one gives its texts, audio, picture and score
 * through FollowReadDataProvider, and carries the card status (1 open, 0 folded).
 */
public abstract class FollowReadDataWrapper implements FollowReadDataProvider {

    /**
     * Stays 0 (folded) until it is set.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
