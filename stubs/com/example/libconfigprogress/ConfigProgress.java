/*
 * Stand-in for the progress view library (libconfigprogress) that the app-update dialog uses, which no
 * registry serves: a plain progress bar that tells its listener each progress it is set to.
 */
package com.example.libconfigprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import progress.ProgressListener;

public class ConfigProgress extends ProgressBar {
    private ProgressListener progressListener;

    public ConfigProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressListner(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        if (progressListener != null) {
            progressListener.onProgressChanged(this, progress);
        }
    }
}
