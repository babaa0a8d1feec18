/*
 * A plain value object filled by its Builder; fields left unset stay null or 0, and XMNative sends
 * them as they are.
 */
package com.fenvenex.xm;

/**
 * What an ad request asks for: the app, the placement (tag id) and how many ads.
 */
public class XMAdSlot {
    private String appId;
    private String tagId;
    private int adCount;

    public String getAppId() {
        return appId;
    }

    public String getTagId() {
        return tagId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final XMAdSlot slot = new XMAdSlot();

        public Builder setAppId(String appId) {
            slot.appId = appId;
            return this;
        }

        public Builder setTagId(String tagId) {
            slot.tagId = tagId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * Returns the same instance each time, so setters called after build change slots already
         * handed out.
         */
        public XMAdSlot build() {
            return slot;
        }
    }
}
