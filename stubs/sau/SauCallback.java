// Stand-in for the maker's self-update SDK: the callbacks of an update check and of its dialog's
// buttons. Each does nothing until overridden.
package sau;

public class SauCallback {
    /** result 1: an update is found, 0: none or failed; newVersion -1 when unknown. */
    public void onCheckResultBack(int result, int newVersion, boolean popResult) {
    }

    public void onClickDownloadAndInstallNegativeButton() {
    }

    public void onClickDownloadAndInstallPositiveButton() {
    }

    public void onClickOnlyInstallNegativeButton() {
    }

    public void onClickOnlyInstallPositiveButton() {
    }
}
