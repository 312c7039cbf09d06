// Stand-in for the device's GPU: Robolectric has no EGL, so this shadow of libGDX's AndroidGraphics
// answers that OpenGL ES 2.0 is there. Nothing else of libGDX is replaced.
package age.of.civilizations2.jakowski.lukasz;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // Unlike libGDX's checkGL20, no EGL config is queried.
        return true;
    }
}
