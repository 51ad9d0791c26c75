// Stand-in for the PhotoCropper library (org.hybridsquad.android.library), in the app's modified
// copy: the camera through the system's capture intent, the picture written to the given uri.
package org.hybridsquad.android.library;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropHelper {
    public static Intent buildCaptureIntentPic(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }
}
