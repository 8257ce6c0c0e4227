package net.he.networktools;

/**
 * Holds the tag of the dialogs that the app shows.
 */
public class Tags {
    public enum DialogTag {
        /**
         * SettingsTest finds the add port dialog fragment under this name.
         */
        DIALOG_TAG
    }
}
