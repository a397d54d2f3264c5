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

public final class InputSystem {

    private static final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    /** What the coming frames do, one entry a frame, before another line is read. */
    private static final ArrayDeque<Runnable> frames = new ArrayDeque<Runnable>();

    public static void update() {
        MouseInput.get().newFrame();
        if (!frames.isEmpty()) {
            frames.removeFirst().run();
            return;
        }
        String line;
        while ((line = readLine()) != null) {
            line = line.trim();
            if (line.equals("screen")) {
                for (String text : DisplaySystem.getDisplaySystem().getRenderer().getLastFrameTexts())
                    System.out.println(text);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                try {
                    run(line);
                    return;
                } catch (RuntimeException e) {
                    System.err.println("[input] cannot do: " + line);
                }
            }
        }
        DisplaySystem.getDisplaySystem().close();
    }

    private static String readLine() {
        try {
            return in.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    private static void run(String line) {
        String[] words = line.split(" +");
        String argument = line.substring(words[0].length()).trim();
        final KeyInput keys = KeyInput.get();
        final MouseInput mouse = MouseInput.get();
        switch (words[0]) {
            case "mouse": mouse.move(Integer.parseInt(words[1]), Integer.parseInt(words[2])); break;
            case "down": mouse.button(words.length > 1 ? Integer.parseInt(words[1]) : 0, true); break;
            case "up": mouse.button(words.length > 1 ? Integer.parseInt(words[1]) : 0, false); break;
            case "click":
                mouse.button(0, true);
                frames.add(() -> {});
                frames.add(() -> mouse.button(0, false));
                break;
            case "wheel": mouse.wheel(Integer.parseInt(words[1])); break;
            case "key":
                final int code = keyCode(argument);
                final char character = argument.length() == 1 ? argument.toLowerCase().charAt(0)
                        : (code == KeyInput.KEY_SPACE ? ' ' : '\0');
                keys.key(code, character, true);
                frames.add(() -> keys.key(code, character, false));
                break;
            case "keydown": keys.key(keyCode(argument), '\0', true); break;
            case "keyup": keys.key(keyCode(argument), '\0', false); break;
            case "type":
                for (final char c : argument.toCharArray()) {
                    frames.add(() -> {
                        int typed = c == ' ' ? KeyInput.KEY_SPACE : (c == '.' ? KeyInput.KEY_PERIOD
                                : (c == '-' ? KeyInput.KEY_MINUS : (c < 128 && Character.isLetterOrDigit(c)
                                ? keyCode(String.valueOf(c).toUpperCase()) : 0)));
                        keys.key(typed, c, true);
                        keys.key(typed, c, false);
                    });
                }
                frames.removeFirst().run();
                break;
            case "wait":
                for (int i = Integer.parseInt(words[1]); i > 1; i--) frames.add(() -> {});
                break;
            default: throw new IllegalArgumentException(line);
        }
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
