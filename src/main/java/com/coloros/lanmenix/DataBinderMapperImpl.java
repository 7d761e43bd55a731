/*
 * Turns a layout resource ID and its inflated root view into the matching generated data-binding
 * object. A static table maps each of the twenty layout IDs to a type code from 1 to 20.
 * getDataBinder looks that code up, requires the root view's tag to name the exact layout variant,
 * and constructs the binding class for that variant. Layouts missing from the table yield null,
 * while a known layout with a missing or unmatched tag throws. The table is filled once at class
 * load, so it is complete before any lookup can run.
 */
package com.coloros.lanmenix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppIconBindingImpl;
import app.databinding.AppItemSwitchBinding;
import app.databinding.AppListItemCardBindingImpl;
import app.databinding.ChildSetUpBinding;
import app.databinding.ChildrenEyeRemindBinding;
import app.databinding.EyeDataDialogBindingImpl;
import app.databinding.EyeDataPanelLightBindingImpl;
import app.databinding.EyePanelBinding;
import app.databinding.ExpireTimeCoverBindingImpl;
import app.databinding.HomeAnimQuadBinding;
import app.databinding.HomeAnimSingleBinding;
import app.databinding.HomeAppIconBindingImpl;
import app.databinding.HomeDesktopBinding;
import app.databinding.HomeRecyclerBindingImpl;
import app.databinding.HomeSearchBinding;
import app.databinding.PanelStepBinding;
import app.databinding.SearchResultPanelBindingImpl;
import app.databinding.SelectAppFragmentBindingImpl;
import app.databinding.SelectAppSetupFragmentBindingImpl;
import app.databinding.SetUpDataBindingImpl;
import app.databinding.TitleItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Every layout here gets its binding from the single-view overload; the multi-view overload only
 * validates the tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Type codes begin at 1 because SparseIntArray.get returns 0 for an absent key, and
     * getDataBinder reads 0 as "not one of ours"; a code of 0 would make its layout unreachable.
     * Each code must match exactly one case label in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYFUNCTIONGUIDE = 1;

    private static final int LAYOUT_APPLISTITEM = 2;

    private static final int LAYOUT_APPLISTITEMCARD = 3;

    private static final int LAYOUT_CHILDRENEXITPANEL = 4;

    private static final int LAYOUT_EYEDATAPANEL = 5;

    private static final int LAYOUT_EYEDATAPANELLIGHTOS = 6;

    private static final int LAYOUT_EYEDATAPANELTOWFUNCTION = 7;

    private static final int LAYOUT_HOMEACTIVITY = 8;

    private static final int LAYOUT_HOMEAPPICONLAYOUT = 9;

    private static final int LAYOUT_HOMERECYCLERVIEWLAYOUT = 10;

    private static final int LAYOUT_LAYOUTKIDHOMEANIMFR = 11;

    private static final int LAYOUT_LAYOUTKIDHOMEANIMIND = 12;

    private static final int LAYOUT_LISTITEMOTHER = 13;

    private static final int LAYOUT_PANELUPDATEBOOTWIZARD = 14;

    private static final int LAYOUT_SEARCHRESULTPANEL = 15;

    private static final int LAYOUT_SELECTAPPFRAGMENT = 16;

    private static final int LAYOUT_SELECTAPPSETUPFRAGMENT = 17;

    private static final int LAYOUT_SETUPTEXT = 18;

    private static final int LAYOUT_SETTINGEXPIRETIMECOVER = 19;

    private static final int LAYOUT_STARTAPPFRAGMENT = 20;

    /**
     * Sized for the twenty puts in the static block. It is public and mutable, so a put from
     * anywhere else changes which layouts getDataBinder recognises.
     */
    public static final SparseIntArray layoutIdToType = new SparseIntArray(20);

    static {
        // Keys are resource IDs and values are the type codes above. Adding a layout needs a put
        // here and a matching case below; without the put, get returns 0 and the layout quietly
        // produces null.
        layoutIdToType.put(R.layout.activity_function_guide, LAYOUT_ACTIVITYFUNCTIONGUIDE);
        layoutIdToType.put(R.layout.app_list_item, LAYOUT_APPLISTITEM);
        layoutIdToType.put(R.layout.app_list_item_card, LAYOUT_APPLISTITEMCARD);
        layoutIdToType.put(R.layout.children_exit_panel, LAYOUT_CHILDRENEXITPANEL);
        layoutIdToType.put(R.layout.eye_data_panel, LAYOUT_EYEDATAPANEL);
        layoutIdToType.put(R.layout.eye_data_panel_light_os, LAYOUT_EYEDATAPANELLIGHTOS);
        layoutIdToType.put(R.layout.eye_data_panel_tow_function, LAYOUT_EYEDATAPANELTOWFUNCTION);
        layoutIdToType.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
        layoutIdToType.put(R.layout.home_app_icon_layout, LAYOUT_HOMEAPPICONLAYOUT);
        layoutIdToType.put(R.layout.home_recycler_view_layout, LAYOUT_HOMERECYCLERVIEWLAYOUT);
        layoutIdToType.put(R.layout.layout_kid_home_anim_fr, LAYOUT_LAYOUTKIDHOMEANIMFR);
        layoutIdToType.put(R.layout.layout_kid_home_anim_ind, LAYOUT_LAYOUTKIDHOMEANIMIND);
        layoutIdToType.put(R.layout.list_item_other, LAYOUT_LISTITEMOTHER);
        layoutIdToType.put(R.layout.panel_update_bootwizard, LAYOUT_PANELUPDATEBOOTWIZARD);
        layoutIdToType.put(R.layout.search_result_panel, LAYOUT_SEARCHRESULTPANEL);
        layoutIdToType.put(R.layout.select_app_fragment, LAYOUT_SELECTAPPFRAGMENT);
        layoutIdToType.put(R.layout.select_app_setup_fragment, LAYOUT_SELECTAPPSETUPFRAGMENT);
        layoutIdToType.put(R.layout.set_up_text, LAYOUT_SETUPTEXT);
        layoutIdToType.put(R.layout.setting_expire_time_cover, LAYOUT_SETTINGEXPIRETIMECOVER);
        layoutIdToType.put(R.layout.start_app_fragment, LAYOUT_STARTAPPFRAGMENT);
    }

    /**
     * None of the app's layouts includes a library's data-binding layout, so there are no mappers
     * to collect.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
        return result;
    }

    /**
     * Works in three stages: resource ID to type code, a check that a tag exists, then the case
     * for that code compares the tag with its expected variant string. Example:
     * R.layout.home_activity gives 8; a view tagged "layout/home_activity_0" yields a
     * HomeDesktopBinding, and any other tag on that layout throws IllegalArgumentException naming
     * the received tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An ID that was never put returns 0, which skips straight to the final return of null.
        int localizedLayoutId = layoutIdToType.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts, so a view from an unrelated layout may have
            // no tag without error.
            Object tag = view.getTag();
            // A known layout whose root has no tag throws a plain RuntimeException rather than
            // IllegalArgumentException. Callers therefore see a different exception type for a
            // missing tag than for a wrong one.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the tag ending in _0 for its layout. Tags are compared with
            // String.equals, so a tag that is not a String never matches and falls through to the
            // throw.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYFUNCTIONGUIDE: {
                    if("layout/activity_function_guide_0".equals(tag)) {
                        // The binding class chosen here does not follow the layout's name, so this
                        // switch, not naming, decides which binding a layout gets.
                        return new ChildSetUpBinding(component, view);
                    }
                    // The message names the layout and the received tag, which is the clue to
                    // which variant was actually inflated.
                    throw new IllegalArgumentException("The tag for activity_function_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_APPLISTITEM: {
                    if("layout/app_list_item_0".equals(tag)) {
                        return new AppItemSwitchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_APPLISTITEMCARD: {
                    if("layout/app_list_item_card_0".equals(tag)) {
                        return new AppListItemCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for app_list_item_card is invalid. Received: " + tag);
                }
                case  LAYOUT_CHILDRENEXITPANEL: {
                    if("layout/children_exit_panel_0".equals(tag)) {
                        return new EyeDataDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for children_exit_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_EYEDATAPANEL: {
                    if("layout/eye_data_panel_0".equals(tag)) {
                        return new EyePanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for eye_data_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_EYEDATAPANELLIGHTOS: {
                    if("layout/eye_data_panel_light_os_0".equals(tag)) {
                        return new EyeDataPanelLightBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for eye_data_panel_light_os is invalid. Received: " + tag);
                }
                case  LAYOUT_EYEDATAPANELTOWFUNCTION: {
                    if("layout/eye_data_panel_tow_function_0".equals(tag)) {
                        return new ChildrenEyeRemindBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for eye_data_panel_tow_function is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEACTIVITY: {
                    if("layout/home_activity_0".equals(tag)) {
                        return new HomeDesktopBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEAPPICONLAYOUT: {
                    if("layout/home_app_icon_layout_0".equals(tag)) {
                        return new HomeAppIconBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_app_icon_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMERECYCLERVIEWLAYOUT: {
                    if("layout/home_recycler_view_layout_0".equals(tag)) {
                        return new HomeRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_recycler_view_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTKIDHOMEANIMFR: {
                    // This layout has two variants. The "layout-xlarge/..._0" tag selects
                    // HomeAnimSingleBinding and the default folder's tag selects
                    // AppIconBindingImpl, so one layout ID can produce two different binding
                    // classes.
                    if("layout-xlarge/layout_kid_home_anim_fr_0".equals(tag)) {
                        return new HomeAnimSingleBinding(component, view);
                    }
                    if("layout/layout_kid_home_anim_fr_0".equals(tag)) {
                        return new AppIconBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_kid_home_anim_fr is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTKIDHOMEANIMIND: {
                    if("layout/layout_kid_home_anim_ind_0".equals(tag)) {
                        return new HomeAnimQuadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_kid_home_anim_ind is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTITEMOTHER: {
                    if("layout/list_item_other_0".equals(tag)) {
                        return new TitleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_other is invalid. Received: " + tag);
                }
                case  LAYOUT_PANELUPDATEBOOTWIZARD: {
                    if("layout/panel_update_bootwizard_0".equals(tag)) {
                        return new PanelStepBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for panel_update_bootwizard is invalid. Received: " + tag);
                }
                case  LAYOUT_SEARCHRESULTPANEL: {
                    if("layout/search_result_panel_0".equals(tag)) {
                        return new SearchResultPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_result_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTAPPFRAGMENT: {
                    if("layout/select_app_fragment_0".equals(tag)) {
                        return new SelectAppFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_app_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTAPPSETUPFRAGMENT: {
                    if("layout/select_app_setup_fragment_0".equals(tag)) {
                        return new SelectAppSetupFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_app_setup_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SETUPTEXT: {
                    if("layout/set_up_text_0".equals(tag)) {
                        return new SetUpDataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for set_up_text is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGEXPIRETIMECOVER: {
                    if("layout/setting_expire_time_cover_0".equals(tag)) {
                        return new ExpireTimeCoverBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_expire_time_cover is invalid. Received: " + tag);
                }
                case  LAYOUT_STARTAPPFRAGMENT: {
                    if("layout/start_app_fragment_0".equals(tag)) {
                        return new HomeSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for start_app_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout ID has no type code, because every known code either
        // returns a binding or throws inside its case.
        return null;
    }

    /**
     * Multi-root variant: after rejecting a null or empty array, it checks that the first view of
     * a known layout carries a tag, then returns null on every path that does not throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table lookup, so views[0] below always
        // exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdToType.get(layoutId);
        // Only views[0] is checked; the other roots are not examined.
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
