/*
 * Runs a bid-then-load flow for one placement, served either as a banner or as a native ad.
 * onLoadStart checks the shared AdCache to pick the format, records it in isBanner and requests a
 * bid. bidRequestListener keeps the returned object, posts BidSuccessTask with its price, cancels
 * the load timer and schedules a loss report. doLoad then needs that bid object and posts a
 * preload task for the chosen format, and the two ad listeners wrap a loaded ad with bidPrice and
 * post FinishedResultTask or FailureNotifier on the adapter's handler. isBanner, bannerView and
 * nativeAd are shared by all these steps, and reportLoss releases whichever object isBanner
 * selects.
 */
package net.vallara.ads.adadapter.AdcaffepandaBannerAdapter;

import android.os.Handler;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.banner.BannerView;
import com.ad.adcaffe.adview.native_ad.AdCaffeNativeAd;
import com.ad.adcaffe.adview.native_ad.NativeAdAdapter;
import com.ad.adcaffe.adview.native_ad.NativeAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import k.c.a.core.AdCache;
import k.c.a.core.AdEntry;

import ad.core.AdAdapter;

import ads.banner.adcaffe.AdcaffeBannerPreloadTask;
import ads.banner.adcaffe.AdcaffeBannerWrapper;
import ads.banner.adcaffe.AdcaffePandaPreloadTask;
import app.ads.adcaffe.nativead.AdCaffeNativeAdWrapper;
import app.ads.config.ConfigManager;
import app.ads.init.AdcaffepandaInit;
import app.common.CommonUtils;
import app.helpers.AppHelpers;
import ad.core.FailureNotifier;
import ad.core.AdInfo;
import ad.core.BaseAd;
import ad.core.BidSuccessTask;
import ad.core.FinishedResultTask;
import ad.core.FailureNotifier;
import ad.core.VendorConfig;
import ad.tracking.event.ErrorInfo;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public class AdcaffepandaBannerAdapter extends AdAdapter {
  /**
   * Returns true without doing any work, so every caller gets true whatever context it passes.
   */
  public static boolean initSDK(Context context) {
    return true;
  }

  /**
   * Passes the runnable and the main handler from ThreadHelper to AdcaffepandaInit, which decides
   * when the runnable runs.
   */
  public static void initializeSDK(Application application, Runnable runnable) {
    AdcaffepandaInit.postOrInit(runnable, ThreadHelper.Holder.instance.mainHandler);
  }

  public AdcaffepandaBannerAdapter(Context context, VendorConfig vendorConfig) {
      super(context, vendorConfig);
  }
  
  @Override
  public void initAdapter() {
	  this.config.setTiming(1800, 100, 5);
  }
  
  @Override
  public boolean isReady() {
      // Readiness depends only on the SDK's init state, not on whether a bid or a loaded ad is
      // held.
      return AdcaffepandaInit.isInitialized();
  }

  /**
   * Chooses which of bannerView or nativeAd the bid listener, doLoad and reportLoss act on. It
   * starts as true, so a fresh adapter counts as a banner until onLoadStart finds the placement
   * only in the native cache.
   */
  public boolean isBanner = true;
  
  /**
   * Set when a native bid is requested, then replaced by the object from the bid response.
   * reportLoss sets it back to null after notifying loss.
   */
  public AdCaffeNativeAd nativeAd;
  
  /**
   * Set when a banner bid is requested, then replaced by the bid response object, and cleared by
   * reportLoss in the same way as nativeAd.
   */
  public BannerView bannerView;

  @Override
  public void onLoadStart() {
	  // The format choice and the bid request run on the main handler, which is the same handler
	  // the bid response and loss reports use.
	  ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
	        public void run() {
	            String placementId = config.ids[0];
	            
	            // A placement is bid as banner if cached as banner, otherwise as native if cached as native
	            AdCache bannerCache = AdCache.getInstance();
	            boolean hasBanner;
	            // The read holds bannerLock so it lines up with other code that uses the same
	            // lock. Only the presence of an entry matters; its contents are not used.
	            synchronized (bannerCache.bannerLock) {
	                AdEntry entry = bannerCache.bannerCache.get(placementId);
	                hasBanner = entry != null;
	            }
	            
	            if (hasBanner) {
	                isBanner = true;
	                bannerView = new BannerView(appContext);
	                bannerView.requestBid(config.ids[0], bidRequestListener);
	                
	            } else {
	                AdCache nativeCache = AdCache.getInstance();
	                boolean hasNative;
	                // The native check uses splashLock and splashCacheMap. A placement cached as
	                // both banner and native is always bid as a banner, because this check only
	                // runs when the banner lookup found nothing.
	                synchronized (nativeCache.splashLock) {
	                    hasNative = nativeCache.splashCacheMap.get(placementId) != null;
	                }
	                
	                if (hasNative) {
	                    isBanner = false;
	                    nativeAd = new AdCaffeNativeAd(appContext);
	                    nativeAd.setAdapter(new NativeAdAdapter(50, 50, 380, 200));
	                    nativeAd.requestBid(config.ids[0], bidRequestListener);
	                    
	                } else {
	                    // When neither cache holds the placement, no bid is made and error 90 goes
	                    // out through the handler. isBanner keeps its previous value.
	                    ErrorInfo errorInfo = new ErrorInfo(90, "No banner ad bid");
	                    AdcaffepandaBannerAdapter.this.handler.post(new FailureNotifier(AdcaffepandaBannerAdapter.this, errorInfo));
	                }
	            }
	        }
	    });
  }

  /**
   * onResponse casts the ad according to isBanner, so isBanner must not change between requestBid
   * and the response, or the cast inside the runnable throws ClassCastException.
   */
  public BidRequestListener bidRequestListener = new BidRequestListener() {
      public void onResponse(final AdCaffeAd ad) {
          ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
              public void run() {
                  if (isBanner) {
                      bannerView = (BannerView)ad;
                      double price = bannerView.getPrice();
                      AdcaffepandaBannerAdapter.this.handler.post(new BidSuccessTask(AdcaffepandaBannerAdapter.this,price));
                      
                  } else {
                      nativeAd = (AdCaffeNativeAd)ad;
                      double price = nativeAd.getPrice();
                      AdcaffepandaBannerAdapter.this.handler.post(new BidSuccessTask(AdcaffepandaBannerAdapter.this,price));
                  }

                  //Stop Loader Timer
                  try {
                      // A bid response means the pending load timeout is no longer needed. The
                      // catch only prints the stack trace, so a timer failure still lets the loss
                      // report be scheduled.
                      if (loadTimer != null) {
                          loadTimer.cancel();
                          loadTimer = null;
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  
                  //Start reportLoss task
                  ThreadHelper.Holder.instance.mainHandler.postDelayed(new Runnable() {
                      public void run() {
                          reportLoss(AdcaffepandaBannerAdapter.this);
                      }
                  }, ConfigManager.getConfigInt(1800000, "adAdapter", "adcaffebanner", "bidresponseexpiretime"));
              }
          });
      }

      // Unlike onResponse, this posts straight to the adapter's handler without going through the
      // main handler. The exception message, which may be null, becomes the text of error 90.
      public void onFail(Exception exception) {
          ErrorInfo errorInfo = new ErrorInfo(90, exception.getMessage());
          AdcaffepandaBannerAdapter.this.handler.post(new FailureNotifier(AdcaffepandaBannerAdapter.this, errorInfo));
      }
  };
  
  @Override
  public void cancel() {
	  // The parent cancel runs first. The loss report is then queued on the main handler, so it
	  // runs after the work already queued there.
	  super.cancel();
	  ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
	        public void run() {
	            reportLoss(AdcaffepandaBannerAdapter.this);
	        }
	    });
  }

  /**
   * Acts only on the object isBanner selects, and skips it when that object is null or
   * lossReported is true. Because it sets the field to null after notifying, a second call finds
   * nothing. For example, if cancel reports first, the delayed task scheduled by onResponse later
   * finds null and does nothing.
   */
  public static void reportLoss(AdcaffepandaBannerAdapter adapter) {
      if (adapter.isBanner) {
          if (adapter.bannerView != null && !adapter.lossReported) {
              // With a configSnapshot, its ids[0] and ecpm are logged and sent with the loss.
              // Without one, an empty id and 0.0 are sent.
              if (adapter.configSnapshot != null) {
                  StringBuilder message = (new StringBuilder()).append("placement name = ");
                  Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", message.append(adapter.configSnapshot.adInfo.name).append(" placement id  = ").append(adapter.configSnapshot.ids[0]).append(" ecpm = ").append(adapter.configSnapshot.ecpm).toString());
                  adapter.bannerView.notifyLoss(adapter.config.placement, adapter.configSnapshot.ids[0], adapter.configSnapshot.ecpm, "");
              } else {
            	  adapter.bannerView.notifyLoss(adapter.config.placement, "", 0.0, "");
              }

              adapter.bannerView = null;
          }

      } else {
          
          if (adapter.nativeAd != null && !adapter.lossReported ) {
              if (adapter.configSnapshot != null) {
                  StringBuilder message = (new StringBuilder()).append("placement name = ");
                  Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", message.append(adapter.configSnapshot.adInfo.name).append(" placement id  = ").append(adapter.configSnapshot.ids[0]).append(" ecpm = ").append(adapter.configSnapshot.ecpm).toString());
                  adapter.nativeAd.notifyLoss(adapter.config.placement, adapter.configSnapshot.ids[0], adapter.configSnapshot.ecpm, "");
              } else {
                  adapter.nativeAd.notifyLoss(adapter.config.placement, "", 0.0, "");
              }

              adapter.nativeAd = null;
          }
      }
  }
  
  /**
   * Converted to float and copied onto each loaded wrapper as both its ecpm and its real-time
   * bidding price.
   */
  public double bidPrice;
  /**
   * When true, reportLoss sends no loss notice for either format.
   */
  public boolean lossReported = false;

  @Override
  public void doLoad() {
	  // Checks run in this order: a bid object is held, placement ids are present, then
	  // CommonUtils.canLoadAd. The first check that fails posts an error, and nothing is
	  // preloaded.
	  if(isBanner){
	      if (bannerView == null) {
	          // Fails with error 1 when no bid object is held, through postAdcaffepandaEvent,
	          // which posts a FailureNotifier.
	          Logger.logError("Adcaffepanda banner adapter should bid before loading");
	          ErrorInfo errorInfo = new ErrorInfo(1, "Adcaffepanda banner adapter should bid before loading");
	          if (handler != null) {
	              postAdcaffepandaEvent(this, errorInfo, handler);
	          }
	          return;
	      }  
          // An empty ids array gives error 15. Note that onLoadStart has already read ids[0]
          // before this point.
          if (this.config.ids.length <= 0) {
              Logger.logError("Adcaffe Interstitial Adapter onLoad() must have plamentId");
              ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
              if (handler != null) {
                  handler.post(new FailureNotifier(this, errorInfo));
              }
          } else if (CommonUtils.canLoadAd(appContext, this.config.adInfo) == false) {
              ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
              if (handler != null) {
                  handler.post(new FailureNotifier(this, errorInfo));
              }
          } else {
              // The preload task receives this adapter and runs on the main handler.
              ThreadHelper.Holder.instance.mainHandler.post(new AdcaffeBannerPreloadTask(this));
          }
	      
	  }else{
		  // The native branch follows the banner branch step for step, but posts
		  // AdcaffePandaPreloadTask instead.
		  if (nativeAd == null) {
	          Logger.logError("Adcaffepanda native adapter should bid before loading");
	          ErrorInfo errorInfo = new ErrorInfo(1, "Adcaffepanda native adapter should bid before loading");
	          if (handler != null) {
	              postAdcaffepandaEvent(this, errorInfo, handler);
	          }
	          return;
	      }
		  if (this.config.ids.length <= 0) {
			  Logger.logError("Adcaffe Interstitial Adapter onLoad() must have plamentId");
			  ErrorInfo errorInfo = CommonUtils.createErrorInfo(15);
			  if (handler != null) {
				  handler.post(new FailureNotifier(this, errorInfo));
			  }
		  } else if (CommonUtils.canLoadAd(appContext, this.config.adInfo) == false) {
			  ErrorInfo errorInfo = CommonUtils.createErrorInfo(14);
			  if (handler != null) {
				  handler.post(new FailureNotifier(this, errorInfo));
			  }
		  } else {
			  ThreadHelper.Holder.instance.mainHandler.post(new AdcaffePandaPreloadTask(this));
		  }
	  }
  }
  
  /**
   * Reports native load results. onShow and onAdClick do nothing.
   */
  public NativeAdManager.NativeAdListener nativeAdListener = new NativeAdManager.NativeAdListener() {

      @Override
      public void onShow() {
      }

      @Override
      public void onAdLoaded(final AdCaffeNativeAd ad) {
          // The result is built on the main handler and then handed to the adapter's handler.
          ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
              @Override
              public void run() {
                  if (Logger.isDebuggable()) {
                      Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), ad = " + ad);
                  }
                  
                  // A loaded callback with a null ad is treated as a failure with error 20.
                  if (ad == null) {
                      Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), Load Success, But The ad is Null, Return!");
                      ErrorInfo errorInfo = CommonUtils.createErrorInfo(20);
                      if (handler != null) {
                          postAdcaffepandaEvent(AdcaffepandaBannerAdapter.this, errorInfo, handler);
                      }
                      
                  } else {
                      Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), Load Success, Facebook!");
                      AdInfo adInfo = config.adInfo;
                      // Throws NullPointerException inside the runnable if adInfo is null.
                      // Locale.ENGLISH keeps the upper-case name the same on every device locale;
                      // under Turkish rules, for example, "i" would become a dotted capital.
                      Objects.requireNonNull(adInfo);
                      adInfo.name = "adcaffepandanative".toUpperCase(Locale.ENGLISH);
                      // The result is always a single-element list holding the wrapped ad with the
                      // bid price applied.
                      List<BaseAd> ads = new ArrayList<BaseAd>();
                      BaseAd wrapper = new AdCaffeNativeAdWrapper(config, ad);
                      wrapper.setEcpm((float)bidPrice);
                      wrapper.setRealtimeBiddingPrice((float)bidPrice);
                      Logger.logDebug("Single:[RealtimeBiddingPrice]="+bidPrice);
                      ads.add(wrapper);
                      if (handler != null) {
                          handler.post(new FinishedResultTask(AdcaffepandaBannerAdapter.this, ads));
                      }
                  }

              }
          });
      }

      @Override
      public void onNoAdAvailable() {
          // With no ad available, the adapter fails with a third-party error built from a fixed
          // label and message.
          ErrorInfo errorInfo = CommonUtils.createThirdPartyError("Facebook Interstitial", "No ad available");
          if (handler != null) {
              postAdcaffepandaEvent(AdcaffepandaBannerAdapter.this, errorInfo, handler);
          }
      }

      @Override
      public void onAdClick() {
      }

      @Override
      public void onFail(Exception exception) {
          Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onLoadFailed");
          // The exception message, possibly null, becomes the text of the third-party error.
          ErrorInfo errorInfo = CommonUtils.createThirdPartyError("Facebook Interstitial", exception.getMessage());
          if (handler != null) {
              postAdcaffepandaEvent(AdcaffepandaBannerAdapter.this, errorInfo, handler);
          }
          
      }
  };

  /**
   * Mirrors nativeAdListener for banners, but wraps the ad in AdcaffeBannerWrapper and leaves
   * adInfo.name unchanged.
   */
  public BannerView.BannerAdListener bannerAdListener = new BannerView.BannerAdListener() {
    @Override
    public void onShow(BannerView bv) {
    }
      
    @Override
    public void onClick(BannerView bv) {
    }

    @Override
    public void onNoAdAvailable(BannerView bv) {
        ErrorInfo errorInfo = CommonUtils.createThirdPartyError("Facebook Interstitial", "No ad available");
        if (handler != null) {
            postAdcaffepandaEvent(AdcaffepandaBannerAdapter.this, errorInfo, handler);
        }
    }

    @Override
	public void onLoaded (final BannerView ad) {
        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (Logger.isDebuggable()) {
                    Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), ad = " + ad);
                }
                
                // A null banner is reported as error 20, the same as in the native path.
                if (ad == null) {
                    Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), Load Success, But The ad is Null, Return!");
                    ErrorInfo errorInfo = CommonUtils.createErrorInfo(20);
                    if (handler != null) {
                        postAdcaffepandaEvent(AdcaffepandaBannerAdapter.this, errorInfo, handler);
                    }
                    
                } else {
                    Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onAdLoaded(), Load Success, Facebook!");
                    List<BaseAd> ads = new ArrayList<BaseAd>();
                    // Each loaded banner is wrapped singly and carries bidPrice as its ecpm and
                    // real-time price.
                    BaseAd wrapper = new AdcaffeBannerWrapper(config, ad);
                    wrapper.setEcpm((float)bidPrice);
                    wrapper.setRealtimeBiddingPrice((float)bidPrice);
                    Logger.logDebug("Single:[RealtimeBiddingPrice]="+bidPrice);
                    ads.add(wrapper);
                    if (handler != null) {
                        handler.post(new FinishedResultTask(AdcaffepandaBannerAdapter.this, ads));
                    }
                }

            }
        });
	}

	@Override
	public void onFail(Exception exception) {
        Logger.printLog(Log.INFO, "AdcaffepandaNativeAdapter", "onLoadFailed");
        ErrorInfo errorInfo = CommonUtils.createThirdPartyError("Facebook Interstitial", exception.getMessage());
        if (handler != null) {
            postAdcaffepandaEvent(AdcaffepandaBannerAdapter.this, errorInfo, handler);
        }
		
	}
  };

    /**
     * Dereferences handler with no null check, so each caller checks it before calling.
     */
    public static void postAdcaffepandaEvent(AdcaffepandaBannerAdapter adapter, ErrorInfo error, Handler handler) {
        handler.post(new FailureNotifier(adapter, error));
    }
}
