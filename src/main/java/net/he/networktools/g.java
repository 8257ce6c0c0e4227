package net.he.networktools;

/**
 * Holds the tag of the dialogs that the app shows.
 */
public class g {
    public enum b {
        DIALOG_TAG
    }
}
