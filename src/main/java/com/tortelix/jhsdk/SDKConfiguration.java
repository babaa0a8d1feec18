/*
 * Holds SDK settings as final fields filled from a Builder. The Builder's constructor keeps the
 * application context and, on Android Q or later, runs a one-time device identifier lookup that
 * saves its results to shared preferences. Setters chain and only store values. build() then fills
 * every null banner and interstitial option with a default, reads the app key from the manifest
 * when none was set, and copies the fields into a new SDKConfiguration.
 */
package com.tortelix.jhsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.tortelix.jhsdk.utils.MiitHelper;
import com.tortelix.jhsdk.utils.SharedPreferencesUtil;

import java.util.UUID;

public class SDKConfiguration {
	/**
	 * Always the application context taken by the Builder, never the context the caller passed in.
	 */
	private final Context context;
	public final String appKey;

	/**
	 * Starts as an empty string; build() supplies no default, so setChannel(null) leaves it null.
	 */
	public final String channel;

	/**
	 * 广点通横幅样式
	 */
	public final AdGdtSize adGdtSize;

	/**
	 * 横幅开关
	 */
	public final BannerSwitcher bannerSwitcher;

	/**
	 * 横幅样式
	 */
	public final AdSize adSize;

	/**
	 * 插屏控制模式
	 */
	public final InstlControlMode instlControlMode;

	/**
	 * 插屏关闭开关
	 */
	public final InstlSwitcher instlSwitcher;


	/**
	 * Only reached from build() after the defaults are applied, so the five enum fields are never
	 * null here.
	 */
	private SDKConfiguration(Builder builder) {
		this.context = builder.context;

		this.adGdtSize = builder.adGdtSize;
		this.adSize = builder.adSize;
		this.instlSwitcher = builder.instlSwitcher;
		this.instlControlMode = builder.instlControlMode;
		this.bannerSwitcher = builder.bannerSwitcher;
		this.appKey = builder.appKey;
		this.channel = builder.channel;

	}

	/**
	 * With no setters called, every option takes its default and the app key comes from the
	 * manifest lookup.
	 */
	public static SDKConfiguration createDefault(Context context) {
		return new Builder(context).build();
	}

	public static class Builder {
		private Context context;


		private AdGdtSize adGdtSize = null;
		private AdSize adSize = null;
		private BannerSwitcher bannerSwitcher = null;
		private String appKey = null;
		private String channel = "";

		private InstlSwitcher instlSwitcher = null;
		private InstlControlMode instlControlMode = null;



		public Builder(Context context) {
			this.context = context.getApplicationContext();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// A failure anywhere in the lookup is swallowed, so the Builder is still
				// constructed; if the failure comes after the UUID save, that UUID stays as the
				// stored OAID.
				try {
					Object oaid = SharedPreferencesUtil.getData(this.context, Constant.OAID, "");
					// Runs only when no OAID is stored yet, so the lookup happens once until the
					// stored preferences are cleared.
					if (TextUtils.isEmpty(oaid.toString())) {
						// A random UUID is saved before the lookup starts, so later Builders skip
						// this block even if getOAID is never called. When it is called, its value
						// replaces the UUID.
						SharedPreferencesUtil.saveData(this.context, Constant.OAID, UUID.randomUUID().toString());
						JLibrary.InitEntry(this.context);
						MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
							@Override
							public void getAAID(String aaid) {
								SharedPreferencesUtil.saveData(Builder.this.context, Constant.AAID, aaid);
							}

							@Override
							public void getOAID(String oaid) {
								SharedPreferencesUtil.saveData(Builder.this.context, Constant.OAID, oaid);
							}

							@Override
							public void getVAID(String vaid) {
							}
						});
						helper.getDeviceIds(this.context);

					}

				} catch (Exception e) {
				}
			}
		}


		public Builder setAppKey(String appKey) {
			this.appKey = appKey;
			return this;
		}

		public Builder setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		/**
		 * 设置广点通横幅样式
		 */
		public Builder setAdGdtSize(AdGdtSize adGdtSize) {
			this.adGdtSize = adGdtSize;
			return this;
		}


		/**
		 * 设置横幅开关
		 */
		public Builder setBannerSwitcher(BannerSwitcher bannerSwitcher) {
			this.bannerSwitcher = bannerSwitcher;
			return this;
		}

		/**
		 * 设置横幅样式
		 */
		public Builder setAdSize(AdSize adSize) {
			this.adSize = adSize;
			return this;
		}

		/**
		 * 设置插屏控制模式
		 */
		public Builder setInstlControlMode(InstlControlMode instlControlMode) {
			this.instlControlMode = instlControlMode;
			return this;
		}

		/**
		 * 设置插屏关闭开关
		 */
		public Builder setInstlCloseble(InstlSwitcher instlSwitcher) {
			this.instlSwitcher = instlSwitcher;
			return this;
		}



		/**
		 * The defaults are written into the Builder itself, so calling build() again returns a
		 * configuration with the same values.
		 */
		public SDKConfiguration build() {
			initEmptyParmars();
			return new SDKConfiguration(this);
		}

		private void initEmptyParmars() {
			// Each default is applied only when the field is still null, so a value passed to a
			// setter always wins.
			if (this.adGdtSize == null) {
				this.adGdtSize = AdGdtSize.SMART_BANNER;
			}
			if (this.adSize == null) {
				this.adSize = AdSize.BANNER_AUTO_FILL;
			}

			if (this.instlSwitcher == null) {
				this.instlSwitcher = InstlSwitcher.CANCLOSED;
			}

			if (this.instlControlMode == null) {
				this.instlControlMode = InstlControlMode.UNSPECIFIED;
			}

			if (this.bannerSwitcher == null) {
				this.bannerSwitcher = BannerSwitcher.CANOPEN;
			}

			// Without an explicit key, the key is read from the manifest meta-data TORTELIX_APP_KEY.
			// The IllegalArgumentException is caught just below and only printed, as is a null
			// metaData. So build() still returns, and appKey may be null or empty.
			if (TextUtils.isEmpty(appKey)) {
				// Skipped whenever setAppKey gave a non-empty key, so an explicit key takes
				// precedence over the manifest entry.
				try {
					ApplicationInfo appInfo = context.getPackageManager()
							.getApplicationInfo(context.getPackageName(),
									PackageManager.GET_META_DATA);
					appKey = appInfo.metaData.getString("TORTELIX_APP_KEY");
					if (TextUtils.isEmpty(appKey)) {
						throw new IllegalArgumentException(
								"TORTELIX_APP_KEY not found! Please in AndroidManifest.xml configuration");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


	}

	/**
	 * 广点通横幅样式
	 */
	public enum AdGdtSize {
		BANNER,
		BANNER_SMALL,
		SMART_BANNER
	}

	/**
	 * 横幅样式
	 * <p>
	 * BANNER_AUTO_FILL 自适应横幅样式
	 * <p>
	 * BANNER_SMART 智能横幅样式
	 * <p>
	 * BANNER_480X75 横幅的宽度为480 高度为75的样式
	 * <p>
	 * BANNER_728X90 横幅的宽度为728 高度为90的样式
	 *
	 */
	public enum AdSize {
		BANNER_AUTO_FILL,
		BANNER_SMART,
		BANNER_480X75,
		BANNER_728X90
	}

	/**
	 * 插屏控制类型
	 */
	public enum InstlControlMode {
		UNSPECIFIED,
		USERCONTROL,
		InstlControlMode
	}

	/**
	 * 插屏关闭开关
	 */
	public static enum InstlSwitcher {
		DEFAULT,
		CANCLOSED
	}

	/**
	 * 横幅开关
	 */
	public static enum BannerSwitcher {
		CANCLOSED,
		CANOPEN
	}
}
