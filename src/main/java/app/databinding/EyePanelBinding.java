/*
 * Binds an EyeDataPanel's observable on/off flags, support flags and type to dividers, three
 * section layouts and their text labels. Observable changes and setEyeDataPanel set bits in
 * dirtyFlagsLow under the object lock and request a rebind. executeBindings later takes and clears
 * those bits, reads only the values the bits call for, registers listeners on them, and writes
 * texts, colors, enabled states and visibilities. Derived values are worked out in stages: each
 * decided condition adds a bit for the chosen branch to local flag copies, so later stages know
 * which dependent values to compute. Type 1 makes sections follow their on values, type 3 switches
 * to white colors, and other types keep sections enabled but hide them when off.
 */
package app.databinding;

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

/**
 * The bound view fields and mEyeDataPanel are inherited from EyeDataPanelBinding; this class adds
 * the change bookkeeping and the binding logic.
 */
public class EyePanelBinding extends EyeDataPanelBinding {
    /**
     * With no included layouts and no extra id map, mapBindings resolves the bound views from
     * their binding tags alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Low bits 1, 2, 4, 8, 16, 32 and 64 mark a change in the observable registered under local
     * ids 0 to 6, bit 128 a new panel and bit 256 a full invalidation. executeBindings adds larger
     * branch bits only to its local copy.
     */
    public long dirtyFlagsLow;
    /**
     * Only the constructor and invalidateAll write this field, and invalidateAll sets it to zero.
     * executeBindings uses its own local copy to hold the high branch bits.
     */
    public long dirtyFlagsHigh;
    /**
     * Set from index 0 of the mapped views, the one bound view this class declares itself.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Maps the 14 tagged views under root into an array ordered by binding index and hands it to
     * the array constructor.
     */
    public EyePanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * The 7 passed to super is the number of observable slots, matching local ids 0 to 6 in
     * onFieldChange. Each array index is cast to the view type the supertype expects, so the
     * layout must hold those view classes at those indices or the casts fail.
     */
    public EyePanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7, (View) bindings[6], (View) bindings[10], (TextView) bindings[12], (TextView) bindings[4], (RelativeLayout) bindings[11], (RelativeLayout) bindings[3], (RelativeLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[1], (View) bindings[2]);
        // All bits are marked pending while the views are set up; invalidateAll below replaces
        // this with the single full-invalidation bit.
        this.dirtyFlagsLow = -1L;
        this.dirtyFlagsHigh = -1L;
        // Clearing the tags removes the binding markers that mapBindings used to find the views,
        // so they do not linger as view tags.
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.startLayout.setTag(null);
        this.middleLayout.setTag(null);
        this.endLayout.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelFive.setTag(null);
        this.footerDivider.setTag(null);
        // Ties this binding to the root view so it can be found from that view again.
        setRootTag(root);
        // Schedules the first full bind, so the views show the panel's state before any observable
        // changes.
        invalidateAll();
    }

    /**
     * Handles local id 6, registered to the panel's type. An ObservableInt reports a value change
     * with field id 0; any other id is ignored and reported as unhandled so no rebind follows.
     */
    private boolean onChangeType(ObservableInt field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlagsLow |= 64;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlagsLow != 0 || this.dirtyFlagsHigh != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 256 on its own is enough, because every mask in executeBindings includes
            // it; the other low bits and the whole high word are dropped.
            this.dirtyFlagsLow = 256;
            this.dirtyFlagsHigh = 0;
        }
        // Schedules executeBindings instead of running it here, so several changes in a row give
        // one bind pass.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLightOn((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeDistanceOn((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSittingOn((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeSupportPoseDetect((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSupportPoseDetectFlag((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeSupportDistanceDetect((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeType((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setEyeDataPanel(EyeDataPanel eyeDataPanel) {
        this.mEyeDataPanel = eyeDataPanel;
        synchronized (this) {
            // Bit 128 is in every mask executeBindings tests, so a new panel recomputes all texts,
            // colors and visibilities.
            this.dirtyFlagsLow |= 128;
        }
        // Tells listeners on this binding that bindable property 1 changed, then requests the
        // rebind that applies it.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Local id 1, the distance-on flag; a value change (field id 0) sets bit 2, which the distance
     * text, title and start-section masks include.
     */
    public final boolean onChangeDistanceOn(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlagsLow |= 2;
        }
        return true;
    }

    /**
     * Local id 0, the light-on flag; a value change sets bit 1, which the light text, value text
     * and middle-section masks include.
     */
    public final boolean onChangeLightOn(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlagsLow |= 1;
        }
        return true;
    }

    /**
     * Local id 2, the sitting-on flag; a value change sets bit 4, which the sitting text, first
     * label and end-section masks include.
     */
    public final boolean onChangeSittingOn(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlagsLow |= 4;
        }
        return true;
    }

    /**
     * Local id 3, registered to isSupportPoseDetect(); a value change sets bit 8, which only the
     * end-section mask 0x1cc includes.
     */
    public final boolean onChangeSupportPoseDetect(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlagsLow |= 8;
        }
        return true;
    }

    /**
     * Local id 4, registered to isSupportPoseDetect() in a later stage of executeBindings; a value
     * change sets bit 16, which the divider mask 0x1f7 includes.
     */
    public final boolean onChangeSupportPoseDetectFlag(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlagsLow |= 16;
        }
        return true;
    }

    /**
     * Local id 5, registered to isSupportDistanceDetect(); a value change sets bit 32, which the
     * start-section and divider masks include.
     */
    public final boolean onChangeSupportDistanceDetect(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlagsLow |= 32;
        }
        return true;
    }

    // Resolves the observed panel values for the dirty flags and applies texts, colors and visibilities.
    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlagsHigh2;
        long dirtyFlagsLow2;
        // Takes and clears both words in one locked step, so a change that arrives while binding
        // runs sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlagsLow2 = this.dirtyFlagsLow;
            this.dirtyFlagsLow = 0L;
            dirtyFlagsHigh2 = this.dirtyFlagsHigh;
            this.dirtyFlagsHigh = 0L;
        }
        // Read once into a local, so every stage below works on the same panel even if
        // setEyeDataPanel runs meanwhile.
        EyeDataPanel eyeDataPanel = this.mEyeDataPanel;
        // The high branch bit that marks distance as on in the late distance stage.
        long distanceOnSetFlag = 262144L;
        // View.GONE; zero is View.VISIBLE throughout this method.
        int goneVisibility = 8;
        // Always null: it is the fallback passed to registration for id 4 when there is no panel.
        ObservableBoolean noPoseDetectField = null;
        boolean supportPoseDetectNotGet;
        boolean supportDistanceDetectGet;
        int topDividerColor;
        int bottomDividerColor;
        int typeGet;
        int typeIsThree;
        int dividerVisibility;
        int typeIsNotOne;
        ObservableInt type;
        boolean distanceOnGet;
        boolean sittingOnGet;
        ObservableBoolean distanceOn;
        ObservableBoolean lightOn;
        boolean lightOnGet;
        String sittingText;
        String lightText;
        String distanceText;
        ObservableBoolean sittingOn;
        ObservableBoolean supportDistanceDetect;
        boolean supportDistanceDetectNotGet;
        // 0x1ff holds all nine change bits; when none is set, the first stage is skipped and all
        // values keep their defaults.
        if ((0x1ffL & dirtyFlagsLow2) != 0L) {
            // 0x181 is light change, new panel and full invalidation. For example, after
            // setEyeDataPanel the local word is 128, so the light value is read again.
            long lightFlags = dirtyFlagsLow2 & 0x181L;
            if (lightFlags != 0L) {
                if (eyeDataPanel != null) {
                    lightOn = eyeDataPanel.isLightOn();
                } else {
                    lightOn = null;
                }
                // Registers a listener on the current light observable under id 0, replacing any
                // earlier one, so its next change reaches onChangeLightOn.
                updateRegistration(0, lightOn);
                if (lightOn != null) {
                    lightOnGet = lightOn.get();
                } else {
                    lightOnGet = false;
                }
                if (lightFlags != 0L) {
                    // Records which way the light value went as one of two branch bits, so stages
                    // that depend on it know it is decided.
                    dirtyFlagsLow2 |= lightOnGet ? 288230376151711744L : 144115188075855872L;
                }
                if ((dirtyFlagsHigh2 & 0x2000000L) != 0L) {
                    if (lightOnGet) {
                        dirtyFlagsHigh2 |= 0x10000000L;
                    } else {
                        dirtyFlagsHigh2 |= 0x8000000L;
                    }
                }
                // A missing panel or observable counts as off, which selects the unset string.
                lightText = this.labelThree.getResources().getString(lightOnGet ? R.string.children_remind_ambient : R.string.children_remind_ambient_unset);
            } else {
                lightText = null;
                lightOn = null;
                lightOnGet = false;
            }
            // 0x182: distance change, new panel or full invalidation.
            long distanceFlags = dirtyFlagsLow2 & 0x182L;
            if (distanceFlags != 0L) {
                if (eyeDataPanel != null) {
                    distanceOn = eyeDataPanel.isDistanceOn();
                } else {
                    distanceOn = null;
                }
                updateRegistration(1, distanceOn);
                if (distanceOn != null) {
                    distanceOnGet = distanceOn.get();
                } else {
                    distanceOnGet = false;
                }
                if (distanceFlags != 0L) {
                    dirtyFlagsLow2 |= distanceOnGet ? 18014398509481984L : 9007199254740992L;
                }
                if ((dirtyFlagsHigh2 & 0x10000L) != 0L) {
                    if (distanceOnGet) {
                        dirtyFlagsHigh2 |= 0x40000L;
                    } else {
                        dirtyFlagsHigh2 |= 0x20000L;
                    }
                }
                // Off or missing selects the unset distance string.
                distanceText = this.labelTwo.getResources().getString(distanceOnGet ? R.string.children_remind_distance : R.string.children_remind_distance_unset);
            } else {
                distanceText = null;
                distanceOn = null;
                distanceOnGet = false;
            }
            // 0x184: sitting change, new panel or full invalidation.
            long sittingFlags = dirtyFlagsLow2 & 0x184L;
            if (sittingFlags != 0L) {
                if (eyeDataPanel != null) {
                    sittingOn = eyeDataPanel.isSittingOn();
                } else {
                    sittingOn = null;
                }
                updateRegistration(2, sittingOn);
                if (sittingOn != null) {
                    sittingOnGet = sittingOn.get();
                } else {
                    sittingOnGet = false;
                }
                if (sittingFlags != 0L) {
                    dirtyFlagsLow2 |= sittingOnGet ? 1073741824L : 536870912L;
                }
                sittingText = this.labelFour.getResources().getString(sittingOnGet ? R.string.children_remind_sitting : R.string.children_remind_sitting_unset);
            } else {
                sittingText = null;
                sittingOn = null;
                sittingOnGet = false;
            }
            // 0x1cc: sitting or pose-support change, type change, new panel or full invalidation;
            // this value decides whether the end section can show.
            long poseFlags = dirtyFlagsLow2 & 0x1ccL;
            if (poseFlags != 0L) {
                ObservableBoolean supportPoseDetect;
                if (eyeDataPanel != null) {
                    supportPoseDetect = eyeDataPanel.isSupportPoseDetect();
                } else {
                    supportPoseDetect = null;
                }
                updateRegistration(3, supportPoseDetect);
                supportPoseDetectNotGet = !(supportPoseDetect != null ? supportPoseDetect.get() : false);
                if (poseFlags != 0L) {
                    // High bit 0x4000 marks pose detection unsupported; 0x2000 marks it supported,
                    // which later enables the sitting-hidden check.
                    dirtyFlagsHigh2 = supportPoseDetectNotGet ? dirtyFlagsHigh2 | 0x4000L : dirtyFlagsHigh2 | 0x2000L;
                }
            } else {
                supportPoseDetectNotGet = false;
            }
            // 0x1e2: distance or distance-support change, type change, new panel or full
            // invalidation; this value decides whether the start section can show.
            long distanceDetectFlags = dirtyFlagsLow2 & 0x1e2L;
            if (distanceDetectFlags != 0L) {
                if (eyeDataPanel != null) {
                    supportDistanceDetect = eyeDataPanel.isSupportDistanceDetect();
                } else {
                    supportDistanceDetect = null;
                }
                updateRegistration(5, supportDistanceDetect);
                if (supportDistanceDetect != null) {
                    supportDistanceDetectGet = supportDistanceDetect.get();
                } else {
                    supportDistanceDetectGet = false;
                }
                supportDistanceDetectNotGet = !supportDistanceDetectGet;
                // Low bit 0x8000000000, set when detection is supported, later enables the check
                // that hides the start section when distance is off.
                if (distanceDetectFlags != 0L) {
                    if (supportDistanceDetectNotGet) {
                        dirtyFlagsLow2 |= 0x10000000000L;
                    } else {
                        dirtyFlagsLow2 |= 0x8000000000L;
                    }
                }
            } else {
                supportDistanceDetect = null;
                supportDistanceDetectGet = false;
                supportDistanceDetectNotGet = false;
            }
            // The type is needed for every output except the end section, so it is read for any
            // change bit other than 8.
            if ((dirtyFlagsLow2 & 0x1f7L) != 0L) {
                if (eyeDataPanel != null) {
                    type = eyeDataPanel.getType();
                } else {
                    type = null;
                }
                updateRegistration(6, type);
                if (type != null) {
                    typeGet = type.get();
                } else {
                    // A null type counts as 0, which is not 1 and not 3, so it gets the
                    // always-enabled, non-white handling.
                    typeGet = 0;
                }
                // Type 1 is the only type whose sections follow their on values; for any other
                // type the enabled states below are forced true.
                if (typeGet != 1) {
                    typeIsNotOne = 1;
                } else {
                    typeIsNotOne = 0;
                }
                // Each of these branch bits depends on the type being decided; the later stages
                // test them to know whether to read the light, distance and sitting values again.
                if ((dirtyFlagsLow2 & 0x1c0L) != 0L) {
                    dirtyFlagsLow2 |= typeIsNotOne != 0 ? 1024L : 512L;
                }
                if ((dirtyFlagsLow2 & 0x20021c1L) != 0L) {
                    if (typeIsNotOne != 0) {
                        dirtyFlagsLow2 |= 0x10000000L;
                    } else {
                        dirtyFlagsLow2 |= 0x8000000L;
                    }
                }
                if ((dirtyFlagsLow2 & 0x88000000001c4L) != 0L) {
                    dirtyFlagsLow2 |= typeIsNotOne != 0 ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlagsLow2 & 0x1c1L) != 0L) {
                    dirtyFlagsLow2 |= typeIsNotOne != 0 ? 4398046511104L : 2199023255552L;
                }
                if ((dirtyFlagsLow2 & 0x201c2L) != 0L || (dirtyFlagsHigh2 & 0x800L) != 0L) {
                    dirtyFlagsLow2 |= typeIsNotOne != 0 ? 72057594037927936L : 36028797018963968L;
                }
                if ((dirtyFlagsLow2 & 0x1f7L) != 0L) {
                    if (typeIsNotOne != 0) {
                        dirtyFlagsLow2 |= 0x1000000000000000L;
                        dirtyFlagsHigh2 |= 0x10L;
                    } else {
                        dirtyFlagsLow2 |= 0x800000000000000L;
                        dirtyFlagsHigh2 |= 8L;
                    }
                }
                if ((dirtyFlagsHigh2 & 0x2000L) != 0L) {
                    dirtyFlagsHigh2 |= typeIsNotOne != 0 ? 64L : 32L;
                }
                if ((dirtyFlagsLow2 & 0x8000000000L) != 0L) {
                    dirtyFlagsHigh2 |= typeIsNotOne != 0 ? 16777216L : 8388608L;
                }
                // For a type other than 1, labelFive and footerDivider are hidden; for type 1 they
                // stay visible.
                if ((dirtyFlagsLow2 & 0x1c0L) != 0L && typeIsNotOne != 0) {
                    dividerVisibility = 8;
                } else {
                    dividerVisibility = 0;
                }
                if ((dirtyFlagsLow2 & 0x1c7L) != 0L) {
                    // Type 3 selects the white text and divider colors used further down.
                    if (typeGet == 3) {
                        typeIsThree = 1;
                    } else {
                        typeIsThree = 0;
                    }
                    if ((dirtyFlagsLow2 & 0x1c1L) != 0L) {
                        // For types other than 3 this adds bits 0x2000 and 0x2000000, which make
                        // the light-dependent colors of labelThree and valueText get computed
                        // later.
                        dirtyFlagsLow2 |= typeIsThree != 0 ? 67125248L : 33562624L;
                    }
                    if ((dirtyFlagsLow2 & 0x1c2L) != 0L) {
                        if (typeIsThree != 0) {
                            dirtyFlagsLow2 |= 0x40000L;
                            dirtyFlagsHigh2 |= 0x1000L;
                        } else {
                            dirtyFlagsLow2 |= 0x20000L;
                            dirtyFlagsHigh2 |= 0x800L;
                        }
                    }
                    if ((dirtyFlagsLow2 & 0x1c0L) != 0L) {
                        if (typeIsThree != 0) {
                            dirtyFlagsLow2 |= 0x400000000L;
                            dirtyFlagsHigh2 |= 0x100000L;
                        } else {
                            dirtyFlagsLow2 |= 0x200000000L;
                            dirtyFlagsHigh2 |= 0x80000L;
                        }
                    }
                    if ((dirtyFlagsLow2 & 0x1c4L) != 0L) {
                        // For types other than 3 this adds bits 0x8000000000000 and
                        // 0x800000000000, which make the sitting-dependent colors of labelOne and
                        // labelFour get computed later.
                        dirtyFlagsLow2 |= typeIsThree != 0 ? 4785074604081152L : 2392537302040576L;
                    }
                    // Type 3 uses colorDividerWhite_33_NoNight for both dividers; every other type
                    // uses colorDividerLine.
                    if ((dirtyFlagsLow2 & 0x1c0L) != 0L) {
                        topDividerColor = ViewDataBinding.getColorFromResource(this.topDivider,
                                typeIsThree != 0 ? R.color.colorDividerWhite_33_NoNight : R.color.colorDividerLine);
                        if (typeIsThree != 0) {
                            bottomDividerColor = ViewDataBinding.getColorFromResource(this.bottomDivider, R.color.colorDividerWhite_33_NoNight);
                        } else {
                            bottomDividerColor = ViewDataBinding.getColorFromResource(this.bottomDivider, R.color.colorDividerLine);
                        }
                    } else {
                        topDividerColor = 0;
                        bottomDividerColor = 0;
                    }
                } else {
                    topDividerColor = 0;
                    bottomDividerColor = 0;
                    typeIsThree = 0;
                }
            } else {
                type = null;
                bottomDividerColor = 0;
                dividerVisibility = 0;
                typeGet = 0;
                typeIsNotOne = 0;
                topDividerColor = 0;
                typeIsThree = 0;
            }
        } else {
            sittingText = null;
            lightText = null;
            sittingOn = null;
            distanceText = null;
            lightOn = null;
            distanceOn = null;
            supportDistanceDetect = null;
            type = null;
            bottomDividerColor = 0;
            dividerVisibility = 0;
            typeIsThree = 0;
            lightOnGet = false;
            sittingOnGet = false;
            distanceOnGet = false;
            supportPoseDetectNotGet = false;
            supportDistanceDetectGet = false;
            typeGet = 0;
            supportDistanceDetectNotGet = false;
            typeIsNotOne = 0;
            topDividerColor = 0;
        }
        // A second pass over the type for branch bits added after the first type read; it repeats
        // the same branch decisions so any newly set bits get their dependent bits too.
        if ((dirtyFlagsLow2 & 0x8800002022000L) != 0L || (dirtyFlagsHigh2 & 0x2800L) != 0L) {
            if (eyeDataPanel != null) {
                type = eyeDataPanel.getType();
            }
            updateRegistration(6, type);
            // Falls back to the value read earlier when no type observable is available.
            if ((type != null ? type.get() : typeGet) != 1) {
                typeIsNotOne = 1;
            } else {
                typeIsNotOne = 0;
            }
            if ((dirtyFlagsLow2 & 0x1c0L) != 0L) {
                dirtyFlagsLow2 |= typeIsNotOne != 0 ? 1024L : 512L;
            }
            if ((dirtyFlagsLow2 & 0x20021c1L) != 0L) {
                if (typeIsNotOne != 0) {
                    dirtyFlagsLow2 |= 0x10000000L;
                } else {
                    dirtyFlagsLow2 |= 0x8000000L;
                }
            }
            if ((dirtyFlagsLow2 & 0x88000000001c4L) != 0L) {
                dirtyFlagsLow2 |= typeIsNotOne != 0 ? 4294967296L : 2147483648L;
            }
            if ((dirtyFlagsLow2 & 0x1c1L) != 0L) {
                dirtyFlagsLow2 |= typeIsNotOne != 0 ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlagsLow2 & 0x201c2L) != 0L || (dirtyFlagsHigh2 & 0x800L) != 0L) {
                dirtyFlagsLow2 |= typeIsNotOne != 0 ? 72057594037927936L : 36028797018963968L;
            }
            if ((dirtyFlagsLow2 & 0x1f7L) != 0L) {
                if (typeIsNotOne != 0) {
                    dirtyFlagsLow2 |= 0x1000000000000000L;
                    dirtyFlagsHigh2 |= 0x10L;
                } else {
                    dirtyFlagsLow2 |= 0x800000000000000L;
                    dirtyFlagsHigh2 |= 8L;
                }
            }
            if ((dirtyFlagsHigh2 & 0x2000L) != 0L) {
                dirtyFlagsHigh2 |= typeIsNotOne != 0 ? 64L : 32L;
            }
            if ((dirtyFlagsLow2 & 0x8000000000L) != 0L) {
                dirtyFlagsHigh2 |= typeIsNotOne != 0 ? 16777216L : 8388608L;
            }
        }
        boolean lightOff;
        boolean sittingOff;
        boolean distanceOff;
        // Light, distance and sitting off-states are computed only when some branch marked them
        // needed; otherwise they stay false.
        if ((dirtyFlagsLow2 & 0x1080040088000000L) == 0L && (dirtyFlagsHigh2 & 0x1000050L) == 0L) {
            lightOff = false;
            distanceOff = false;
            sittingOff = false;
        } else {
            if ((dirtyFlagsLow2 & 0x40008000000L) == 0L && (dirtyFlagsHigh2 & 0x10L) == 0L) {
                lightOff = false;
            } else {
                if (eyeDataPanel != null) {
                    lightOn = eyeDataPanel.isLightOn();
                }
                updateRegistration(0, lightOn);
                if (lightOn != null) {
                    lightOnGet = lightOn.get();
                }
                if ((dirtyFlagsLow2 & 0x181L) != 0L) {
                    dirtyFlagsLow2 |= lightOnGet ? 288230376151711744L : 144115188075855872L;
                }
                if ((dirtyFlagsHigh2 & 0x2000000L) != 0L) {
                    if (lightOnGet) {
                        dirtyFlagsHigh2 |= 0x10000000L;
                    } else {
                        dirtyFlagsHigh2 |= 0x8000000L;
                    }
                }
                // Bit 0x40000000000 and high bit 0x10 are both set only for types other than 1, so
                // lightOff is only worked out there.
                if ((dirtyFlagsLow2 & 0x40000000000L) == 0L && (dirtyFlagsHigh2 & 0x10L) == 0L) {
                    lightOff = false;
                } else {
                    // For example, with type 2 and the light observable false, lightOff is true
                    // and the middle section is hidden further down.
                    lightOff = !lightOnGet;
                    if ((dirtyFlagsLow2 & 0x80000L) != 0L) {
                        if (lightOff) {
                            dirtyFlagsLow2 |= 0x4000000000L;
                        } else {
                            dirtyFlagsLow2 |= 0x2000000000L;
                        }
                    }
                    if ((dirtyFlagsHigh2 & 0x10L) != 0L) {
                        if (lightOff) {
                            dirtyFlagsHigh2 |= 0x4000000L;
                        } else {
                            dirtyFlagsHigh2 |= 0x2000000L;
                        }
                    }
                }
            }
            // The distance off-state is needed only for types other than 1, marked by low bit
            // 0x1000000000000000 or high bit 0x1000000.
            if ((dirtyFlagsLow2 & 0x1080000000000000L) == 0L && (dirtyFlagsHigh2 & 0x1000000L) == 0L) {
                distanceOff = false;
            } else {
                if (eyeDataPanel != null) {
                    distanceOn = eyeDataPanel.isDistanceOn();
                }
                updateRegistration(1, distanceOn);
                if (distanceOn != null) {
                    distanceOnGet = distanceOn.get();
                }
                if ((dirtyFlagsLow2 & 0x182L) != 0L) {
                    dirtyFlagsLow2 |= distanceOnGet ? 18014398509481984L : 9007199254740992L;
                }
                if ((dirtyFlagsHigh2 & 0x10000L) != 0L) {
                    if (distanceOnGet) {
                        dirtyFlagsHigh2 |= 0x40000L;
                    } else {
                        dirtyFlagsHigh2 |= 0x20000L;
                    }
                }
                if ((dirtyFlagsLow2 & 0x1000000000000000L) == 0L && (dirtyFlagsHigh2 & 0x1000000L) == 0L) {
                    distanceOff = false;
                } else {
                    distanceOff = !distanceOnGet;
                    if ((dirtyFlagsLow2 & 0x10000L) != 0L) {
                        if (distanceOff) {
                            dirtyFlagsLow2 |= 0x1000L;
                        } else {
                            dirtyFlagsLow2 |= 0x800L;
                        }
                    }
                    if ((dirtyFlagsLow2 & 0x1000000000000000L) != 0L) {
                        if (distanceOff) {
                            dirtyFlagsLow2 |= 0x100000L;
                        } else {
                            dirtyFlagsLow2 |= 0x80000L;
                        }
                    }
                }
            }
            // The sitting off-state is needed once the type is not 1 and pose detection is
            // supported.
            if ((dirtyFlagsLow2 & 0x80000000L) != 0L || (dirtyFlagsHigh2 & 0x40L) != 0L) {
                sittingOn = eyeDataPanel != null ? eyeDataPanel.isSittingOn() : sittingOn;
                updateRegistration(2, sittingOn);
                if (sittingOn != null) {
                    sittingOnGet = sittingOn.get();
                }
                if ((dirtyFlagsLow2 & 0x184L) != 0L) {
                    dirtyFlagsLow2 |= sittingOnGet ? 1073741824L : 536870912L;
                }
                if ((dirtyFlagsHigh2 & 0x40L) != 0L) {
                    sittingOff = !sittingOnGet;
                    if ((dirtyFlagsLow2 & 0x4000000000L) != 0L || (dirtyFlagsHigh2 & 0x10000000L) != 0L) {
                        dirtyFlagsLow2 |= sittingOff ? 17592186044416L : 8796093022208L;
                    }
                } else {
                    sittingOff = false;
                }
            } else {
                sittingOff = false;
            }
        }
        int valueTextDefaultColor;
        int labelThreeColor;
        boolean lightEnabled;
        // Example with type 1, light off and a new panel: the type-not-3 branch added 0x2002000,
        // so lightEnabled is false and both labelThree and valueText get colorWhiteDisable_4D;
        // with type 2, lightEnabled is true and they get the black colors.
        if ((dirtyFlagsLow2 & 0x20021c1L) != 0L) {
            if (typeIsNotOne != 0) {
                lightEnabled = true;
            } else {
                lightEnabled = lightOnGet;
            }
            if ((dirtyFlagsLow2 & 0x2000L) != 0L) {
                dirtyFlagsLow2 |= lightEnabled ? 4611686018427387904L : 2305843009213693952L;
            }
            long valueTextFlags = dirtyFlagsLow2 & 0x2000000L;
            if (valueTextFlags != 0L) {
                dirtyFlagsHigh2 |= lightEnabled ? 256L : 128L;
            }
            if ((dirtyFlagsLow2 & 0x2000L) != 0L) {
                labelThreeColor = ViewDataBinding.getColorFromResource(this.labelThree, lightEnabled ? R.color.colorBlack_8C : R.color.colorWhiteDisable_4D);
            } else {
                labelThreeColor = 0;
            }
            if (valueTextFlags != 0L) {
                if (lightEnabled) {
                    valueTextDefaultColor = ViewDataBinding.getColorFromResource(this.valueText, R.color.colorBlack_D9);
                } else {
                    valueTextDefaultColor = ViewDataBinding.getColorFromResource(this.valueText, R.color.colorWhiteDisable_4D);
                }
            } else {
                valueTextDefaultColor = 0;
            }
        } else {
            lightEnabled = false;
            valueTextDefaultColor = 0;
            labelThreeColor = 0;
        }
        int labelOneDefaultColor;
        int labelFourColor;
        boolean sittingEnabled;
        // Same scheme for the sitting section: enabled is forced true unless the type is 1, in
        // which case it follows the sitting value.
        if ((dirtyFlagsLow2 & 0x88000000001c4L) != 0L) {
            if (typeIsNotOne != 0) {
                sittingEnabled = true;
            } else {
                sittingEnabled = sittingOnGet;
            }
            if ((dirtyFlagsLow2 & 0x8000000000000L) != 0L) {
                dirtyFlagsLow2 |= sittingEnabled ? 16777216L : 8388608L;
            }
            if ((dirtyFlagsLow2 & 0x800000000000L) != 0L) {
                dirtyFlagsLow2 |= sittingEnabled ? 68719476736L : 34359738368L;
            }
            if ((dirtyFlagsLow2 & 0x8000000000000L) != 0L) {
                TextView view;
                int colorRes;
                if (sittingEnabled) {
                    view = this.labelOne;
                    colorRes = R.color.colorBlack_D9;
                } else {
                    view = this.labelOne;
                    colorRes = R.color.colorWhiteDisable_4D;
                }
                labelOneDefaultColor = ViewDataBinding.getColorFromResource(view, colorRes);
            } else {
                labelOneDefaultColor = 0;
            }
            if ((dirtyFlagsLow2 & 0x800000000000L) != 0L) {
                if (sittingEnabled) {
                    labelFourColor = ViewDataBinding.getColorFromResource(this.labelFour, R.color.colorBlack_8C);
                } else {
                    labelFourColor = ViewDataBinding.getColorFromResource(this.labelFour, R.color.colorWhiteDisable_4D);
                }
            } else {
                labelFourColor = 0;
            }
        } else {
            sittingEnabled = false;
            labelFourColor = 0;
            labelOneDefaultColor = 0;
        }
        // The middle section is hidden only when the type is not 1 and the light is off; type 1
        // always shows it.
        long middleFlags = dirtyFlagsLow2 & 0x1c1L;
        int middleVisibility;
        if (middleFlags != 0L) {
            boolean middleGone;
            if (typeIsNotOne != 0) {
                middleGone = lightOff;
            } else {
                middleGone = false;
            }
            if (middleFlags != 0L) {
                dirtyFlagsLow2 |= middleGone ? 70368744177664L : 35184372088832L;
            }
            middleVisibility = middleGone ? 8 : 0;
        } else {
            middleVisibility = 0;
        }
        boolean distanceEnabled;
        int labelTwoColor;
        int titleTextColor;
        // Same scheme for the distance section: high bit 0x800 and low bit 0x20000 were set for
        // types other than 3, so the enabled-dependent title and labelTwo colors are computed
        // then.
        if ((dirtyFlagsLow2 & 0x201c2L) == 0L && (dirtyFlagsHigh2 & 0x800L) == 0L) {
            distanceEnabled = false;
            titleTextColor = 0;
            labelTwoColor = 0;
        } else {
            if (typeIsNotOne != 0) {
                distanceEnabled = true;
            } else {
                distanceEnabled = distanceOnGet;
            }
            if ((dirtyFlagsHigh2 & 0x800L) != 0L) {
                if (distanceEnabled) {
                    dirtyFlagsHigh2 |= 1L;
                } else {
                    dirtyFlagsLow2 |= 0x8000000000000000L;
                }
            }
            long titleFlags = dirtyFlagsLow2 & 0x20000L;
            if (titleFlags != 0L) {
                dirtyFlagsHigh2 |= distanceEnabled ? 4L : 2L;
            }
            if ((dirtyFlagsHigh2 & 0x800L) != 0L) {
                labelTwoColor = ViewDataBinding.getColorFromResource(this.labelTwo, distanceEnabled ? R.color.colorBlack_8C : R.color.colorWhiteDisable_4D);
            } else {
                labelTwoColor = 0;
            }
            if (titleFlags != 0L) {
                if (distanceEnabled) {
                    titleTextColor = ViewDataBinding.getColorFromResource(this.titleText, R.color.colorBlack_D9);
                } else {
                    titleTextColor = ViewDataBinding.getColorFromResource(this.titleText, R.color.colorWhiteDisable_4D);
                }
            } else {
                titleTextColor = 0;
            }
        }
        // High bit 0x2000 is set only when pose detection is supported; then the sitting section
        // hides for types other than 1 whose sitting value is off.
        long sittingHiddenFlags = dirtyFlagsHigh2 & 0x2000L;
        int sittingHiddenVisibility;
        if (sittingHiddenFlags != 0L) {
            boolean sittingHidden;
            if (typeIsNotOne != 0) {
                sittingHidden = sittingOff;
            } else {
                sittingHidden = false;
            }
            if (sittingHiddenFlags != 0L) {
                dirtyFlagsHigh2 |= sittingHidden ? 1024L : 512L;
            }
            if (sittingHidden) {
                sittingHiddenVisibility = 8;
            } else {
                sittingHiddenVisibility = 0;
            }
        } else {
            sittingHiddenVisibility = 0;
        }
        int valueTextColor;
        // Type 3 overrides the enabled-based colors with white ones; other types keep the colors
        // computed above.
        if ((dirtyFlagsLow2 & 0x1c1L) != 0L) {
            if (typeIsThree != 0) {
                labelThreeColor = ViewDataBinding.getColorFromResource(this.labelThree, R.color.colorWhite_8C);
            }
            valueTextColor = typeIsThree != 0 ? ViewDataBinding.getColorFromResource(this.valueText, R.color.colorWhite_D9) : valueTextDefaultColor;
        } else {
            labelThreeColor = 0;
            valueTextColor = 0;
        }
        if ((dirtyFlagsLow2 & 0x1c2L) != 0L) {
            if (typeIsThree != 0) {
                titleTextColor = ViewDataBinding.getColorFromResource(this.titleText, R.color.colorWhite_D9);
            }
            if (typeIsThree != 0) {
                labelTwoColor = ViewDataBinding.getColorFromResource(this.labelTwo, R.color.colorWhite_8C);
            }
        } else {
            labelTwoColor = 0;
            titleTextColor = 0;
        }
        int labelOneColor;
        if ((dirtyFlagsLow2 & 0x1c4L) != 0L) {
            if (typeIsThree != 0) {
                labelFourColor = ViewDataBinding.getColorFromResource(this.labelFour, R.color.colorWhite_8C);
            }
            labelOneColor = typeIsThree != 0 ? ViewDataBinding.getColorFromResource(this.labelOne, R.color.colorWhite_D9) : labelOneDefaultColor;
        } else {
            labelFourColor = 0;
            labelOneColor = 0;
        }
        int endVisibility;
        // The end section is hidden when pose detection is unsupported, and otherwise follows the
        // sitting-hidden visibility.
        if ((dirtyFlagsLow2 & 0x1ccL) != 0L) {
            endVisibility = supportPoseDetectNotGet ? 8 : sittingHiddenVisibility;
        } else {
            endVisibility = 0;
        }
        long lightOffFlags = dirtyFlagsLow2 & 0x80000L;
        // Reads the light, sitting and distance-support values again for branch bits added since
        // their last read, and records their branch bits.
        if (lightOffFlags != 0L || (dirtyFlagsHigh2 & 0x12040000L) != 0L) {
            if (lightOffFlags != 0L || (dirtyFlagsHigh2 & 0x2000000L) != 0L) {
                ObservableBoolean lightOnField = eyeDataPanel != null ? eyeDataPanel.isLightOn() : lightOn;
                updateRegistration(0, lightOnField);
                if (lightOnField != null) {
                    lightOnGet = lightOnField.get();
                }
                if ((dirtyFlagsLow2 & 0x181L) != 0L) {
                    dirtyFlagsLow2 |= lightOnGet ? 288230376151711744L : 144115188075855872L;
                }
                if ((dirtyFlagsHigh2 & 0x2000000L) != 0L) {
                    if (lightOnGet) {
                        dirtyFlagsHigh2 |= 0x10000000L;
                    } else {
                        dirtyFlagsHigh2 |= 0x8000000L;
                    }
                }
                long lightOffRecheckFlags = dirtyFlagsLow2 & 0x80000L;
                if (lightOffRecheckFlags != 0L) {
                    lightOff = !lightOnGet;
                    if (lightOffRecheckFlags != 0L) {
                        if (lightOff) {
                            dirtyFlagsLow2 |= 0x4000000000L;
                        } else {
                            dirtyFlagsLow2 |= 0x2000000000L;
                        }
                    }
                    if ((dirtyFlagsHigh2 & 0x10L) != 0L) {
                        if (lightOff) {
                            dirtyFlagsHigh2 |= 0x4000000L;
                        } else {
                            dirtyFlagsHigh2 |= 0x2000000L;
                        }
                    }
                }
            }
            long sittingOffFlags = dirtyFlagsHigh2 & 0x10000000L;
            if (sittingOffFlags != 0L) {
                if (eyeDataPanel != null) {
                    sittingOn = eyeDataPanel.isSittingOn();
                }
                updateRegistration(2, sittingOn);
                if (sittingOn != null) {
                    sittingOnGet = sittingOn.get();
                }
                if ((dirtyFlagsLow2 & 0x184L) != 0L) {
                    dirtyFlagsLow2 |= sittingOnGet ? 1073741824L : 536870912L;
                }
                sittingOff = !sittingOnGet;
                if ((dirtyFlagsLow2 & 0x4000000000L) != 0L || sittingOffFlags != 0L) {
                    dirtyFlagsLow2 |= sittingOff ? 17592186044416L : 8796093022208L;
                }
            }
            if ((dirtyFlagsHigh2 & 0x40000L) != 0L) {
                if (eyeDataPanel != null) {
                    supportDistanceDetect = eyeDataPanel.isSupportDistanceDetect();
                }
                updateRegistration(5, supportDistanceDetect);
                if (supportDistanceDetect != null) {
                    supportDistanceDetectGet = supportDistanceDetect.get();
                }
            }
        }
        // Bit 0x4000000000 is set when the light is off, and then the sitting off-state is needed
        // for the divider rules below.
        if ((dirtyFlagsLow2 & 0x4000000000L) != 0L) {
            if (eyeDataPanel != null) {
                sittingOn = eyeDataPanel.isSittingOn();
            }
            updateRegistration(2, sittingOn);
            if (sittingOn != null) {
                sittingOnGet = sittingOn.get();
            }
            if ((dirtyFlagsLow2 & 0x184L) != 0L) {
                dirtyFlagsLow2 |= sittingOnGet ? 1073741824L : 536870912L;
            }
            sittingOff = !sittingOnGet;
            if ((dirtyFlagsLow2 & 0x4000000000L) != 0L || (dirtyFlagsHigh2 & 0x10000000L) != 0L) {
                dirtyFlagsLow2 |= sittingOff ? 17592186044416L : 8796093022208L;
            }
        }
        boolean sittingOffOrNoPose;
        // Bit 0x80000000000 marks sitting as not off; then the result rests on pose support,
        // registered under id 4, and is true when pose detection is unsupported.
        if ((dirtyFlagsLow2 & 0x80000000000L) != 0L) {
            ObservableBoolean supportPoseDetectField = eyeDataPanel != null ? eyeDataPanel.isSupportPoseDetect() : noPoseDetectField;
            updateRegistration(4, supportPoseDetectField);
            sittingOffOrNoPose = !(supportPoseDetectField != null ? supportPoseDetectField.get() : false);
        } else {
            sittingOffOrNoPose = false;
        }
        // Where sitting is off the value becomes true, so it ends up meaning sitting off or pose
        // detection unsupported.
        if ((dirtyFlagsLow2 & 0x4000000000L) == 0L && (dirtyFlagsHigh2 & 0x10000000L) == 0L) {
            sittingOffOrNoPose = false;
        } else if (sittingOff) {
            sittingOffOrNoPose = true;
        }
        long lightOffHideFlags = dirtyFlagsLow2 & 0x80000L;
        boolean lightOffAndHidden;
        // True when the light is off and sitting is off or pose detection is unsupported; one
        // input to the bottom divider rule.
        if (lightOffHideFlags != 0L) {
            if (lightOff) {
                lightOffAndHidden = sittingOffOrNoPose;
            } else {
                lightOffAndHidden = false;
            }
            if (lightOffHideFlags != 0L) {
                if (lightOffAndHidden) {
                    dirtyFlagsHigh2 |= 0x10000L;
                } else {
                    dirtyFlagsHigh2 |= 0x8000L;
                }
            }
        } else {
            lightOffAndHidden = false;
        }
        long lightOnHideFlags = dirtyFlagsHigh2 & 0x2000000L;
        // The sitting-or-no-pose value is kept only where the light is on; it then feeds the top
        // divider rule.
        if (lightOnHideFlags != 0L) {
            if (!lightOnGet) {
                sittingOffOrNoPose = false;
            }
            if (lightOnHideFlags != 0L) {
                if (sittingOffOrNoPose) {
                    dirtyFlagsLow2 |= 0x10000L;
                } else {
                    dirtyFlagsLow2 |= 0x8000L;
                }
            }
        } else {
            sittingOffOrNoPose = false;
        }
        // Reads the distance value again where the divider rules need it, and records whether it
        // is off.
        if ((dirtyFlagsLow2 & 0x10000L) != 0L || (dirtyFlagsHigh2 & 0x10000L) != 0L) {
            ObservableBoolean distanceOnField = eyeDataPanel != null ? eyeDataPanel.isDistanceOn() : distanceOn;
            updateRegistration(1, distanceOnField);
            if (distanceOnField != null) {
                distanceOnGet = distanceOnField.get();
            }
            if ((dirtyFlagsLow2 & 0x182L) != 0L) {
                dirtyFlagsLow2 |= distanceOnGet ? 18014398509481984L : 9007199254740992L;
            }
            if ((dirtyFlagsHigh2 & 0x10000L) != 0L) {
                dirtyFlagsHigh2 |= !distanceOnGet ? 131072L : distanceOnSetFlag;
            }
            long distanceOffFlags = dirtyFlagsLow2 & 0x10000L;
            if (distanceOffFlags != 0L) {
                distanceOff = !distanceOnGet;
                if (distanceOffFlags != 0L) {
                    if (distanceOff) {
                        dirtyFlagsLow2 |= 0x1000L;
                    } else {
                        dirtyFlagsLow2 |= 0x800L;
                    }
                }
                if ((dirtyFlagsLow2 & 0x1000000000000000L) != 0L) {
                    if (distanceOff) {
                        dirtyFlagsLow2 |= 0x100000L;
                    } else {
                        dirtyFlagsLow2 |= 0x80000L;
                    }
                }
            }
        }
        // Bit 0x800 marks distance as on; the distance-support value is then needed and read
        // again.
        if ((dirtyFlagsLow2 & 0x800L) != 0L) {
            ObservableBoolean supportDistanceDetectField = eyeDataPanel != null ? eyeDataPanel.isSupportDistanceDetect() : supportDistanceDetect;
            updateRegistration(5, supportDistanceDetectField);
            if (supportDistanceDetectField != null) {
                supportDistanceDetectGet = supportDistanceDetectField.get();
            }
            supportDistanceDetectNotGet = !supportDistanceDetectGet;
            if ((dirtyFlagsLow2 & 0x1e2L) != 0L) {
                dirtyFlagsLow2 |= supportDistanceDetectNotGet ? 1099511627776L : 549755813888L;
            }
        }
        // Holds whether the top divider hides; it starts as distance off or distance detection
        // unsupported, for the case where the light is on and sitting is off or pose detection is
        // unsupported.
        boolean topDividerGone = (dirtyFlagsLow2 & 0x10000L) != 0L ? distanceOff ? true : supportDistanceDetectNotGet : false;
        // supportDistanceDetectGet is reused from here on to hold whether the bottom divider
        // hides; it keeps the support value only where distance is on and the light-off-and-hidden
        // case holds.
        if ((dirtyFlagsHigh2 & 0x10000L) == 0L || !distanceOnGet) {
            supportDistanceDetectGet = false;
        }
        if ((dirtyFlagsHigh2 & 0x2000000L) == 0L || !sittingOffOrNoPose) {
            topDividerGone = false;
        }
        if ((dirtyFlagsLow2 & 0x80000L) == 0L || !lightOffAndHidden) {
            supportDistanceDetectGet = false;
        }
        // Bit 0x1000000000000000 is set only for types other than 1; there a distance that is off
        // always hides the bottom divider, and without the bit the divider shows.
        if ((dirtyFlagsLow2 & 0x1000000000000000L) != 0L) {
            if (distanceOff) {
                supportDistanceDetectGet = true;
            }
        } else {
            supportDistanceDetectGet = false;
        }
        // High bit 0x10 is also set only for types other than 1; there a light that is off always
        // hides the top divider, and without the bit it shows.
        if ((dirtyFlagsHigh2 & 0x10L) != 0L) {
            if (lightOff) {
                topDividerGone = true;
            }
        } else {
            topDividerGone = false;
        }
        long dividerFlags = dirtyFlagsLow2 & 0x1f7L;
        int bottomDividerVisibility;
        int topDividerVisibility;
        if (dividerFlags != 0L) {
            // Type 1 always shows both dividers, whatever the chain above computed.
            if (typeIsNotOne == 0) {
                supportDistanceDetectGet = false;
            }
            if (typeIsNotOne == 0) {
                topDividerGone = false;
            }
            if (dividerFlags != 0L) {
                dirtyFlagsLow2 |= topDividerGone ? 1125899906842624L : 562949953421312L;
            }
            bottomDividerVisibility = supportDistanceDetectGet ? 8 : 0;
            if (topDividerGone) {
                topDividerVisibility = 8;
            } else {
                topDividerVisibility = 0;
            }
        } else {
            bottomDividerVisibility = 0;
            topDividerVisibility = 0;
        }
        // The start section hides for types other than 1 when distance is off; for type 1 the
        // off-state is cleared so it shows.
        long distanceHiddenFlags = 0x8000000000L & dirtyFlagsLow2;
        int distanceHiddenVisibility;
        if (distanceHiddenFlags != 0L) {
            if (typeIsNotOne == 0) {
                distanceOff = false;
            }
            if (distanceHiddenFlags != 0L) {
                dirtyFlagsLow2 |= distanceOff ? 4194304L : 2097152L;
            }
            if (distanceOff) {
                distanceHiddenVisibility = 8;
            } else {
                distanceHiddenVisibility = 0;
            }
        } else {
            distanceHiddenVisibility = 0;
        }
        long startFlags = 0x1e2L & dirtyFlagsLow2;
        // Unsupported distance detection hides the start section outright; otherwise the
        // distance-off visibility above applies.
        int startVisibility = startFlags != 0L ? !supportDistanceDetectNotGet ? distanceHiddenVisibility : goneVisibility : 0;
        // Setters below run only when their section's mask matches, so views whose inputs did not
        // change keep their last state.
        if ((dirtyFlagsLow2 & 0x1c0L) != 0L) {
            ViewBindingAdapter.setBackground(this.topDivider, Converters.convertColorToDrawable(topDividerColor));
            ViewBindingAdapter.setBackground(this.bottomDivider, Converters.convertColorToDrawable(bottomDividerColor));
            this.labelFive.setVisibility(dividerVisibility);
            this.footerDivider.setVisibility(dividerVisibility);
        }
        // 0x1f7 matches the mask the divider visibilities were computed under, so they are never
        // applied from defaults.
        if ((0x1f7L & dirtyFlagsLow2) != 0L) {
            this.topDivider.setVisibility(topDividerVisibility);
            this.bottomDivider.setVisibility(bottomDividerVisibility);
        }
        // The title and labelTwo share the distance enabled state and colors.
        if ((0x1c2L & dirtyFlagsLow2) != 0L) {
            this.titleText.setEnabled(distanceEnabled);
            this.titleText.setTextColor(titleTextColor);
            this.labelTwo.setEnabled(distanceEnabled);
            this.labelTwo.setTextColor(labelTwoColor);
        }
        // valueText, labelThree and the middle section all depend on the light value.
        if ((dirtyFlagsLow2 & 0x1c1L) != 0L) {
            this.valueText.setEnabled(lightEnabled);
            this.valueText.setTextColor(valueTextColor);
            this.middleLayout.setVisibility(middleVisibility);
            this.labelThree.setEnabled(lightEnabled);
            this.labelThree.setTextColor(labelThreeColor);
        }
        if (startFlags != 0L) {
            this.startLayout.setVisibility(startVisibility);
        }
        if ((0x1ccL & dirtyFlagsLow2) != 0L) {
            this.endLayout.setVisibility(endVisibility);
        }
        // labelOne and labelFour share the sitting enabled state and colors.
        if ((0x1c4L & dirtyFlagsLow2) != 0L) {
            this.labelOne.setEnabled(sittingEnabled);
            this.labelOne.setTextColor(labelOneColor);
            this.labelFour.setEnabled(sittingEnabled);
            this.labelFour.setTextColor(labelFourColor);
        }
        // Each text is set only when its own on value, the panel or the full invalidation changed,
        // matching the mask under which it was loaded.
        if ((0x182L & dirtyFlagsLow2) != 0L) {
            TextViewBindingAdapter.setText(this.labelTwo, distanceText);
        }
        if ((0x181L & dirtyFlagsLow2) != 0L) {
            TextViewBindingAdapter.setText(this.labelThree, lightText);
        }
        if ((dirtyFlagsLow2 & 0x184L) != 0L) {
            TextViewBindingAdapter.setText(this.labelFour, sittingText);
        }
    }
}
