// Stand-in for the GDT ad SDK (com.qq.e): not the platform's code. Only probed by Class.forName.
package com.qq.e.ads.banner;

public class BannerView {
}
