// Stand-in for the maker's window manager extension (a framework class; on the maker's devices
// theirs is loaded instead). Other apps' windows can't be listed without it: the visible windows are
// those a run puts in VISIBLE_WINDOWS, and there is no long-screenshot window.
package android.view;

import android.os.RemoteException;

import com.oplus.app.OplusWindowInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OplusWindowManager {
    public static final List<OplusWindowInfo> VISIBLE_WINDOWS = new CopyOnWriteArrayList<>();

    public List<OplusWindowInfo> getAllVisibleWindowInfo() throws RemoteException {
        return new ArrayList<>(VISIBLE_WINDOWS);
    }

    public SurfaceControl getLongshotWindowByTypeForR(int type) throws RemoteException {
        return null;
    }
}
