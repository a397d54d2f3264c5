// Stand-in for jMonkeyEngine 1.0's input polling (see README.md). Once a frame, update() takes the
// typed commands from standard input and hands them to MouseInput and KeyInput as events; a command
// that spans frames (click, key, type, wait) is read only once and played out over them. At the end
// of the input the display counts as closed.
//
//   mouse X Y | down [B] | up [B] | click | wheel D | key NAME | keydown NAME | keyup NAME
//   type TEXT | wait N | screen | # comment
package com.jme.input;

import com.jme.system.DisplaySystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InputSystem {

    private static final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    /** What the coming frames do, one entry a frame, before another line is read. */
    private static final ArrayDeque<Runnable> frames = new ArrayDeque<Runnable>();

    public static void update() {
        MouseInput.get().newFrame();
        String line;
        while (frames.isEmpty() && (line = readLine()) != null) {
            line = line.trim();
            if (line.equals("screen")) {
                for (String text : DisplaySystem.getDisplaySystem().getRenderer().getLastFrameTexts())
                    System.out.println(text);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                try {
                    frames.addAll(parse(line));
                } catch (RuntimeException e) {
                    System.err.println("[input] cannot do: " + line);
                }
            }
        }
        if (frames.isEmpty()) DisplaySystem.getDisplaySystem().close();
        else frames.removeFirst().run();
    }

    private static String readLine() {
        try {
            return in.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /** What the command does, one entry a frame. */
    private static List<Runnable> parse(String line) {
        String[] words = line.split(" +");
        String argument = line.substring(words[0].length()).trim();
        final KeyInput keys = KeyInput.get();
        final MouseInput mouse = MouseInput.get();
        final Runnable nothing = () -> {};
        List<Runnable> steps = new ArrayList<Runnable>();
        switch (words[0]) {
            case "mouse":
                final int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]);
                steps.add(() -> mouse.move(x, y));
                break;
            case "down":
            case "up":
                final int button = words.length > 1 ? Integer.parseInt(words[1]) : 0;
                final boolean pressed = words[0].equals("down");
                steps.add(() -> mouse.button(button, pressed));
                break;
            case "click":
                steps.addAll(Arrays.asList(() -> mouse.button(0, true), nothing, () -> mouse.button(0, false)));
                break;
            case "wheel":
                final int delta = Integer.parseInt(words[1]);
                steps.add(() -> mouse.wheel(delta));
                break;
            case "key":
            case "keydown":
            case "keyup":
                final int code = keyCode(argument);
                final char character = argument.length() == 1 ? argument.toLowerCase().charAt(0)
                        : (code == KeyInput.KEY_SPACE ? ' ' : '\0');
                if (!words[0].equals("keyup")) steps.add(() -> keys.key(code, character, true));
                if (!words[0].equals("keydown")) steps.add(() -> keys.key(code, character, false));
                break;
            case "type":
                for (final char c : argument.toCharArray()) {
                    final int typed = c == ' ' ? KeyInput.KEY_SPACE : (c == '.' ? KeyInput.KEY_PERIOD
                            : (c == '-' ? KeyInput.KEY_MINUS : (c < 128 && Character.isLetterOrDigit(c)
                            ? keyCode(String.valueOf(c).toUpperCase()) : 0)));
                    steps.add(() -> {
                        keys.key(typed, c, true);
                        keys.key(typed, c, false);
                    });
                }
                break;
            case "wait":
                for (int i = Integer.parseInt(words[1]); i > 0; i--) steps.add(nothing);
                break;
            default: throw new IllegalArgumentException(line);
        }
        return steps;
    }

    /** The code of KeyInput's KEY_NAME. */
    private static int keyCode(String name) {
        try {
            return KeyInput.class.getField("KEY_" + name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name);
        }
    }
}
