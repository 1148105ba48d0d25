// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup.enums.PopupAnimation, not served): the show animations the
// app asks for.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Unfolds downward from the top while fading in. */
    ScrollAlphaFromTop,
    /** Slides up from the bottom while fading in. */
    TranslateAlphaFromBottom
}
