package net.minecraft;

/**
 * Stand-in for Minecraft's MutableText (class_5250). A translatable text reads its pattern from
 * {@link class_2477} and fills in its arguments, texts among them read as strings.
 */
public final class class_5250 implements class_2561 {

    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27696(class_2583 style) {
        this.style = this.style.withParent(style);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        return new class_5250(literal, key, args).method_10862(style);
    }

    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        Object[] filled = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            filled[i] = args[i] instanceof class_5348 text ? text.getString() : args[i];
        }
        return String.format(class_2477.method_10517().get(key), filled);
    }
}
