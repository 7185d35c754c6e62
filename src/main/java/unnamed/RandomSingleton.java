/*
 * Lazily builds one shared instance that holds a Random generator and a last position starting at
 * -1; getInstance takes no lock.
 */
package unnamed;

import java.util.Random;

public class RandomSingleton {
    private static final String TAG = "RandomSingleton";
    private Random random;
    private int lastPosition = -1;

    private static RandomSingleton instance;

    public static RandomSingleton getInstance() {
        if (instance == null) {
            instance = new RandomSingleton();
        }

        return instance;
    }

    private RandomSingleton() {
        random = new Random();
    }

}
