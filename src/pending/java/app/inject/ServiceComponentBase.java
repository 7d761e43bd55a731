package app.inject;

import dagger.hilt.android.internal.managers.a_2;

/**
 * Groups the service-level component interfaces and declares no members itself.
 */
public abstract class ServiceComponentBase implements wa.b_2, a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2, cb.a_2 {
}
