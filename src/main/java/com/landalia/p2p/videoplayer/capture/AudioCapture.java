/*
 * Records PCM on a background thread and sends each fixed-size frame to every registered
 * IAVSender. start() takes the format from the first sender's header, sizes a frame and prepares
 * echo cancellation and optional gain control. It then opens AudioRecord and launches the read
 * loop. The loop passes raw reads through AEC and AGC, and getSendAudioData re-cuts them into
 * frames, keeping leftover bytes between reads. stop() ends the loop, joins the thread, frees the
 * recorder and clears all senders, so senders must be added again before the next start().
 */
package com.landalia.p2p.videoplayer.capture;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.NonNull;

import com.landalia.p2p.utils.AudioHeaderUtils;
import com.landalia.p2p.utils.LogUtils2;
import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;
import com.tencent.txtraevoip.AECManager;
import com.landalia.p2p.videoplayer.webrtc.WebRtcAgcControl;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音频采集
 */
public class AudioCapture implements IAudioCapture {
  private final static String TAG = "AudioCapture";
  private final static boolean DEBUG_AUDIO_PCM_DATA = false;

  private FileOutputStream debugOutputStream = null;

  /**
   * This is volatile because start and stop change it on the caller's thread while the record
   * thread polls it in its loop condition.
   */
  private volatile boolean isRecording = false;
  private AudioRecord mAudioRecord = null;
  /**
   * This is a recorder passed in by the caller; when set, start() uses it instead of building one
   * from mAudioSource.
   */
  private AudioRecord mOemAudioRecord = null;
  private int mAudioSource = MediaRecorder.AudioSource.MIC;  //默认为 MIC
  private Thread mAudioRecordThread = null;
  private int mMinBufferSize;
  // 发送多人会话时,需要向所有会话成员发送音频数据
  private List<IAVSender> mAVSenderList = new CopyOnWriteArrayList<>();
  private AVHeader mAVHeader;

  /**
   * Carry-over state for getSendAudioData: remainData holds, in its first remainDataLength bytes,
   * what was left after the last whole frame.
   */
  private int remainDataLength = 0;
  private int oneFrameSize = 0;
  private byte[] remainData;

  private WebRtcAgcControl mAgcControl = null;

  public AudioCapture() {

  }

  public AudioCapture(int audioSource) {
    mAudioSource = audioSource;
  }

  public AudioCapture(AudioRecord audioRecord) {
    mOemAudioRecord = audioRecord;
  }

  /**
   * 录音线程
   */
  private Runnable mRecordRunnable = new Runnable() {
    @Override
    public void run() {

      // With AEC on, each read uses the AEC's fixed 20 ms length instead of one frame, so read
      // size and frame size can differ; getSendAudioData reconciles them.
      int readSize = oneFrameSize;
      if (AECManager.getInstance().isUsingAEC()) {
        // 使用了回声消除 需要使用固定的数据长度去读音频数据
        readSize = AECManager.getInstance().get20msAudioLength();
      }

      byte[] data = new byte[readSize];
      // One direct buffer and one AVData are reused for every send, so their contents are
      // overwritten by the next frame. A sender that keeps data after sendAudioData returns needs
      // its own copy.
      ByteBuffer captureData = ByteBuffer.allocateDirect(oneFrameSize);

      AVData sendData = new AVData();
      sendData.setData(captureData);
      sendData.setSize(oneFrameSize);

      long start = System.currentTimeMillis();
      LogUtils2.logInfo(TAG, "start audio capture, readSize:" + readSize + "; use aec:" + AECManager
          .getInstance().isUsingAEC());
      while (isRecording && null != mAudioRecord) {
        //如果读取音频数据没有出现错误,就处理并发送数据
        int read = mAudioRecord.read(data, 0, readSize);

        // Negative results are AudioRecord error codes and are skipped; the loop keeps reading
        // until isRecording turns false.
        if (read >= 0) {
          if (AECManager.getInstance().isUsingAEC()) {
            AECManager.getInstance().capture(data);
            AECManager.getInstance().get20MsCaptureData(data);
          }

          if (null != mAgcControl) {
            // The AGC result replaces data, so later reads go into whatever array the AGC
            // returned.
            data = mAgcControl.agcAudioData(data);
          }

          byte[][] sendDatas = getSendAudioData(data);
          // A null result means the bytes were buffered without completing a frame.
          if (sendDatas == null) {
            continue;
          }

          for (byte[] temp : sendDatas) {
            // Each frame is written into the shared buffer once per sender, with the position
            // reset before and after so each sender reads from the start.
            for (IAVSender sender : mAVSenderList) {
              sendData.getData().position(0);
              sendData.getData().put(temp);
              sendData.getData().position(0);
              sendData.setSize(temp.length);
              // PTS is the milliseconds since the loop began, minus readSize/16; a 640-byte read,
              // for example, subtracts 40.
              sendData.setPts(System.currentTimeMillis() - start - readSize / 16);
              sender.sendAudioData(sendData);
            }
          }
        }
      }

      LogUtils2.logError(TAG, "stop audio capture");
    }
  };

  /**
   * Joins the carry-over with the new bytes and cuts out whole frames. With frame 320, 100 bytes
   * carried and 640 read, the 740 total gives 2 frames and keeps 100 bytes.
   */
  private byte[][] getSendAudioData(byte[] bytes) {
    int length = bytes.length;

    //计算总长度 是否够提取发送帧数
    int countLength = remainDataLength + length;
    int groupSize = countLength / oneFrameSize;
    int childSize = countLength % oneFrameSize;

    // Less than one frame in total, so the bytes are appended to remainData and nothing is sent.
    if (groupSize <= 0) {
      // 总共不够一包
      System.arraycopy(bytes, 0, remainData, remainDataLength, bytes.length);
      remainDataLength += bytes.length;
      return null;
    }

    byte[] tempAllBytes;
    //如果存在余数据 把余数据和新数据进行合并
    if (remainDataLength > 0) {
      // Carry-over goes first, so frame boundaries continue from the previous call.
      tempAllBytes = new byte[length + remainDataLength];
      System.arraycopy(remainData, 0, tempAllBytes, 0, remainDataLength);
      System.arraycopy(bytes, 0, tempAllBytes, remainDataLength, bytes.length);
    } else {
      tempAllBytes = bytes;
    }

    // 进行数据切片
    byte[][] group = new byte[groupSize][oneFrameSize];
    // The frames are cut from the front of the combined bytes in order.
    for (int i = 0; i < groupSize; i++) {
      System.arraycopy(tempAllBytes, oneFrameSize * i, group[i], 0, oneFrameSize);
    }

    // 将剩余帧数 保存在 记录
    if (childSize > 0) {
      // The tail after the last whole frame moves to the front of remainData. Setting
      // remainDataLength to childSize, even when it is zero, drops carry-over that was already
      // consumed.
      System.arraycopy(tempAllBytes, oneFrameSize * groupSize, remainData, 0, childSize);
    }
    remainDataLength = childSize;
    return group;
  }

  @Override
  public void addAVSender(IAVSender avSender) {
    // Duplicate senders are ignored, so each sender gets a frame once.
    if (!mAVSenderList.contains(avSender)) {
      mAVSenderList.add(avSender);
    }
    LogUtils2.logError(TAG, "there is " + mAVSenderList.size() + " device talking now");
  }

  @Override
  public int getAVSenderSize() {
    return mAVSenderList.size();
  }

  @Override
  public boolean isRecording() {
    return isRecording;
  }

  @Override
  public void release() {
    LogUtils2.logError(TAG, "release");
    // stop() runs first, so the record thread is finished before AEC is destroyed and AGC is
    // freed.
    stop();
    AECManager.getInstance().destroyAEC();
    if (null != mAgcControl) {
      mAgcControl.freeAgcControl();
      mAgcControl = null;
    }
  }

  @Override
  public void removeAVSender(@NonNull IAVSender avSender) {
    mAVSenderList.remove(avSender);
    // Removing the last sender stops recording.
    if (mAVSenderList.size() == 0) {
      stop();
    }
    LogUtils2.logError(TAG, "there is " + mAVSenderList.size() + " device talking now");
  }

  @Override
  public void start() {
    // A recorder is already held, so a second start does nothing.
    if (null != mAudioRecord) {
      return;
    }

    if (mAVSenderList.isEmpty()) {
      LogUtils2.logDebug(TAG, "start failure:sender list is null");
      return;
    }
    // 提取 一侧 数据 供音频录制使用
    mAVHeader = mAVSenderList.get(0).getCaptureAVHeader();

    int sampleRate = AudioHeaderUtils.sampleRate(mAVHeader);
    int channelConfig = AudioHeaderUtils.channelLayout(mAVHeader);
    int audioFormat = AudioHeaderUtils.sampleFormat(mAVHeader);
    if (WebRtcAgcControl.isOpenAgc && null == mAgcControl) {
      // 新建AGC
      mAgcControl = new WebRtcAgcControl();
      // 初始化AGC
      mAgcControl.initAgcControl(sampleRate, audioFormat, 1);
      // 设置AGC配置
      mAgcControl.setAgcControlConfig(true);
    }


    mMinBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

    // Audio type 5 uses frames of rate × channels × audioFormat / 50, where audioFormat is the
    // encoding constant. With 16-bit PCM, whose constant is 2, 8000 Hz mono gives 8000 × 1 × 2 /
    // 50 = 320 bytes. Other types use samples per frame, default 1024, times bytes per sample:
    // 1024 × 2 = 2048.
    if (5 == mAVHeader.getInteger("audio-type", 4)) {
      // 写死
      oneFrameSize = sampleRate * AudioHeaderUtils.channelCount(mAVHeader)
          * audioFormat / 50;
    } else {
      // 指定宽度 nDatawidth * 每帧采样点数
      oneFrameSize = mAVHeader.getInteger("audio-sample-num-perframe",
          1024) * AudioHeaderUtils.bytesPerSample(mAVHeader);
    }
    LogUtils2.logError(TAG, "sampleRate: " + sampleRate + ", channelLayout : " + channelConfig + ", " +
        "sampleFormat : " + audioFormat + "; mMinBufferSize:" + mMinBufferSize + "; oneFrameSize:"
        + oneFrameSize + "; mAudioSource:" + mAudioSource);

    // 计算 采样点数量
    AECManager.getInstance().calculate20msAudioLength(sampleRate, AudioHeaderUtils.channelCount(mAVHeader), AudioHeaderUtils.bytesPerSample(mAVHeader));

    // The 20 ms length computed just above becomes the loop's read size when AEC is on, so it has
    // to be ready before the thread starts.
    if (!AECManager.getInstance().hasInitAEC()) {
      AECManager.getInstance().initAEC(sampleRate, AudioHeaderUtils.channelCount(mAVHeader), AudioHeaderUtils.bytesPerSample(mAVHeader));
    }
    if (!AECManager.getInstance().isUsingAEC()) {
      AECManager.getInstance().startAEC();
    }

    // A fresh buffer is allocated on each start; remainDataLength is reset to zero in stop().
    remainData = new byte[oneFrameSize * 2];

    try {
      if (null != mOemAudioRecord) {
        mAudioRecord = mOemAudioRecord;
      } else {
        mAudioRecord = new AudioRecord(mAudioSource, sampleRate, channelConfig, audioFormat,
          mMinBufferSize);
      }
      // isRecording is set before the thread starts, so the loop condition passes on its first
      // check.
      if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
        mAudioRecord.startRecording();
        isRecording = true;
        mAudioRecordThread = new Thread(mRecordRunnable);
        mAudioRecordThread.start();
      } else {
        // On failure the recorder is dropped and the buffer size reset, so a later start() builds
        // everything again.
        mAudioRecord = null;
        mMinBufferSize = 0;
        LogUtils2.logDebug(TAG, "new AudioRecord error");
      }
    } catch (Exception e) {
      LogUtils2.logDebug(TAG, "start error " + e.getMessage());
      mAudioRecord = null;
    }
  }

  @Override
  public void stop() {

    // Clearing isRecording and then joining waits for the loop's current read to finish before the
    // recorder is stopped and released.
    if (null != mAudioRecord && null != mAudioRecordThread) {
      isRecording = false;
      try {
        mAudioRecordThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      try {
        mAudioRecord.stop();
        mAudioRecord.release();
      } catch (Exception e) {
        LogUtils2.logDebug(TAG, "stopRecord error" + e.getMessage());
      }

      mAudioRecord = null;
      mAudioRecordThread = null;
    }


    // These steps run even when nothing was recording: senders are dropped, AEC stops and the
    // carry-over is discarded.
    mAVSenderList.clear();
    AECManager.getInstance().stopAEC();
    remainDataLength = 0;
  }
}
