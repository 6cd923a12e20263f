package com.camera.photoeditor.facedetect;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.facedetect.FaceResult;

/** The editor touches the detector on resume; without FaceDetect-lib it must answer with no faces. */
@RunWith(RobolectricTestRunner.class)
public class ILFaceDetectorTest {

    @Test
    public void withoutNativeLibraryDetectionFindsNoFaceInsteadOfCrashing() {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        FaceResult result = ILFaceDetector.INSTANCE.detectFaces(photo, 64, 48, 0, false);
        assertTrue(result.faces.isEmpty());
        ILFaceDetector.INSTANCE.loadSession();
        assertTrue(ILFaceDetector.INSTANCE.detectFaces(photo, 64, 48, 0, false).faces.isEmpty());
    }
}
