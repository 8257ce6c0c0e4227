package net.he.networktools;

/**
 * Fragment tags: the settings fragment is added and found under SETTINGS.
 */
public enum FragmentTag {
    /**
     * SettingsActivity adds the settings fragment under this name, and tests look it up by it.
     */
    SETTINGS
}
