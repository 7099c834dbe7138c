// Stand-in for Toasty (es.dmoral.toasty), written from the app's calls: plain platform toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    private static boolean allowQueue = true;
    private static Toast lastToast;

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Makes a platform toast. With the queue turned off, the toast made before is cancelled so
     * the new one replaces it instead of waiting behind it.
     */
    public static Toast normal(Context context, CharSequence message, int duration) {
        if (!allowQueue && lastToast != null) {
            lastToast.cancel();
        }
        Toast toast = Toast.makeText(context, message, duration);
        lastToast = toast;
        return toast;
    }

    /** Global settings; changes take effect on apply(). */
    public static class Config {
        private boolean allowQueue = Toasty.allowQueue;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public void apply() {
            Toasty.allowQueue = allowQueue;
        }
    }
}
