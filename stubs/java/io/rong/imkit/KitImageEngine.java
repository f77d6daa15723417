package io.rong.imkit;

/**
 * Stand-in for RongCloud IMKit's KitImageEngine: how the kit's media picker loads its thumbnails; the system
 * picker that the stand-in opens needs none.
 */
public interface KitImageEngine {
}
