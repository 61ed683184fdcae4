// Stand-in for Qonversion's QonversionError (the SDK can't be had here): an error code, its description and a message about the call that failed.
package com.qonversion.android.sdk.dto;

public final class QonversionError {
    private final QonversionErrorCode code;
    private final String additionalMessage;

    public QonversionError(QonversionErrorCode code, String additionalMessage) {
        this.code = code;
        this.additionalMessage = additionalMessage == null ? "" : additionalMessage;
    }

    public QonversionErrorCode getCode() {
        return code;
    }

    public String getDescription() {
        return code.getSpecification();
    }

    public String getAdditionalMessage() {
        return additionalMessage;
    }
}
