// Stand-in for the outside Google ads SDK, written from the project's call sites.
package com.google.ads;

public class DoubleClickSpec implements AdSpec {

    public enum SizeProfile {
        L
    }

    private final String keywords;
    private SizeProfile sizeProfile;

    public DoubleClickSpec(String keywords) {
        this.keywords = keywords;
    }

    public DoubleClickSpec setSizeProfile(SizeProfile sizeProfile) {
        this.sizeProfile = sizeProfile;
        return this;
    }

}
