package com.dorrora.quicklogin.emailonline.ui.main.common;

/**
 * Result of ActionEmailHelper.performAction. Neither is called when the user cancels a
 * confirmation or the folder choice.
 */
public interface ActionListener {
    /**
     * Called on the main thread once Room has changed, before the server is updated.
     */
    void onSuccess();

    void onFailure();
}
