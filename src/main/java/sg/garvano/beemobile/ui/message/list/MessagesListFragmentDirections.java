/*
 * Builds the argument Bundle for opening one message from the inbox; the private constructor
 * leaves only the static factory.
 */
package sg.garvano.beemobile.ui.message.list;

import android.os.Bundle;

/**
 * Arguments of actionMessage from the inbox, under the names the message screen reads.
 */
public class MessagesListFragmentDirections {

    private MessagesListFragmentDirections() {
    }

    /**
     * Each of the five strings goes into the Bundle under its own key exactly as given; a null
     * value is stored as null.
     */
    public static ActionToMessage actionToMessage(String date, String senderName, String subject, String sender, String body) {
        ActionToMessage action = new ActionToMessage();
        action.arguments.putString("date", date);
        action.arguments.putString("senderName", senderName);
        action.arguments.putString("subject", subject);
        action.arguments.putString("sender", sender);
        action.arguments.putString("body", body);
        return action;
    }

    public static class ActionToMessage {
        /**
         * A fresh Bundle is made for each action, and getArguments returns that same object.
         */
        private final Bundle arguments = new Bundle();

        public Bundle getArguments() {
            return arguments;
        }
    }
}
