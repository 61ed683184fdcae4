// Stand-in for Google Mobile Ads' AdValue (the SDK can't be had here): the revenue of a paid event, in micros. No stand-in ad is ever paid for.
package com.google.android.gms.ads;

public final class AdValue {

    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
