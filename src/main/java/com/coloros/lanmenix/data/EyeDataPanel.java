/*
 * Models an eye-care data panel for data binding. It holds whether the ambient-light,
 * sitting-posture and distance reminders are on, whether pose and distance detection are
 * supported, a display type, and a hint count for each reminder. Companion.getEyeData normally
 * builds instances: it reads the three states and two device features, constructs the panel, then
 * fills the counts through initHintSum. updateHintSum then writes each count into the matching
 * text views of the binding layout passed in, with the number rendered large and semibold.
 */
package com.coloros.lanmenix.data;

import kotlin.text.StringsKt;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;

import app.databinding.EyeDataPanelBinding;
import app.databinding.EyeDataPanelLightBinding;
import app.databinding.EyeDataPanelTowFunctionBinding;

import java.util.Arrays;
import java.util.Locale;

import log.Logger;

public final class EyeDataPanel {
    private static final String FONT_FAMILY = "sans-serif-semibold";
    private static final String TAG = "EyeDataPanel";
    /**
     * Display types held in the type field: TYPE_NORMAL is 1, TYPE_DIALOG is 2 and TYPE_OTHER is
     * 3.
     */
    public static final int TYPE_OTHER = 3;
    /**
     * The three hint counts stay 0 until initHintSum runs, so a panel built only with the
     * constructor reports zero counts.
     */
    private int distanceNum;
    private final ObservableBoolean isDistanceOn;
    private final ObservableBoolean isLightOn;
    private final ObservableBoolean isSittingOn;
    private final ObservableBoolean isSupportDistanceDetect;
    private final ObservableBoolean isSupportPoseDetect;
    private int lightNum;
    private int sittingNum;
    private final ObservableInt type;
    public static final Companion Companion = new Companion();
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DIALOG = 2;

    public EyeDataPanel(int type, boolean lightOn, boolean sittingOn, boolean distanceOn, boolean supportPoseDetect, boolean supportDistanceDetect) {
        // These defaults (true, and type 1) are replaced straight away by the constructor
        // arguments below.
        this.isLightOn = new ObservableBoolean(true);
        this.isSittingOn = new ObservableBoolean(true);
        this.isDistanceOn = new ObservableBoolean(true);
        this.type = new ObservableInt(1);
        this.isSupportPoseDetect = new ObservableBoolean(true);
        this.isSupportDistanceDetect = new ObservableBoolean(true);
        this.type.set(type);
        this.isLightOn.set(lightOn);
        this.isSittingOn.set(sittingOn);
        this.isDistanceOn.set(distanceOn);
        this.isSupportPoseDetect.set(supportPoseDetect);
        this.isSupportDistanceDetect.set(supportDistanceDetect);
    }

    /** Builds the hint text with the count shown enlarged and semibold. */
    private final SpannableString changeBigFontForHint(Context context, int number) {
        Locale locale = Locale.getDefault();
        // The number is formatted with the default locale so that the same digits can be searched
        // for in the plural text; for example, 12 gives "12".
        String format = String.format(locale, "%d", Arrays.copyOf(new Object[]{Integer.valueOf(number)}, 1));
        // getQuantityString picks the plural form for number and also substitutes number as the
        // format argument.
        String quantityString = context.getResources().getQuantityString(R.plurals.children_check_times, number, Integer.valueOf(number));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(2.0f);
        SpannableString spannableString = new SpannableString(quantityString);
        int start = StringsKt.indexOf(spannableString, format, 0, false);
        // If the formatted number is not found in the text, the string is returned with no spans.
        if (start >= 0) {
            // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span runs from start to start plus
            // the number's length; for example, "12" found at index 3 covers 3 to 5.
            spannableString.setSpan(relativeSizeSpan, start, format.length() + start, 17);
            spannableString.setSpan(new TypefaceSpan(FONT_FAMILY), start, format.length() + start, 17);
        }
        return spannableString;
    }

    public static final EyeDataPanel getEyeData(Context context, int type) {
        return Companion.getEyeData(context, type);
    }

    /**
     * Loads the three counts from RalraRenUtils and returns this, so it can be chained straight
     * after the constructor.
     */
    private final EyeDataPanel initHintSum(Context context) {
        RalraRenUtils.Helper companion = RalraRenUtils.Companion;
        this.lightNum = companion.getAmbientLightSum(context);
        this.sittingNum = companion.getSittingSum(context);
        this.distanceNum = companion.getDistanceSum(context);
        Logger.log(TAG, "initHintSum " + this.lightNum + " " + this.sittingNum + " " + this.distanceNum);
        return this;
    }

    public final int getDistanceNum() {
        return this.distanceNum;
    }

    public final int getLightNum() {
        return this.lightNum;
    }

    public final int getSittingNum() {
        return this.sittingNum;
    }

    public final ObservableInt getType() {
        return this.type;
    }

    /**
     * True only when all three reminders are off; the support flags play no part.
     */
    public final boolean isAllClose() {
        return !this.isLightOn.get() && !this.isSittingOn.get() && !this.isDistanceOn.get();
    }

    public final ObservableBoolean isDistanceOn() {
        return this.isDistanceOn;
    }

    public final ObservableBoolean isLightOn() {
        return this.isLightOn;
    }

    public final boolean isShowExitPanel() {
        // Uses non-short-circuit & and | on booleans, so it is true if any reminder is on with a
        // nonzero count. For example, light on with 0, sitting off with 4 and distance on with 2
        // gives true through distance.
        return (this.isLightOn.get() & (this.lightNum != 0)) | (this.isSittingOn.get() & (this.sittingNum != 0)) | (this.isDistanceOn.get() & (this.distanceNum != 0));
    }

    public final ObservableBoolean isSittingOn() {
        return this.isSittingOn;
    }

    public final ObservableBoolean isSupportDistanceDetect() {
        return this.isSupportDistanceDetect;
    }

    public final ObservableBoolean isSupportPoseDetect() {
        return this.isSupportPoseDetect;
    }

    /**
     * Only the three listed binding types are updated, and any other binding is ignored. The
     * counts must already be loaded, which getEyeData does.
     */
    public final void updateHintSum(Context context, ViewDataBinding viewDataBinding) {
        if (viewDataBinding instanceof EyeDataPanelLightBinding) {
            ((EyeDataPanelLightBinding) viewDataBinding).hintTextLight.setText(changeBigFontForHint(context, this.lightNum));
        } else if (viewDataBinding instanceof EyeDataPanelBinding) {
            EyeDataPanelBinding eyeDataPanelBinding = (EyeDataPanelBinding) viewDataBinding;
            // In this layout the light, sitting and distance counts go to valueText, labelOne and
            // titleText respectively.
            eyeDataPanelBinding.valueText.setText(changeBigFontForHint(context, this.lightNum));
            eyeDataPanelBinding.labelOne.setText(changeBigFontForHint(context, this.sittingNum));
            eyeDataPanelBinding.titleText.setText(changeBigFontForHint(context, this.distanceNum));
        } else if (viewDataBinding instanceof EyeDataPanelTowFunctionBinding) {
            EyeDataPanelTowFunctionBinding eyeDataPanelTowFunctionBinding = (EyeDataPanelTowFunctionBinding) viewDataBinding;
            eyeDataPanelTowFunctionBinding.titleText.setText(changeBigFontForHint(context, this.lightNum));
            // The second panel shows sitting hints when pose detection is supported, otherwise distance hints.
            if (this.isSupportPoseDetect.get()) {
                eyeDataPanelTowFunctionBinding.textOne.setText(changeBigFontForHint(context, this.sittingNum));
            } else {
                eyeDataPanelTowFunctionBinding.textOne.setText(changeBigFontForHint(context, this.distanceNum));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final EyeDataPanel getEyeData(Context context, int type) {
            RalraRenUtils.Helper companion = RalraRenUtils.Companion;
            boolean ambientLightState = companion.getAmbientLightState(context);
            boolean sittingState = companion.getSittingState(context);
            boolean distanceState = companion.getDistanceState(context);
            // Feature Q is passed as pose-detection support and feature P as distance-detection
            // support.
            boolean isDeviceFeatureQ = RalraRenManager.Companion.getManager().isDeviceFeatureQ();
            boolean isDeviceFeatureP = RalraRenManager.Companion.getManager().isDeviceFeatureP();
            Logger.log(EyeDataPanel.TAG, "getEyeData " + type + " " + ambientLightState + " " + sittingState + " " + distanceState);
            return new EyeDataPanel(type, ambientLightState, sittingState, distanceState, isDeviceFeatureQ, isDeviceFeatureP).initHintSum(context);
        }
    }
}
