// Stand-in for the system security app's provider (authorities com.oplus.provider.SafeProvider and,
// under its old name, com.color.provider.SafeProvider): the usage-limited apps (limit_use_app,
// column app_package) and the old children-mode app list (children_mode, column pkg_name).
package standin.provider;

public class SafeProvider extends TableProvider {
    @Override
    protected String[] tables() {
        return new String[] {
            "CREATE TABLE limit_use_app (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_package TEXT)",
            "CREATE TABLE children_mode (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg_name TEXT)"
        };
    }
}
