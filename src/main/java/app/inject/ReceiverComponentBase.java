/*
 * Abstract component type that combines Hilt's ViewModelComponent, the ViewModel-factories entry
 * point and the GeneratedComponent marker, with no members of its own.
 */
package app.inject;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ReceiverComponentBase  implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}
