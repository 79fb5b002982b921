// Stand-in for the car app library's MessageTemplate (not served): a title and a message text.
package androidx.car.app.model;

/**
 * Keeps plain CharSequence values and checks nothing, where the car app library returns CarText.
 */
public final class MessageTemplate {
    private final CharSequence title;
    private final CharSequence message;

    MessageTemplate(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getMessage() {
        return message;
    }

    public static final class Builder {
        private final CharSequence message;
        private CharSequence title;

        public Builder(CharSequence message) {
            this.message = message;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public MessageTemplate build() {
            return new MessageTemplate(this);
        }
    }
}
