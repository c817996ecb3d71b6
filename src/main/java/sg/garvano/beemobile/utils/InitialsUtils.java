package sg.garvano.beemobile.utils;

/**
 * Initials of a name for a logo that has no image.
 */
public final class InitialsUtils {

    private InitialsUtils() {
    }

    /** The first letters of the first two words, upper case; the second is 0 for a one-word name. */
    public static char[] getInitials(String name) {
        char[] letters = new char[2];
        // A null name gives no words. A blank name splits into one empty word, so both letters
        // stay 0.
        String[] words = name == null ? new String[0] : name.trim().split("\\s+");
        // The loop stops at the first empty word. For example, "ann lee" gives {'A','L'} and
        // "cher" gives {'C', 0}.
        for (int i = 0; i < 2 && i < words.length && !words[i].isEmpty(); i++) {
            letters[i] = Character.toUpperCase(words[i].charAt(0));
        }
        return letters;
    }
}
