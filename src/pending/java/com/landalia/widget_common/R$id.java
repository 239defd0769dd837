/*
 * Lists view ids of this module as static int fields, one per id name, sorted by name. None is
 * final, so their values are read at run time rather than copied into code that uses them.
 */
package com.landalia.widget_common;

public final class R$id {
	/**
	 * clTitle, ivBack, tvTitle, ivAddCourse and tvRight share names with the views of the title
	 * binding.
	 */
	public static int clTitle = 2131296748;
	public static int ivAddCourse = 2131298030;
	public static int ivBack = 2131298058;
	public static int ivClose = 2131298078;
	public static int ivIcon = 2131298211;
	public static int ivLock = 2131298247;
	public static int llContent = 2131298538;
	public static int llPop = 2131298850;
	public static int pbProgress = 2131299226;
	public static int rlRoot = 2131300014;
	public static int tvContent = 2131300809;
	public static int tvRight = 2131301151;
	public static int tvTimes = 2131301266;
	public static int tvTitle = 2131301270;
	public static int vBtn = 2131301548;
	public static int vLock = 2131301564;
	public static int viewGuide = 2131301662;
	public static int viewLine = 2131301693;
	public static int viewPath = 2131301694;
	public static int viewPoint = 2131301695;
	public static int viewRoot = 2131301716;
	public static int viewTop = 2131301819;
}
