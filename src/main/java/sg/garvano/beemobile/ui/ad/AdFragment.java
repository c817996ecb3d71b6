/*
 * Shows the advertisement image passed in the navigation arguments, with a close control that
 * returns to the previous destination. Without arguments, the image view keeps whatever the layout
 * gives it.
 */
package sg.garvano.beemobile.ui.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import sg.garvano.beemobile.R;

public class AdFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ad, container, false);
        if (getArguments() != null) {
            AdArguments arguments = AdArguments.fromBundle(getArguments());
            ImageView imageView = root.findViewById(R.id.ivAdvertisement);
            imageView.setImageBitmap(arguments.getAd().getBitmap());
        }
        // navigateUp pops this screen off the navigation stack, whether or not an image was shown.
        root.findViewById(R.id.ivClose).setOnClickListener(view -> Navigation.findNavController(root).navigateUp());
        return root;
    }
}
