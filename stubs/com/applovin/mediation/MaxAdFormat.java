// Stand-in for AppLovin MAX's MaxAdFormat (the SDK can't be had here): the format of a served ad, and its label; the stand-in loader serves none.
package com.applovin.mediation;

public class MaxAdFormat {

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
