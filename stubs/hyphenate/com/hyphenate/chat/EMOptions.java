package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMOptions: the settings handed to EMClient.init.
 * Group invitations are not modelled by the stand-in client, so the flag is only kept.
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }
}
