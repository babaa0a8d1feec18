// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the platform's code, just enough for the adapters to run.
package com.kwad.sdk.api;

/** A placement to request ads for. */
public class KsScene {

    final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {

        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
