// Stand-in for the PhotoCropper library (org.hybridsquad.android.library), in the app's modified
// copy: a capture's settings; isSave keeps the taken picture.
package org.hybridsquad.android.library;

public class CropParams {
    public boolean isSave;
}
