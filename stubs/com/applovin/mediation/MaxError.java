// Stand-in for AppLovin MAX's MaxError (the SDK can't be had here): the error of a failed load (the stand-in loader always reports no fill, code 204).
package com.applovin.mediation;

public interface MaxError {

    int getCode();

    String getMessage();

    MaxAdWaterfallInfo getWaterfall();
}
