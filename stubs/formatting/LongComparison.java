// Stands in for Guava's Strings.lenientFormat: each %s takes the next argument, and arguments
// left over are appended in square brackets.
package formatting;

public final class LongComparison {
    private LongComparison() {
    }

    public static String format(String template, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int used = 0;
        while (used < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) {
                break;
            }
            builder.append(template, start, at).append(args[used++]);
            start = at + 2;
        }
        builder.append(template.substring(start));
        if (used < args.length) {
            builder.append(" [").append(args[used++]);
            while (used < args.length) {
                builder.append(", ").append(args[used++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
