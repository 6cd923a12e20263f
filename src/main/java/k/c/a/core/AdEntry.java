package k.c.a.core;

import com.ad.adcaffe.Model.Ad;

public class AdEntry {

    public Ad ad;

    public String placementId;

    public AdEntry(Ad ad, String positonId) {
        this.ad = ad;
        this.placementId = positonId;
    }
}
