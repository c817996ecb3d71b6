/*
 * Shows an advert image that it reloads on a timer and opens the advert link when tapped.
 * Construction starts the polling at once: each load runs on an IO thread, and a successful result
 * replaces the banner field and its bitmap on the main thread. A tap reports a click for the
 * current banner id in the background and then opens its link in a browser. Both streams live in
 * one CompositeDisposable, which dispose clears.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.data.model.beans.Banner;
import sg.garvano.beemobile.utils.ApiCalls;
import sg.garvano.beemobile.utils.AppPrefs;

public class BannerView extends AppCompatImageView {
    /**
     * Starts as an empty Banner so the first load and any early click have an object to read the
     * id and link from.
     */
    private Banner banner = new Banner();
    private CompositeDisposable disposables = new CompositeDisposable();
    private Context context;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void sendClickEvent() {
        // Fire-and-forget report; only an unsuccessful result or an error is logged, with the ADV
        // prefix.
        disposables.add(Observable.fromCallable(() -> ApiCalls.sendAdvertClick(banner.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (!value.isSuccess())
                        App.log("ADV" + value.getMessage());
                }, throwable -> App.log("ADV" + throwable.getMessage())));
    }

    private void init(Context context) {
        this.context = context;
        this.setOnClickListener(new OpenAdvertListener());
        getAdvert();
    }

    /**
     * fromCallable calls loadAdvert anew on each repeat, so every request sends the id of the
     * banner loaded last. An error from the call ends the whole stream and no further reloads
     * happen, while an unsuccessful result is skipped and the next repeat still runs.
     */
    private void getAdvert() {
        // Reload the advert repeatedly, waiting the stored duration between loads
        disposables.add(Observable.fromCallable(() -> ApiCalls.loadAdvert(banner.getId()))
                .subscribeOn(Schedulers.io())
                .repeatWhen(obs -> obs.delay(AppPrefs.getAdvertDuration(), TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (value.isSuccess()) {
                        Banner fromJson = value.getResult();
                        // The returned duration is stored in preferences before the image is
                        // shown.
                        AppPrefs.setAdvertDuration(fromJson.getDuration());
                        String url = fromJson.getImageUrl();
                        if (!TextUtils.isEmpty(url)) {
                            if (!url.startsWith("http://") && !url.startsWith("https://"))
                                fromJson.setImageUrl("http://" + url);
                        }

                        banner = fromJson;
                        setImageBitmap(banner.getBitmap());
                    }
                }, throwable -> App.log("ADV" + throwable.getMessage())));
    }

    public void dispose() {
        // clear stops the polling and any pending click report while leaving the container usable
        // for later adds. The owner has to call this, since nothing in this class does.
        disposables.clear();
    }

    private class OpenAdvertListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            sendClickEvent();

            // The click event is sent even when there is no link to open.
            if (!TextUtils.isEmpty(banner.getLink())) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink()));
                // Opens the link through the context passed to the constructor.
                context.startActivity(browserIntent);
            }
        }
    }
}
