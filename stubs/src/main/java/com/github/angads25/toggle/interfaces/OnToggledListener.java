/* Stand-in for the angads25 toggle library (com.github.angads25.toggle), which no registry
 * serves. */
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.LabeledSwitch;

/** Told the new state after a click toggles a LabeledSwitch. */
public interface OnToggledListener {
    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}
