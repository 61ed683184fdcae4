// Stand-in for AppLovin MAX's MaxAdWaterfallInfo (the SDK can't be had here): the mediation waterfall of a load; the stand-in loads run none.
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
}
