/*
 * Checks that the setup step row, reached through the function guide's binding, enables its step
 * texts by SetUpData's observed type. No text is enabled at the first type. Texts one and four are
 * enabled at the second. Texts two and five are enabled at the third. Each change of type is
 * followed by idling the main looper and executing the pending bindings before the views are read.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import app.databinding.FunctionGuideBinding;
import app.databinding.SetUpDataBinding;

import com.coloros.lanmenix.data.SetUpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Setup's step row (jobs 10, 11): the steps reached so far follow SetUpData's observed type. */
@RunWith(RobolectricTestRunner.class)
public class SetUpStepsBindingTest {
    @Test
    public void stepsFollowTheObservedType() {
        // As the setup screen does it: the guide's binding hands its data to the included step row.
        FunctionGuideBinding guide = FunctionGuideBinding.inflate(LayoutInflater.from(TestEnv.app()));
        SetUpData data = new SetUpData(SetUpData.TYPE_SET_FIRST);
        guide.setData(data);
        guide.executePendingBindings();
        SetUpDataBinding binding = guide.setUpTextInclude;
        assertFalse(binding.textOne.isEnabled());
        assertFalse(binding.textTwo.isEnabled());

        data.getType().set(SetUpData.TYPE_SET_SECOND);
        // The observable's change reaches the binding through the main looper, so the looper is
        // run before the pending bindings are executed. Reading the views before both steps would
        // still show the previous type.
        ShadowLooper.idleMainLooper();
        guide.executePendingBindings();
        assertTrue(binding.textOne.isEnabled());
        assertTrue(binding.textFour.isEnabled());
        assertFalse(binding.textTwo.isEnabled());

        data.getType().set(SetUpData.TYPE_SET_THIRD);
        ShadowLooper.idleMainLooper();
        guide.executePendingBindings();
        assertTrue(binding.textTwo.isEnabled());
        assertTrue(binding.textFive.isEnabled());
    }
}
