package sg.garvano.beemobile.ui.ad;

import android.os.Bundle;

import sg.garvano.beemobile.data.model.beans.Banner;

/**
 * Arguments of the advert screen: the advert, under "ad".
 */
public class AdArguments {
    private final Banner ad;

    private AdArguments(Banner ad) {
        this.ad = ad;
    }

    public static AdArguments fromBundle(Bundle bundle) {
        // The bundle must not be null. A missing "ad" gives a null advert.
        return new AdArguments(bundle.getParcelable("ad"));
    }

    public Banner getAd() {
        return ad;
    }
}
