/*
 * Holds a share link string returned with an invite code, plus the inherited HttpResult state, and
 * prints both in toString.
 */
package com.cydara.entity;

public class GetInviteCodeResult extends HttpResult {

    private String ShareLink;

    @Override
    public String toString() {
        return "GetInviteCodeResult{" +
                super.toString() +
                "ShareLink='" + ShareLink + '\'' +
                '}';
    }

    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        this.ShareLink = shareLink;
    }
}
