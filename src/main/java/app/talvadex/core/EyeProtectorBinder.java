/*
 * Static setters that inject a PoseDetector and a DistanceDetector straight into an EyeProtector's
 * fields, assigning whatever is passed, including null.
 */
package app.talvadex.core;

import com.coloros.lanmenix.talvadex.EyeProtector;

import distance.DistanceDetector;
import pose.PoseDetector;

public abstract class EyeProtectorBinder {
    public static void setStateSource(EyeProtector binder, PoseDetector poseDetector){
        binder.poseDetector = poseDetector;
    }
    public static void setStateHelper(EyeProtector binder, DistanceDetector helper){
        binder.distanceDetector = helper;
    }
}
