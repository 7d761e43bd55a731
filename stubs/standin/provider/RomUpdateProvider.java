// Stand-in for the system's remote-config (ROM update) provider, authority
// com.oplus.romupdate.provider.db: table update_list, one row per config (filtername, version, xml).
// The service that fills it and broadcasts oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS isn't here:
// a run inserts the row and sends the broadcast.
package standin.provider;

public class RomUpdateProvider extends TableProvider {
    @Override
    protected String[] tables() {
        return new String[] {
            "CREATE TABLE update_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, filtername TEXT, version INTEGER, xml TEXT)"
        };
    }
}
