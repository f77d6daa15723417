package io.rong.imkit.config;

import io.rong.imkit.KitImageEngine;

/**
 * Stand-in for RongCloud IMKit's FeatureConfig: the kit's optional features. No image engine is set, so the
 * media picker uses the system's.
 */
public class FeatureConfig {

    private KitImageEngine kitImageEngine;

    public KitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }

    public void setKitImageEngine(KitImageEngine kitImageEngine) {
        this.kitImageEngine = kitImageEngine;
    }
}
