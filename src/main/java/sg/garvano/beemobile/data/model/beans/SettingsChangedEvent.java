package sg.garvano.beemobile.data.model.beans;

/**
 * Posted when the user goes on from Settings to change a setting.
 */
public class SettingsChangedEvent {
}
