// Stand-in for the system's usage-report collector, authority intelligent_data_expositor: table data
// keeps each report (column data_json) for whoever reads it back.
package standin.provider;

public class DataExpositorProvider extends TableProvider {
    @Override
    protected String[] tables() {
        return new String[] {
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, data_json TEXT)"
        };
    }
}
