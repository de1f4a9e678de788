package com.obtalin.apps.btsthermalresistance;

/**
 * The same recomputation as ConductivityIndex2Watcher, for the thickness field.
 */
class ThicknessIndexWatcher extends ConductivityIndex2Watcher {
    ThicknessIndexWatcher(MainActivity activity) {
        super(activity);
    }
}
