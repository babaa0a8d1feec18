// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): not the platform's code, just enough for the adapters to run.
// Only probed by Class.forName.
package com.bytedance.sdk.openadsdk;

public class TTInteractionAd {
}
