// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): not the platform's code, just enough for the adapters to run.
package com.kwad.sdk.api;

/** How to play a video; the stand-in has no settings to give. */
public class KsVideoPlayConfig {
}
