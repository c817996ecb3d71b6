/*
 * Binds one service to a tile view: each bind sets the logo, the name and a click listener for
 * that service, so a recycled view always reports the service last bound to it.
 */
package sg.garvano.beemobile.ui.home;

import android.view.View;
import android.widget.TextView;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.ServiceBean;
import sg.garvano.beemobile.ui.widget.LogoLetters;
import sg.garvano.beemobile.utils.recycler.ViewHolderFactory;

/**
 * A service tile: its logo (or initials) and name; a tap hands the service on.
 */
public class ServiceViewHolder implements ViewHolderFactory.Binder<ServiceBean> {
    private final View view;
    private final ViewHolderFactory.ItemListener<ServiceBean> listener;

    public ServiceViewHolder(View view, ViewHolderFactory.ItemListener<ServiceBean> listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void bind(ServiceBean item) {
        ((LogoLetters) view.findViewById(R.id.logo)).setServiceLogo(item);
        ((TextView) view.findViewById(R.id.tvName)).setText(item.getName());
        // The listener gets the item captured at this bind, not one read later from the view.
        view.setOnClickListener(v -> listener.onItem(item));
    }
}
