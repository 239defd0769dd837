/*
 * Lists eight layout resource ids as mutable static int fields, with the layout names written in
 * camel case.
 */
package com.landalia.widget_common;

public final class R$layout {
	public static int itemAiDefinition = 2131493580;
	public static int itemAnimal = 2131493721;
	public static int layoutGuideView = 2131493761;
	public static int viewCommonTitle = 2131494158;
	public static int prinodexViewAiDefinitionPopupItem = 2131494217;
	public static int prinodexViewAiDefinitionProgress = 2131494218;
	public static int prinodexViewAnimalItem = 2131494219;
	public static int prinodexViewAnimalPath = 2131494220;
}
