package com.dorrora.quicklogin.emailonline.data.entity;

/**
 * Kinds of queued EmailAction; the int is what EmailAction.action stores.
 */
public enum ActionEmailEnum {
    /**
     * These numbers are stored in EmailAction rows, so they must not change once rows exist.
     */
    MASK(1),
    MOVE(2);

    private final int action;

    ActionEmailEnum(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
