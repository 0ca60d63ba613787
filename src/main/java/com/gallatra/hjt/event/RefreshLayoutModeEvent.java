/*
 * Event holding one mutable speaker-mode flag; its default of true is always overwritten by the
 * constructor's argument.
 */
package com.gallatra.hjt.event;

public class RefreshLayoutModeEvent {

    boolean speakerMode = true;

    public RefreshLayoutModeEvent(boolean speakerMode) {
        this.speakerMode = speakerMode;
    }

    public boolean isSpeakerMode() {
        return speakerMode;
    }

    public void setSpeakerMode(boolean speakerMode) {
        this.speakerMode = speakerMode;
    }
}
