// Stand-in for Qonversion's QEnvironment (the SDK can't be had here): the environment the app selects.
package com.qonversion.android.sdk.dto;

/**
 * Only Production exists here; the SDK's enum also has Sandbox.
 */
public enum QEnvironment {
    Production
}
