// Stand-in for Qonversion's QonversionErrorCode (the SDK can't be had here): the codes the stand-in Qonversion reports, with the SDK's descriptions.
package com.qonversion.android.sdk.dto;

/**
 * Only the two codes this stub reports exist; the SDK defines many more.
 */
public enum QonversionErrorCode {
    CanceledPurchase("User pressed back or canceled a dialog for purchase"),
    RemoteConfigurationNotAvailable("Remote configuration is not available for the current user or for the provided context key");

    private final String specification;

    QonversionErrorCode(String specification) {
        this.specification = specification;
    }

    public String getSpecification() {
        return specification;
    }
}
