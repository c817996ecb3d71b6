/*
 * Shows either a logo bitmap or one or two initials on a drawable background, switching the
 * visibility of the image view and the letters container. Logos come from raw bytes, a drawable
 * resource id, or rows found through App.getDatabase() DAOs by provider, service or category id.
 * setProvider, setCategory and setServiceLogo draw the initials first and then replace them with
 * the stored image when one is found, so the letters stay as the fallback. Category images arrive
 * through an RxJava stream and are applied on the main thread.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.IdImage;
import sg.garvano.beemobile.data.model.beans.CategoryBean;
import sg.garvano.beemobile.data.model.beans.ProviderBean;
import sg.garvano.beemobile.data.model.beans.ServiceBean;
import sg.garvano.beemobile.utils.InitialsUtils;

public class LogoLetters extends ConstraintLayout {
    private Context ctx;

    private ConstraintLayout logoContainer;
    private LinearLayout lettersContainer;
    private AppCompatImageView logoImage;
    private MaterialTextView firstLetter;
    private MaterialTextView secondLetter;

    public LogoLetters(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        initViews();
    }

    private void initViews() {
        inflate(ctx, R.layout.logo_letters, this);
        logoContainer = findViewById(R.id.clLogo);
        lettersContainer = findViewById(R.id.llLetters);
        logoImage = findViewById(R.id.ivLogo);
        firstLetter = findViewById(R.id.tvFirst);
        secondLetter = findViewById(R.id.tvSecond);
    }

    /**
     * A null or empty array falls back to initials; any non-empty array is decoded as an image.
     */
    public void setLogoOrName(byte[] image, String name) {
        if (image != null && image.length > 0) {
            setLogo(image);
        } else {
            setName(name);
        }
    }

    /**
     * The DAO call returns its row directly, so the lookup runs on the calling thread; with no row
     * or an empty image nothing changes and the current display stays.
     */
    public void loadServiceLogo(long providerId, long serviceRefId) {
        IdImage idImage = App.getDatabase().getIdImageDao().findServiceImage(providerId, serviceRefId);
        if (idImage != null && idImage.getImage().length > 0) {
            setLogo(idImage.getImage());
        }
    }

    public void setCategory(CategoryBean categoryBean) {
        setName(categoryBean.getName());
        setCategoryLogo(categoryBean.getRefId());
    }

    /**
     * The result is observed on the main thread because setLogo changes views.
     */
    public void setCategoryLogo(long categoryRefId) {
        App.getDatabase().getCategoryImageDao().findCategoryImage(categoryRefId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoryImage -> setLogo(categoryImage.getImage()));

    }

    /**
     * Hides the letters with GONE, unlike the byte-array overload which uses INVISIBLE, so here
     * the letters container gives up its layout space.
     */
    public void setLogo(int id) {
        logoImage.setImageBitmap(BitmapFactory.decodeResource(ctx.getResources(), id));
        logoImage.setVisibility(View.VISIBLE);
        logoContainer.setBackgroundColor(Color.TRANSPARENT);
        lettersContainer.setVisibility(View.GONE);
    }

    /**
     * The code reads two chars from getInitials; a zero second char means a single initial, and
     * the second letter view is then removed from the layout.
     */
    public void setName(final String name) {
        logoImage.setVisibility(View.INVISIBLE);
        logoContainer.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.two_letters_background));
        lettersContainer.setVisibility(View.VISIBLE);

        char[] letters = InitialsUtils.getInitials(name);
        firstLetter.setText(String.valueOf(letters[0]));
        if (letters[1] != 0) {
            secondLetter.setText(String.valueOf(letters[1]));
            secondLetter.setVisibility(View.VISIBLE);
        } else {
            secondLetter.setVisibility(View.GONE);
        }
    }

    public void setProvider(ProviderBean provider) {
        setName(provider.getName());
        setProviderLogo(provider.getRefId());
    }

    /**
     * With no row found, the initials set earlier stay in place.
     */
    public void setProviderLogo(long refId) {
        IdImage idImage = App.getDatabase().getIdImageDao().findProviderImage(refId);
        if (idImage != null) {
            setLogo(idImage.getImage());
        }
    }

    /**
     * The service's own id is passed as the service reference id for the image lookup.
     */
    public void setServiceLogo(ServiceBean service) {
        setName(service.getName());
        loadServiceLogo(service.getProviderId(), service.getId());
    }

    /**
     * Switches to the image view with whatever bitmap it already holds, on a transparent
     * background, and makes the letters invisible.
     */
    public void setUrl(String url) {
        logoImage.setVisibility(View.VISIBLE);
        logoContainer.setBackgroundColor(Color.TRANSPARENT);
        lettersContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * The whole array is decoded; the letters become INVISIBLE, so the container keeps the space
     * they take.
     */
    public void setLogo(byte[] decodedLogo) {
        logoImage.setImageBitmap(BitmapFactory.decodeByteArray(decodedLogo, 0, decodedLogo.length));
        logoImage.setVisibility(View.VISIBLE);
        logoContainer.setBackgroundColor(Color.TRANSPARENT);
        lettersContainer.setVisibility(View.INVISIBLE);
    }

}
