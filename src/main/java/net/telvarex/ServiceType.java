package net.telvarex;

/**
 * The kinds of network service; each service broadcasts its results under its type's name.
 */
public enum ServiceType {
    /**
     * Each name is the broadcast action, so renaming a constant changes what receivers must
     * register for.
     */
    ARP,
    NDP,
    DEVICE_MANAGER
}
