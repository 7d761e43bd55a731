package app.inject;

import cb.a_2;

/**
 * Groups the receiver-level component interfaces and declares no members itself.
 */
public abstract class ReceiverComponentBase  implements wa.d_2, ab.c_2.c_3,
        a_2 {
}
