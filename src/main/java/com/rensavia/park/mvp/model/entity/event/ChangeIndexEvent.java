/*
 * Immutable event carrying one index; the login-password test expects index 0 to be posted.
 */
package com.rensavia.park.mvp.model.entity.event;

public class ChangeIndexEvent {
    private final int index;

    public ChangeIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
