/*
 * Holds the context and the interstitial view for one interstitial, with the listener read from
 * the view once in the constructor; the public ad field is not set in this class.
 */
package adcaffe.interstitial;

import android.content.Context;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.interstitial.InterstitialView;
import com.google.gson.Gson;

public class InterstitialViewController {
    public InterstitialView.InterstitialAdListener listener;
    public Context context;
    public InterstitialView view;
    public Ad ad;

    public InterstitialViewController(Context context, InterstitialView interstitialView) {

        this.context = context;
        this.view = interstitialView;
        this.listener = view.getInterstitialAdListener();
        this.context.getApplicationContext().getApplicationContext();
        new Gson();
    }


}
