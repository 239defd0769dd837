/*
 * Stand-in for the listener of the progress view library (libconfigprogress), which no registry serves:
 * told each progress a ConfigProgress view is set to.
 */
package progress;

import com.example.libconfigprogress.ConfigProgress;

public interface ProgressListener {
    void onProgressChanged(ConfigProgress progress, int progressValue);
}
