/*
 * Callback contract for frame readiness, coded errors and warnings, and the end.
 */
package video.frames;

public interface FrameCallback {
  public void onFrameReady();
  public void onError(int errCode, String errMsg);
  public void onWarning(int warnCode, String warnMsg);
  public void onEnd();
}
