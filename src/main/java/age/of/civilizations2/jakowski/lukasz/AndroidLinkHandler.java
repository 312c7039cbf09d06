/*
 * Opens the URI of a successful activity result as an ACTION_VIEW activity, started from the held
 * Activity.
 */
package age.of.civilizations2.jakowski.lukasz;

import android.app.Activity;
import android.content.Intent;

class AndroidLinkHandler {
    private final Activity activity;

    protected AndroidLinkHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * A result that comes back OK with a URI is a link, and is opened; any other is left alone.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // requestCode is never checked, so an OK result with a URI is opened whatever request
            // it answers.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, data.getData()));
        }
    }
}
