package sg.garvano.beemobile.ui.base;

/**
 * What every screen offers its view model.
 */
public interface BaseView {

    /** Sets up the screen's toolbar; called by the view model's start(). */
    void init();
}
