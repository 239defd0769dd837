/*
 * Mutable message record whose fields start at non-null defaults: code 0, not acked, id 0, both
 * command numbers -1 and an empty source id. Getters return those defaults until a setter changes
 * them. The msgData list is the only field that starts null. Each MsgDataDTO entry pairs a
 * sub-command number, which defaults to -1, with a string value.
 */
package com.landalia.p2p.entity;

import java.util.List;

public class GwReceiveMsgEntity {

  private Integer code=0;
  private Boolean isAck=Boolean.FALSE;
  private Long msgId=0L;
  private Integer receiveCmd=-1;
  private Integer sendCmd=-1;
  private String srcId="";
  /**
   * This stays null, not empty, until set, so callers have to null-check it before iterating.
   */
  private List<MsgDataDTO> msgData;

  public Integer getCode() {
    return code;
  }

  public Boolean getIsAck() {
    return isAck;
  }

  public List<MsgDataDTO> getMsgData() {
    return msgData;
  }

  public Long getMsgId() {
    return msgId;
  }

  public Integer getReceiveCmd() {
    return receiveCmd;
  }

  public Integer getSendCmd() {
    return sendCmd;
  }

  public String getSrcId() {
    return srcId;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public void setIsAck(Boolean isAck) {
    this.isAck = isAck;
  }

  public void setMsgData(List<MsgDataDTO> msgData) {
    this.msgData = msgData;
  }

  public void setMsgId(Long msgId) {
    this.msgId = msgId;
  }

  public void setReceiveCmd(Integer receiveCmd) {
    this.receiveCmd = receiveCmd;
  }

  public void setSendCmd(Integer sendCmd) {
    this.sendCmd = sendCmd;
  }

  public void setSrcId(String srcId) {
    this.srcId = srcId;
  }

  public static class MsgDataDTO {

    private Integer subCmd=-1;
    private String value;

    public Integer getSubCmd() {
      return subCmd;
    }

    public String getValue() {
      return value;
    }

    public void setSubCmd(Integer subCmd) {
      this.subCmd = subCmd;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }
}
