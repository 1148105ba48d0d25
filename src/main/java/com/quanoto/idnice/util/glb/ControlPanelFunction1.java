/*
 * Wraps seven integer-change handlers of ControlPanel as one Kotlin Function1 type. Each instance
 * is bound to a single handler by the kind passed at construction, and the boxed Integer argument
 * is forwarded as an int.
 */
package com.quanoto.idnice.util.glb;

import kotlin.jvm.functions.Function1;

public final class ControlPanelFunction1 implements Function1 {
    public final int kind;
    public final ControlPanel panel;

    public ControlPanelFunction1(ControlPanel controlPanel, int i) {
        this.kind = i;
        this.panel = controlPanel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Unboxing happens before the switch, so a null or non-Integer argument throws whatever
        // the kind is.
        int intValue = ((Integer) obj).intValue();
        // Kinds 0 to 5 map to the first through sixth handlers in order. Any other value reaches
        // the seventh.
        switch (i) {
            case 0:
                return ControlPanel.onFirstValueChange(this.panel, intValue);
            case 1:
                return ControlPanel.onSecondValueChange(this.panel, intValue);
            case 2:
                return ControlPanel.onThirdValueChange(this.panel, intValue);
            case 3:
                return ControlPanel.onFourthValueChange(this.panel, intValue);
            case 4:
                return ControlPanel.onFifthValueChange(this.panel, intValue);
            case 5:
                return ControlPanel.onSixthValueChange(this.panel, intValue);
            default:
                return ControlPanel.onSeventhValueChange(this.panel, intValue);
        }
    }
}
