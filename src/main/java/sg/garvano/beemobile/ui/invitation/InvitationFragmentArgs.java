/*
 * Reads the invitation screen's one argument, stored under "invitation", from its Bundle;
 * fromBundle is the only way to build it, and a missing key gives null.
 */
package sg.garvano.beemobile.ui.invitation;

import android.os.Bundle;

import sg.garvano.beemobile.data.model.beans.Invitation;

/**
 * Arguments of the invitation screen.
 */
public final class InvitationFragmentArgs {
    private final Invitation invitation;

    private InvitationFragmentArgs(Invitation invitation) {
        this.invitation = invitation;
    }

    public static InvitationFragmentArgs fromBundle(Bundle bundle) {
        return new InvitationFragmentArgs(bundle.getParcelable("invitation"));
    }

    public Invitation getInvitation() {
        return invitation;
    }
}
