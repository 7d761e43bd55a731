package com.coloros.lanmenix.utils;

import app.lanmenix.FeatureOption;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the rhythm-health feature flag once for the lazy value in RalraRenUtils.
 */
public final class RhythmHealthSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final RhythmHealthSupplier INSTANCE = new RhythmHealthSupplier();

    public RhythmHealthSupplier() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return FeatureOption.hasFeature2("oplus.software.display.smart_color_temperature_rhythm_health_support");
    }
}
