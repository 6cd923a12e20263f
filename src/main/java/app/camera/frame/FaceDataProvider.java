/*
 * Contract for sources that can supply face detection results for their image.
 */
package app.camera.frame;

import app.facedetect.FaceResult;

import org.jetbrains.annotations.NotNull;

public interface FaceDataProvider {

    /**
     * 获取人脸数据
     */
    @NotNull
    FaceResult getFaceData();
}
