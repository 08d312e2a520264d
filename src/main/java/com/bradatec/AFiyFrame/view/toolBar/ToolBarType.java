/*
 * Values passed to onRightEvent that identify which right-side element was tapped.
 */
package com.bradatec.AFiyFrame.view.toolBar;

public enum ToolBarType {
    RightTvL,
    RightTvR,
    RightImg,
    RightTvC,
}
