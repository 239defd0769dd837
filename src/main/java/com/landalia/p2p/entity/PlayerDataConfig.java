/*
 * Playback settings that can only be created through the nested Builder, because the constructor
 * is private. build() copies the builder's public fields across, remapping the definition code and
 * replacing a null file name with an empty array. The built object keeps public setters, so any
 * field can still change after build(). toString prints the file name bytes through
 * Arrays.toString, so the byte values appear rather than an array reference.
 */
package com.landalia.p2p.entity;

import java.util.Arrays;

public class PlayerDataConfig {

  /**
   * 清晰度
   */
  private int definition;
  /**
   * 密码
   */
  private int password;
  /**
   * ip 地址
   */
  private int deviceIp;
  /**
   * 是否只有音频
   */
  private boolean isOnlyAudio;
  /**
   * 文件名称
   */
  private byte[] fileName;
  private int filePts;
  /**
   * 通道id
   */
  private int channelId;

  private PlayerDataConfig() {
  }

  public int getChannelId() {
    return channelId;
  }

  public int getDefinition() {
    return definition;
  }

  public int getDeviceIp() {
    return deviceIp;
  }

  public byte[] getFileName() {
    return fileName;
  }

  public int getFilePts() {
    return filePts;
  }

  public int getPassword() {
    return password;
  }

  public boolean isOnlyAudio() {
    return isOnlyAudio;
  }

  public void setChannelId(int channelId) {
    this.channelId = channelId;
  }

  public void setDefinition(int definition) {
    this.definition = definition;
  }

  public void setDeviceIp(int deviceIp) {
    this.deviceIp = deviceIp;
  }

  public void setFileName(byte[] fileName) {
    this.fileName = fileName;
  }

  public void setFilePts(int filePts) {
    this.filePts = filePts;
  }

  public void setOnlyAudio(boolean onlyAudio) {
    isOnlyAudio = onlyAudio;
  }

  public void setPassword(int password) {
    this.password = password;
  }

  @Override
  public String toString() {
    return "PlayerDataConfig{" +
        "definition=" + definition +
        ", password=" + password +
        ", deviceIp=" + deviceIp +
        ", isOnlyAudio=" + isOnlyAudio +
        ", fileName=" + Arrays.toString(fileName) +
        ", filePts=" + filePts +
        ", channelId=" + channelId +
        '}';
  }

  public static final class Builder {

    public int definition;
    public int password;
    public int deviceIp;
    public byte[] fileName;
    public int filePts;
    /**
     * No chained setter exists for this field, so it is set by assigning it directly; build()
     * passes it to setOnlyAudio.
     */
    public boolean onlyAudio;
    /**
     * This defaults to -1, while every other builder field defaults to zero, false or null;
     * build() copies it unchanged.
     */
    public int channelId = -1;

    public PlayerDataConfig build() {

      PlayerDataConfig playerDataConfig = new PlayerDataConfig();
      // Definition codes map 5 to 2, 7 to 1 and 6 to 0. Any other value, including the default 0,
      // keeps the starting 2. For example, setDefinition2(7) makes getDefinition() return 1.
      int result = 2;
      switch (definition) {
        case 5:
          result = 2;
          break;
        case 7:
          result = 1;
          break;
        case 6:
          result = 0;
          break;

      }

      playerDataConfig.setDefinition(result);
      playerDataConfig.setDeviceIp(deviceIp);
      playerDataConfig.setPassword(password);
      playerDataConfig.setOnlyAudio(onlyAudio);
      // A null file name becomes a zero-length array, so a freshly built config never holds a null
      // file name.
      playerDataConfig.setFileName(fileName == null ? new byte[0] : fileName);
      playerDataConfig.setFilePts(filePts);
      playerDataConfig.setChannelId(channelId);
      return playerDataConfig;
    }

    /**
     * Each setter stores one field and returns this, so calls can be chained before build().
     */
    public Builder setChannelId2(int channelId) {
      this.channelId = channelId;
      return this;
    }

    public Builder setDefinition2(int definition) {
      this.definition = definition;
      return this;
    }

    public Builder setDeviceIp2(int deviceIp) {
      this.deviceIp = deviceIp;
      return this;
    }

    public Builder setPassword2(int password) {
      this.password = password;
      return this;
    }

    public Builder setFileName2(byte[] fileName) {
      this.fileName = fileName;
      return this;
    }

    public Builder setFilePts2(int filePts) {
      this.filePts = filePts;
      return this;
    }
  }
}
