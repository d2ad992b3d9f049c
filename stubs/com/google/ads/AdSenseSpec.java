// Stand-in for the outside Google ads SDK, written from the project's call sites.
package com.google.ads;

import java.util.LinkedHashMap;
import java.util.Map;

import android.net.Uri;

/**
 * Keeps the values it is given; getAdUrl gives them back as a query string.
 */
public class AdSenseSpec implements AdSpec {

    public enum AdType {
        TEXT_IMAGE
    }

    public enum ExpandDirection {
        TOP
    }

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public AdSenseSpec(String clientId) {
        put("clientId", clientId);
    }

    private AdSenseSpec put(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, String.valueOf(value));
        }
        return this;
    }

    public AdSenseSpec setCompanyName(String companyName) {
        return put("companyName", companyName);
    }

    public AdSenseSpec setAppName(String appName) {
        return put("appName", appName);
    }

    public AdSenseSpec setChannel(String channel) {
        return put("channel", channel);
    }

    public AdSenseSpec setKeywords(String keywords) {
        return put("keywords", keywords);
    }

    public AdSenseSpec setAdType(AdType adType) {
        return put("adType", adType);
    }

    public AdSenseSpec setExpandDirection(ExpandDirection expandDirection) {
        return put("expandDirection", expandDirection);
    }

    public AdSenseSpec setAdTestEnabled(boolean adTestEnabled) {
        return put("adTestEnabled", adTestEnabled);
    }

    public void setQuery(String query) {
        put("query", query);
    }

    public void setColorBackground(String color) {
        put("colorBackground", color);
    }

    public void setColorBorder(String color) {
        put("colorBorder", color);
    }

    public void setColorLink(String color) {
        put("colorLink", color);
    }

    public void setColorUrl(String color) {
        put("colorUrl", color);
    }

    public void setColorText(String color) {
        put("colorText", color);
    }

    public String getAdUrl() {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

}
