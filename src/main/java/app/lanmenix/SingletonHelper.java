/*
 * Holds one shared instance, created on the first getInstance call and returned on every later
 * call.
 */
package app.lanmenix;

import java.util.List;

public class SingletonHelper {

    public static SingletonHelper instance;

    public static SingletonHelper getInstance() {
        if (instance == null) {
            instance = new SingletonHelper();
        }
        return instance;
    }

    public void traverse(List list) {
        for (int i = 0; i < list.size(); i++) {
        }
    }

}
