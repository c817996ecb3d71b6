package sg.garvano.beemobile.data.enums;

/**
 * App language chosen in settings; system follows the device locale.
 */
public enum Languages {
    en,
    ar,
    /**
     * Only ar counts as Arabic in Repository.loadServices, so system lists English names.
     */
    system
}
