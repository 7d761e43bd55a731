/*
 * Forwards to RalraRenProxy with an explicit class and the switch action, then finishes at once so
 * this screen does not stay on the back stack.
 */
package com.coloros.lanmenix.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.coloros.lanmenix.RalraRenProxy;

/**
 * Launcher icon of children space. It stays disabled until the parent adds the icon; a tap
 * switches the mode on through RalraRenProxy, the same way the settings entry does.
 */
public final class ChildrenShortCutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("oplus.intent.action.SWITCH_CHILDREN_MODE");
        intent.setClass(this, RalraRenProxy.class);
        startActivity(intent);
        finish();
    }
}
