package sg.garvano.beemobile.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import sg.garvano.beemobile.R;

/**
 * The one activity: the drawer and the navigation host of every screen; the screens bring
 * their own toolbars.
 */
public class MainActivity extends AppCompatActivity {

    public static DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);
    }
}
