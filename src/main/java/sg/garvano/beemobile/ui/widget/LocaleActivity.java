/*
 * Wraps the base context through LocaleWrapper before the activity attaches, and reports resume
 * and destroy to ActivityLifecycleHelper. It also clears App.wasShaked whenever a result comes
 * back and offers one shared set of slide animations for navigation; being abstract, it is only
 * used through subclasses.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavOptions;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.utils.locale.ActivityLifecycleHelper;
import sg.garvano.beemobile.utils.locale.LocaleWrapper;

public abstract class LocaleActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapping has to happen in attachBaseContext, before super runs, because the activity
        // resolves its resources from the context it is given here.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        App.wasShaked = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHelper.onActivityDestroyed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleHelper.onActivityResumed(this);
    }

    /**
     * Forward navigation slides in from the right and out to the left, and popping back uses the
     * mirrored pair, so the direction reverses on back.
     */
    protected NavOptions buildSlideAnimations() {
        NavOptions.Builder builder = new NavOptions.Builder();
        builder.setEnterAnim(R.anim.slide_in_right);
        builder.setExitAnim(R.anim.slide_out_left);
        builder.setPopEnterAnim(R.anim.slide_in_left);
        builder.setPopExitAnim(R.anim.slide_out_right);
        return builder.build();
    }
}
