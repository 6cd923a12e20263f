/*
 * Shows the ad currently held by a BannerView, either as HTML in its web view or as an image that
 * Glide loads into its image view. After that it reports an impression for the position id and
 * notifies the banner's listener. showAd switches which child view is visible, and attachAd also
 * moves the banner into a new container. Each call reads the ad from bannerView.getAdDisplayed()
 * and stores it in currentAd. A null ad or any exception hides the banner and goes to the listener
 * captured at construction.
 */
package adcaffe.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.banner.BannerView;

import k.c.a.core.AppContextHolder;
import com.bumptech.glide.Glide;

import web.view.content.loader.NetworkUtils;

public class BannerViewController {
  public BannerView.BannerAdListener listener;
  public Context context;
  public BannerView bannerView;
  public Ad currentAd;
  public AppContextHolder impressionTracker;

  public BannerViewController(Context context, BannerView bannerView) {

    this.context = context;
    this.bannerView = bannerView;
    // This listener is read only once. The success paths call bannerView.getBannerAdListener()
    // again, so a listener swapped on the view later gets onShow but not the failure callbacks.
    this.listener = bannerView.getBannerAdListener();
    this.impressionTracker = new AppContextHolder(context);
  }

  public void showAd(String qrString, String posid) {
    try {

      currentAd = bannerView.getAdDisplayed();
      if (currentAd != null) {


        // An isadm of 1 sends adm to the web view. Any other value loads the first entry of urls,
        // and an empty urls list throws, which ends in onFail.
        if(currentAd.isadm == 1){
          bannerView.setVisibility(View.VISIBLE);
          bannerView.getImageView().setVisibility(View.GONE);
          bannerView.getWebView().setVisibility(View.VISIBLE);
          NetworkUtils.loadHtml(bannerView.getWebView(),currentAd.adm);
          bannerView.getTracker().reportImpression(currentAd, posid);
          bannerView.getBannerAdListener().onShow(bannerView);

        }else{

          bannerView.setVisibility(View.VISIBLE);
          bannerView.getImageView().setVisibility(View.VISIBLE);
          bannerView.getWebView().setVisibility(View.GONE);
          // Glide loads asynchronously, so onShow below fires once the request starts, not after
          // the image is drawn.
          Glide.with(context)

                  .load(currentAd.urls.get(0))

                  .into(bannerView.getImageView());
          bannerView.getTracker().reportImpression(currentAd, posid);
          bannerView.getBannerAdListener().onShow(bannerView);

        }

      } else {
        bannerView.setVisibility(View.GONE);
        Log.i("AdCaffe", "BannerViewController showAd fail");
        listener.onNoAdAvailable(bannerView);
      }
    } catch (Exception ex) {
      bannerView.setVisibility(View.GONE);
      ex.printStackTrace();
      Log.e("AdCaffe", "display ad failed");
      listener.onFail(ex);
    }
  }

  public void attachAd(String qrString, String posid, ViewGroup cont) {
    try {
      currentAd = bannerView.getAdDisplayed();
      if (currentAd != null) {

        bannerView.setVisibility(View.VISIBLE);

        // A View can have only one parent, so the banner is detached first; otherwise addView
        // would throw.
        ViewGroup parent = (ViewGroup) bannerView.getParent();
        if (parent != null) {
          parent.removeView(bannerView);
        }
        cont.addView(bannerView);

        // There is no isadm check here, unlike in showAd. The image view is always loaded, and the
        // web view's visibility is left as it was.
        Glide.with(context)

                .load(currentAd.urls.get(0))

                .into(bannerView.getImageView());

        bannerView.getTracker().reportImpression(currentAd, posid);
        bannerView.getBannerAdListener().onShow(bannerView);

      } else {
        bannerView.setVisibility(View.GONE);
        Log.i("AdCaffe", "BannerViewController showAd fail");
        listener.onNoAdAvailable(bannerView);
      }
    } catch (Exception ex) {
      bannerView.setVisibility(View.GONE);
      ex.printStackTrace();
      Log.e("AdCaffe", "display ad failed");
      listener.onFail(ex);
    }
  }
}
