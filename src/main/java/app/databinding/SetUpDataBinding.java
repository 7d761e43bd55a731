/*
 * Abstract binding base for a set-up screen with five text views and a SetUpData model. The
 * concrete subclass implements the setter and decides which texts are enabled.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.coloros.lanmenix.data.SetUpData;

public abstract class SetUpDataBinding extends ViewDataBinding {

    /**
     * Read by the subclass's executeBindings. It stays null until setSetUpData is called, and
     * there is no getter here.
     */
    public SetUpData mSetUpData;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public SetUpDataBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    public abstract void setSetUpData(SetUpData setUpData);

}
