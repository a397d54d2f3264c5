// Stand-in for jMonkeyEngine 1.0's KeyBindingManager (see README.md): named commands bound to keys of KeyInput.
package com.jme.input;

import java.util.HashMap;
import java.util.HashSet;

public class KeyBindingManager {

    private static final KeyBindingManager manager = new KeyBindingManager();

    private final HashMap<String, int[]> bindings = new HashMap<String, int[]>();
    /** Commands reported once since their keys went down. */
    private final HashSet<String> reported = new HashSet<String>();

    public static KeyBindingManager getKeyBindingManager() { return manager; }

    public void set(String command, int keyCode) { set(command, new int[] {keyCode}); }

    /** The command holds while all the keys are down. */
    public void set(String command, int[] keyCodes) { bindings.put(command, keyCodes); }

    /** Whether the command's keys are down; without repeats, only the first time it is asked while they stay down. */
    public boolean isValidCommand(String command, boolean allowRepeats) {
        int[] keyCodes = bindings.get(command);
        boolean down = keyCodes != null;
        for (int i = 0; down && i < keyCodes.length; i++) down = KeyInput.get().isKeyDown(keyCodes[i]);
        if (!down) {
            reported.remove(command);
            return false;
        }
        return allowRepeats || reported.add(command);
    }
}
