/*
 * Binds an EyeDataPanel's observable flags (light, distance, sitting, pose-detect support,
 * distance-detect support) and its integer type to the views of a children eye-reminder panel,
 * whose view fields come from EyeDataPanelTowFunctionBinding. Changes arrive through onFieldChange
 * or setEyeDataPanel, and each ORs one bit into dirtyFlags1 under the object's lock. requestRebind
 * then has the data-binding framework call executeBindings. That method takes and clears the
 * pending bits, re-reads and re-registers only the observables those bits touch, and pushes text,
 * colors, enabled state and visibility into the views. The constructor clears the views' layout
 * tags and calls invalidateAll, so the first pass rebinds everything.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;

public class ChildrenEyeRemindBinding extends EyeDataPanelTowFunctionBinding {

    /**
     * Both stay null and are passed to mapBindings in the first constructor, so no included
     * layouts or extra id-only views are mapped there.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout rootLayout;
    /**
     * Pending-change bits: 0x1 lightOn, 0x2 distanceOn, 0x4 sittingOn, 0x8 supportDistanceDetect,
     * 0x10 supportPoseDetect, 0x20 type, 0x40 a new panel, 0x80 full invalidation. It begins as -1
     * (every bit set) until invalidateAll in the constructor replaces it with 0x80.
     */
    public long dirtyFlags1 = -1L;
    /**
     * Cleared together with dirtyFlags1 in invalidateAll and executeBindings, and checked by
     * hasPendingBindings.
     */
    public long dirtyFlags2 = -1L;

    public ChildrenEyeRemindBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the layout's bound views into an array of 10 slots. Slot 0 is the root
        // ConstraintLayout, and slots 1 to 9 go to the superclass in the argument order of the
        // next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ChildrenEyeRemindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count and matches the six observable slots (ids 0 to 5) that
        // onFieldChange dispatches and executeBindings registers.
        super(bindingComponent, root, 6, (View) bindings[6], (TextView) bindings[4], (RelativeLayout) bindings[3], (RelativeLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[1], (View) bindings[2]);
        // The layout tags were only needed for mapBindings to locate each view, so they are
        // cleared once the references are held.
        topView.setTag(null);
        titleText.setTag(null);
        layoutOne.setTag(null);
        layoutTwo.setTag(null);
        textOne.setTag(null);
        textTwo.setTag(null);
        textThree.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        textFour.setTag(null);
        bottomView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Must come last: it sets the full-invalidation bit and schedules the first
        // executeBindings after every view reference is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any narrower pending bits, which is harmless:
            // 0x80 lies inside every group mask executeBindings tests (0xc1, 0xd6, 0xe0, 0xe1,
            // 0xe6, 0xe7, 0xfe, 0xff, 0x1001fe), so the next pass recomputes every view property.
            dirtyFlags1 = 128;
            dirtyFlags2 = 0;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit still waits for executeBindings. The lock pairs with the
            // writers below, which also take it.
            if (dirtyFlags1 != 0 || dirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 lightOn, 1
        // distanceOn, 2 sittingOn, 3 supportDistanceDetect, 4 supportPoseDetect, 5 type. Returning
        // true tells the framework to schedule a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeLightOn((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeDistanceOn((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSittingOn((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeSupportDistanceDetect((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSupportPoseDetect((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeType((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDistanceOn(ObservableBoolean observableBoolean, int fieldId) {
        // An ObservableBoolean reports a change to its value with field id 0, so any other id is
        // ignored and causes no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 falls in 0xd6 (textThree's remind text) and in 0xe6 and 0xe7 (layoutTwo and
            // topView visibility), among other masks.
            dirtyFlags1 |= 0x2;
        }
        return true;
    }

    private boolean onChangeLightOn(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x1 falls in 0xc1, which re-reads lightOn and the ambient text, and in 0xe1 and
            // 0xe7, which drive layoutOne, titleText, textTwo and topView.
            dirtyFlags1 |= 0x1;
        }
        return true;
    }

    private boolean onChangeSittingOn(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 falls in 0xd6 and 0xe6, which drive the sitting remind text and layoutTwo
            // visibility.
            dirtyFlags1 |= 0x4;
        }
        return true;
    }

    private boolean onChangeSupportDistanceDetect(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x8 is only in the broad masks 0xfe, 0xff and 0x1001fe. The value itself is
            // re-read only under the derived bit 0x10000000000, when pose enabling falls back to
            // distance detection.
            dirtyFlags1 |= 0x8;
        }
        return true;
    }

    private boolean onChangeSupportPoseDetect(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x10 falls in 0xd6 and 0xfe, which choose between the sitting and distance
            // remind texts and set textOne and textThree enabling.
            dirtyFlags1 |= 0x10;
        }
        return true;
    }

    private boolean onChangeType(ObservableInt observableInt, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x20 falls in 0xe0, 0xe1, 0xe6, 0xe7 and 0xfe, but not in 0xc1 or 0xd6, so the
            // ambient and remind strings do not depend on the type.
            dirtyFlags1 |= 0x20;
        }
        return true;
    }

    @Override
    public void setEyeDataPanel(EyeDataPanel eyeDataPanel) {
        // Every observable is read through the panel, so bit 0x40 sits in every group mask, just
        // as 0x80 does, and forces every listener to be re-registered against the new panel.
        this.mEyeDataPanel = eyeDataPanel;
        synchronized (this) {
            dirtyFlags1 |= 0x40;
        }
        // Notifies any registered property-change listeners before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Each bit of dirtyFlags marks an observable or a derived expression that must be rebound.
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the bits under the lock. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = dirtyFlags1;
            dirtyFlags1 = 0L;
            dirtyFlags2 = 0L;
        }
        // Read once per pass. If it is null, every observable below is treated as null, each
        // boolean as false and the type as 0.
        EyeDataPanel panel = mEyeDataPanel;
        // 8 is View.GONE. The 0 assigned to visibilities elsewhere is View.VISIBLE.
        int gone = 8;
        ObservableBoolean supportDistanceDetect = null;
        ObservableBoolean lightOn;
        boolean lightOnValue;
        ObservableBoolean supportPoseDetect;
        boolean supportPoseDetectValue;
        int typeNotOne;
        int typeIsThree;
        int lineVisibility;
        int dividerColor;
        String ambientText;
        // If none of the eight source bits (0xff) is set, no derived bit gets set either, and
        // every later block falls to its default branch.
        if ((0xffL & dirtyFlags) != 0L) {
            // Covers full invalidation, a new panel, or a lightOn change.
            long lightFlags = dirtyFlags & 0xc1L;
            if (lightFlags != 0L) {
                if (panel != null) {
                    lightOn = panel.isLightOn();
                } else {
                    lightOn = null;
                }
                // Subscribes slot 0 to the current lightOn object, so a later set on it reaches
                // onChangeLightOn. A null object leaves that slot without a listener.
                updateRegistration(0, lightOn);
                if (lightOn != null) {
                    lightOnValue = lightOn.get();
                } else {
                    lightOnValue = false;
                }
                // Bits above 0x80 are derived: each pair records which branch a dependent
                // expression took, for example 0x20000000 when lightOn is true and 0x10000000 when
                // it is false. Later blocks test these bits to decide what to recompute.
                if (lightFlags != 0L) {
                    if (lightOnValue) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x4000000000L) != 0L) {
                    if (lightOnValue) {
                        dirtyFlags |= 0x2000000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000000L;
                    }
                }
                // The ambient text depends only on lightOn and picks the set or unset string.
                ambientText = textTwo.getResources()
                        .getString(lightOnValue ? R.string.children_remind_ambient : R.string.children_remind_ambient_unset);
            } else {
                lightOnValue = false;
                ambientText = null;
                lightOn = null;
            }
            // 0xd6 covers invalidation, panel, supportPoseDetect, sittingOn and distanceOn, which
            // are all the inputs of textThree's remind text.
            long poseFlags = dirtyFlags & 0xd6L;
            if (poseFlags != 0L) {
                if (panel != null) {
                    supportPoseDetect = panel.isSupportPoseDetect();
                } else {
                    supportPoseDetect = null;
                }
                updateRegistration(4, supportPoseDetect);
                if (supportPoseDetect != null) {
                    supportPoseDetectValue = supportPoseDetect.get();
                } else {
                    supportPoseDetectValue = false;
                }
                if (poseFlags != 0L) {
                    if (supportPoseDetectValue) {
                        // 0x800 (pose supported) later selects the sitting string, and 0x400 (not
                        // supported) selects the distance string.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x100000000L) != 0L) {
                    dirtyFlags |= supportPoseDetectValue ? 2251799813685248L : 1125899906842624L;
                }
            } else {
                supportPoseDetect = null;
                supportPoseDetectValue = false;
            }
            // Type is read on every pass that reaches this block, because most group masks include
            // it.
            ObservableInt type;
            if (panel != null) {
                type = panel.getType();
            } else {
                type = null;
            }
            updateRegistration(5, type);
            int typeValue;
            if (type != null) {
                typeValue = type.get();
            } else {
                typeValue = 0;
            }
            // Both derived flags come from one read. Example: type 3 gives typeNotOne 1 and
            // typeIsThree 1. Type 1 gives 0 and 0. A null type reads as 0, which gives typeNotOne
            // 1.
            if (typeValue != 1) {
                typeNotOne = 1;
            } else {
                typeNotOne = 0;
            }
            if (typeValue == 3) {
                typeIsThree = 1;
            } else {
                typeIsThree = 0;
            }
            // From here to the typeIsThree splits, each test only records a branch bit for a later
            // block. Example: 0xfe with typeIsThree sets 0x200 and 0x200000, which later pick the
            // white colors for textThree and textOne.
            if ((dirtyFlags & 0xe1L) != 0L) {
                dirtyFlags |= typeNotOne != 0 ? 131072L : 65536L;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                dirtyFlags |= typeNotOne != 0 ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x1001feL) != 0L) {
                if (typeNotOne != 0) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xe6L) != 0L) {
                dirtyFlags |= typeNotOne != 0 ? 35184372088832L : 17592186044416L;
            }
            if ((dirtyFlags & 0x1000004000000e1L) != 0L) {
                dirtyFlags |= typeNotOne != 0 ? 576460752303423488L : 288230376151711744L;
            }
            if ((dirtyFlags & 0xe7L) != 0L) {
                if (typeNotOne != 0) {
                    dirtyFlags |= 0x8000000000000000L;
                } else {
                    dirtyFlags |= 0x4000000000000000L;
                }
            }
            if ((dirtyFlags & 0xfeL) != 0L) {
                dirtyFlags |= typeIsThree != 0 ? 2097664L : 1048832L;
            }
            if ((dirtyFlags & 0xe1L) != 0L) {
                dirtyFlags |= typeIsThree != 0 ? 144115222435594240L : 72057611217797120L;
            }
            // 0xe0 covers invalidation, panel or type. textFour and bottomView are GONE unless the
            // type is 1. The top divider uses the _33_NoNight white color for type 3 and the
            // divider-line color otherwise.
            if ((dirtyFlags & 0xe0L) != 0L) {
                if (typeNotOne != 0) {
                    lineVisibility = 8;
                } else {
                    lineVisibility = 0;
                }
                dividerColor = typeIsThree != 0 ? ViewDataBinding.getColorFromResource(topView, R.color.colorDividerWhite_33_NoNight)
                        : ViewDataBinding.getColorFromResource(topView, R.color.colorDividerLine);
            } else {
                dividerColor = 0;
                lineVisibility = 0;
            }
        } else {
            ambientText = null;
            supportPoseDetect = null;
            lightOn = null;
            typeIsThree = 0;
            dividerColor = 0;
            supportPoseDetectValue = false;
            lightOnValue = false;
            typeNotOne = 0;
            lineVisibility = 0;
        }
        boolean lightOff;
        boolean sittingOnValue;
        boolean sittingOff;
        ObservableBoolean sittingOn;
        // Runs when a branch bit chosen above needs lightOn, sittingOn or supportPoseDetect again.
        // It re-reads and re-registers them, because the first block may have skipped them under
        // its narrower masks.
        if ((dirtyFlags & 0x8400200100020000L) != 0L) {
            if ((dirtyFlags & 0x8400000000020000L) != 0L) {
                if (panel != null) {
                    lightOn = panel.isLightOn();
                }
                updateRegistration(0, lightOn);
                if (lightOn != null) {
                    lightOnValue = lightOn.get();
                }
                if ((dirtyFlags & 0xc1L) != 0L) {
                    dirtyFlags |= lightOnValue ? 536870912L : 268435456L;
                }
                if ((dirtyFlags & 0x4000000000L) != 0L) {
                    if (lightOnValue) {
                        dirtyFlags |= 0x2000000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000000L;
                    }
                }
                if ((dirtyFlags & 0x8000000000020000L) != 0L) {
                    // lightOff is the inverse of lightOn and feeds layoutOne and topView
                    // visibility.
                    lightOff = !lightOnValue;
                    if ((dirtyFlags & 0x8000000000000000L) != 0L) {
                        if (lightOff) {
                            dirtyFlags |= 0x8000000000L;
                        } else {
                            dirtyFlags |= 0x4000000000L;
                        }
                    }
                } else {
                    lightOff = false;
                }
            } else {
                lightOff = false;
            }
            // 0x200000000000 is set only when type is not 1 and a 0xe6 change occurred, and only
            // then is sittingOn read here for layoutTwo.
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                if (panel != null) {
                    sittingOn = panel.isSittingOn();
                } else {
                    sittingOn = null;
                }
                updateRegistration(2, sittingOn);
                if (sittingOn != null) {
                    sittingOnValue = sittingOn.get();
                } else {
                    sittingOnValue = false;
                }
                if ((dirtyFlags & 0x800L) != 0L) {
                    dirtyFlags |= sittingOnValue ? 134217728L : 67108864L;
                }
                sittingOff = !sittingOnValue;
            } else {
                sittingOn = null;
                sittingOnValue = false;
                sittingOff = false;
            }
            if ((dirtyFlags & 0x100000000L) != 0L) {
                if (panel != null) {
                    supportPoseDetect = panel.isSupportPoseDetect();
                }
                updateRegistration(4, supportPoseDetect);
                if (supportPoseDetect != null) {
                    supportPoseDetectValue = supportPoseDetect.get();
                }
                if ((dirtyFlags & 0xd6L) != 0L) {
                    if (supportPoseDetectValue) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x100000000L) != 0L) {
                    dirtyFlags |= supportPoseDetectValue ? 2251799813685248L : 1125899906842624L;
                }
            }
        } else {
            sittingOn = null;
            sittingOnValue = false;
            sittingOff = false;
            lightOff = false;
        }
        // layoutOne is hidden only when the type is not 1 and the light is off. Example: type 2
        // with lightOn false gives GONE (8). For type 1 it always shows.
        long lightGroupFlags = dirtyFlags & 0xe1L;
        int layoutOneVisibility;
        if (lightGroupFlags != 0L) {
            boolean hideLayoutOne;
            if (typeNotOne != 0) {
                hideLayoutOne = lightOff;
            } else {
                hideLayoutOne = false;
            }
            if (lightGroupFlags != 0L) {
                dirtyFlags |= hideLayoutOne ? 524288L : 262144L;
            }
            if (hideLayoutOne) {
                layoutOneVisibility = 8;
            } else {
                layoutOneVisibility = 0;
            }
        } else {
            layoutOneVisibility = 0;
        }
        // True only when the type is not 1 and sittingOn is false. It gates the distance check for
        // layoutTwo below.
        long sittingGroupFlags = dirtyFlags & 0xe6L;
        boolean sittingOffForType;
        if (sittingGroupFlags != 0L) {
            if (typeNotOne != 0) {
                sittingOffForType = sittingOff;
            } else {
                sittingOffForType = false;
            }
            if (sittingGroupFlags != 0L) {
                dirtyFlags |= sittingOffForType ? 8388608L : 4194304L;
            }
        } else {
            sittingOffForType = false;
        }
        boolean lightEnabled;
        int titleTextColor;
        int textTwoColor;
        // lightEnabled is always true when the type is not 1, and follows lightOn for type 1. It
        // sets the enabled state of titleText and textTwo and picks their normal or disabled
        // colors.
        if ((dirtyFlags & 0x1000004000000e1L) != 0L) {
            if (typeNotOne != 0) {
                lightEnabled = true;
            } else {
                lightEnabled = lightOnValue;
            }
            // 0x400000000 and 0x100000000000000 come from the typeIsThree split and are set only
            // when the type is not 3. Only then do the colors follow lightEnabled.
            if ((dirtyFlags & 0x400000000L) != 0L) {
                dirtyFlags |= lightEnabled ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0x100000000000000L) != 0L) {
                dirtyFlags |= lightEnabled ? 140737488355328L : 70368744177664L;
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                TextView colorView;
                int colorRes;
                if (lightEnabled) {
                    colorView = textTwo;
                    colorRes = R.color.colorBlack_8C;
                } else {
                    colorView = textTwo;
                    colorRes = R.color.colorWhiteDisable_4D;
                }
                textTwoColor = ViewDataBinding.getColorFromResource(colorView, colorRes);
            } else {
                textTwoColor = 0;
            }
            if ((dirtyFlags & 0x100000000000000L) != 0L) {
                if (lightEnabled) {
                    titleTextColor = ViewDataBinding.getColorFromResource(titleText, R.color.colorBlack_D9);
                } else {
                    titleTextColor = ViewDataBinding.getColorFromResource(titleText, R.color.colorWhiteDisable_4D);
                }
            } else {
                titleTextColor = 0;
            }
        } else {
            lightEnabled = false;
            textTwoColor = 0;
            titleTextColor = 0;
        }
        // Type 3 overrides both colors with fixed white shades, whatever lightEnabled is.
        if ((dirtyFlags & 0xe1L) != 0L) {
            if (typeIsThree != 0) {
                textTwoColor = ViewDataBinding.getColorFromResource(textTwo, R.color.colorWhite_8C);
            }
            if (typeIsThree != 0) {
                titleTextColor = ViewDataBinding.getColorFromResource(titleText, R.color.colorWhite_D9);
            }
        } else {
            textTwoColor = 0;
            titleTextColor = 0;
        }
        boolean distanceOnValue;
        String distanceText;
        String remindText;
        ObservableBoolean distanceOn;
        boolean distanceOff;
        // Reads distanceOn when pose detection is unsupported (0x400, distance remind text) or
        // when sittingOffForType holds (0x800000, layoutTwo check).
        if ((dirtyFlags & 0x2008000000800c00L) != 0L) {
            if ((dirtyFlags & 0x800400L) != 0L) {
                if (panel != null) {
                    distanceOn = panel.isDistanceOn();
                } else {
                    distanceOn = null;
                }
                updateRegistration(1, distanceOn);
                if (distanceOn != null) {
                    distanceOnValue = distanceOn.get();
                } else {
                    distanceOnValue = false;
                }
                if ((dirtyFlags & 0x400L) != 0L) {
                    if (distanceOnValue) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x400L) != 0L) {
                    Resources resources;
                    int distanceRes;
                    if (distanceOnValue) {
                        resources = textThree.getResources();
                        distanceRes = R.string.children_remind_distance;
                    } else {
                        resources = textThree.getResources();
                        distanceRes = R.string.children_remind_distance_unset;
                    }
                    distanceText = resources.getString(distanceRes);
                } else {
                    distanceText = null;
                }
                if ((dirtyFlags & 0x800000L) != 0L) {
                    distanceOff = !distanceOnValue;
                } else {
                    distanceOff = false;
                }
            } else {
                distanceText = null;
                distanceOn = null;
                distanceOnValue = false;
                distanceOff = false;
            }
            // Re-reads sittingOn for the sitting remind text when pose detection is supported, or
            // when the derived bits set under lightOn or supportPoseDetect ask for it.
            if ((dirtyFlags & 0x2008000000000800L) != 0L) {
                ObservableBoolean currentSittingOn = panel != null ? panel.isSittingOn() : sittingOn;
                updateRegistration(2, currentSittingOn);
                if (currentSittingOn != null) {
                    sittingOnValue = currentSittingOn.get();
                }
                if ((dirtyFlags & 0x800L) != 0L) {
                    dirtyFlags |= sittingOnValue ? 134217728L : 67108864L;
                }
                remindText = (dirtyFlags & 0x800L) != 0L
                        ? textThree.getResources()
                        .getString(sittingOnValue ? R.string.children_remind_sitting : R.string.children_remind_sitting_unset)
                        : null;
                if ((dirtyFlags & 0x2000000000000000L) != 0L) {
                    sittingOff = !sittingOnValue;
                }
            } else {
                remindText = null;
            }
        } else {
            remindText = null;
            distanceText = null;
            distanceOn = null;
            distanceOff = false;
            distanceOnValue = false;
        }
        // Final remind text: the sitting string when pose detection is supported, and the distance
        // string otherwise. Example: supportPoseDetect false with distanceOn true gives
        // children_remind_distance.
        if ((dirtyFlags & 0xd6L) != 0L) {
            if (!supportPoseDetectValue) {
                remindText = distanceText;
            }
        } else {
            remindText = null;
        }
        // layoutTwo is hidden only when the type is not 1 and both sitting and distance are off.
        // Example: type 2 with sittingOn and distanceOn both false gives GONE.
        long layoutTwoFlags = dirtyFlags & 0xe6L;
        int layoutTwoVisibility;
        if (layoutTwoFlags != 0L) {
            boolean hideLayoutTwo;
            if (sittingOffForType) {
                hideLayoutTwo = distanceOff;
            } else {
                hideLayoutTwo = false;
            }
            if (layoutTwoFlags != 0L) {
                dirtyFlags |= hideLayoutTwo ? 8796093022208L : 4398046511104L;
            }
            if (hideLayoutTwo) {
                layoutTwoVisibility = 8;
            } else {
                layoutTwoVisibility = 0;
            }
        } else {
            layoutTwoVisibility = 0;
        }
        // For type 1, sittingOnValue now means sittingOn and pose detection supported together. It
        // is used to decide whether textOne and textThree are enabled.
        if ((dirtyFlags & 0x100000000L) == 0L || !supportPoseDetectValue) {
            sittingOnValue = false;
        }
        long lightSittingFlags = dirtyFlags & 0x4000000000L;
        if (lightSittingFlags != 0L) {
            if (!lightOnValue) {
                sittingOff = false;
            }
            if (lightSittingFlags != 0L) {
                dirtyFlags |= sittingOff ? 137438953472L : 68719476736L;
            }
        } else {
            sittingOff = false;
        }
        // Any type other than 1 counts as sitting-enabled, so poseEnabled below stays true for it.
        long poseGroupFlags = dirtyFlags & 0x1001feL;
        if (poseGroupFlags != 0L) {
            if (typeNotOne != 0) {
                sittingOnValue = true;
            }
            if (poseGroupFlags != 0L) {
                if (sittingOnValue) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
        } else {
            sittingOnValue = false;
        }
        boolean supportDistanceDetectValue;
        if ((dirtyFlags & 0x12000000000L) != 0L) {
            if ((dirtyFlags & 0x2000000000L) != 0L) {
                if (panel != null) {
                    distanceOn = panel.isDistanceOn();
                }
                updateRegistration(1, distanceOn);
                if (distanceOn != null) {
                    distanceOnValue = distanceOn.get();
                }
                if ((dirtyFlags & 0x400L) != 0L) {
                    if (distanceOnValue) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                distanceOff = !distanceOnValue;
            }
            long supportDistanceFlags = dirtyFlags & 0x10000000000L;
            if (supportDistanceFlags != 0L) {
                ObservableBoolean currentSupportDistanceDetect = panel != null ? panel.isSupportDistanceDetect() : supportDistanceDetect;
                updateRegistration(3, currentSupportDistanceDetect);
                if (currentSupportDistanceDetect != null) {
                    supportDistanceDetectValue = currentSupportDistanceDetect.get();
                } else {
                    supportDistanceDetectValue = false;
                }
                if (supportDistanceFlags != 0L) {
                    dirtyFlags |= supportDistanceDetectValue ? 562949953421312L : 281474976710656L;
                }
            } else {
                supportDistanceDetectValue = false;
            }
        } else {
            supportDistanceDetectValue = false;
        }
        // distanceOff is reused here as topView's hide flag. It survives only under the light-on
        // branch bit 0x4000000000 with sitting off, and is forced true when the light is off.
        if ((dirtyFlags & 0x4000000000L) == 0L || !sittingOff) {
            distanceOff = false;
        }
        if ((dirtyFlags & 0x8000000000000000L) != 0L) {
            if (lightOff) {
                distanceOff = true;
            }
        } else {
            distanceOff = false;
        }
        // Type 1 always leaves topView visible. For other types it is GONE exactly when the hide
        // flag built above is true.
        long topViewFlags = dirtyFlags & 0xe7L;
        int topViewVisibility;
        if (topViewFlags != 0L) {
            if (typeNotOne == 0) {
                distanceOff = false;
            }
            if (topViewFlags != 0L) {
                dirtyFlags |= distanceOff ? 36028797018963968L : 18014398509481984L;
            }
            topViewVisibility = !distanceOff ? 0 : gone;
        } else {
            topViewVisibility = 0;
        }
        boolean poseEnabled;
        if ((0x2000000000000L & dirtyFlags) != 0L) {
            ObservableBoolean currentDistanceOn = panel != null ? panel.isDistanceOn() : distanceOn;
            poseEnabled = true;
            updateRegistration(1, currentDistanceOn);
            if (currentDistanceOn != null) {
                distanceOnValue = currentDistanceOn.get();
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                if (distanceOnValue) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            poseEnabled = true;
        }
        // For type 1, distance counts only when supportDistanceDetect is true. Otherwise
        // distanceOnValue is forced false before it can enable textOne and textThree.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            if (!supportDistanceDetectValue) {
                distanceOnValue = false;
            }
        } else {
            distanceOnValue = false;
        }
        int textThreeColor;
        int textOneColor;
        // poseEnabled becomes true for any type other than 1. For type 1 it is (pose supported and
        // sittingOn) or (distance supported and distanceOn). Example: type 1, pose unsupported,
        // distance supported, distanceOn false gives false, and the texts get the disabled 4D
        // color.
        if ((0x1001feL & dirtyFlags) != 0L) {
            if (!sittingOnValue) {
                poseEnabled = distanceOnValue;
            }
            if ((0x100L & dirtyFlags) != 0L) {
                dirtyFlags |= poseEnabled ? 32768L : 16384L;
            }
            if ((0x100000L & dirtyFlags) != 0L) {
                dirtyFlags |= poseEnabled ? 9007199254740992L : 4503599627370496L;
            }
            textThreeColor = (0x100L & dirtyFlags) != 0L
                    ? ViewDataBinding.getColorFromResource(textThree, poseEnabled ? R.color.colorBlack_8C : R.color.colorWhiteDisable_4D)
                    : 0;
            textOneColor = (0x100000L & dirtyFlags) != 0L
                    ? ViewDataBinding.getColorFromResource(textOne, poseEnabled ? R.color.colorBlack_D9 : R.color.colorWhiteDisable_4D)
                    : 0;
        } else {
            textThreeColor = 0;
            textOneColor = 0;
            poseEnabled = false;
        }
        // Type 3 overrides the textOne and textThree colors with fixed whites, as it does for
        // titleText and textTwo.
        long poseTextFlags = 0xfeL & dirtyFlags;
        if (poseTextFlags != 0L) {
            if (typeIsThree != 0) {
                textThreeColor = ViewDataBinding.getColorFromResource(textThree, R.color.colorWhite_8C);
            }
            if (typeIsThree != 0) {
                textOneColor = ViewDataBinding.getColorFromResource(textOne, R.color.colorWhite_D9);
            }
        } else {
            textThreeColor = 0;
            textOneColor = 0;
        }
        // Views are written only for the groups whose mask is set. Example: a lone 0x8 change
        // touches only textOne and textThree (0xfe) and leaves titleText and textTwo as they were.
        if ((dirtyFlags & 0xe0L) != 0L) {
            // The color integer is wrapped as a ColorDrawable and used as topView's background.
            ViewBindingAdapter.setBackground(topView, Converters.convertColorToDrawable(dividerColor));
            textFour.setVisibility(lineVisibility);
            bottomView.setVisibility(lineVisibility);
        }
        if ((0xe7L & dirtyFlags) != 0L) {
            topView.setVisibility(topViewVisibility);
        }
        if ((dirtyFlags & 0xe1L) != 0L) {
            titleText.setEnabled(lightEnabled);
            titleText.setTextColor(titleTextColor);
            layoutOne.setVisibility(layoutOneVisibility);
            textTwo.setEnabled(lightEnabled);
            textTwo.setTextColor(textTwoColor);
        }
        if ((dirtyFlags & 0xe6L) != 0L) {
            layoutTwo.setVisibility(layoutTwoVisibility);
        }
        if (poseTextFlags != 0L) {
            textOne.setEnabled(poseEnabled);
            textOne.setTextColor(textOneColor);
            textThree.setEnabled(poseEnabled);
            textThree.setTextColor(textThreeColor);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(textTwo, ambientText);
        }
        if ((dirtyFlags & 0xd6L) != 0L) {
            TextViewBindingAdapter.setText(textThree, remindText);
        }
    }
}
