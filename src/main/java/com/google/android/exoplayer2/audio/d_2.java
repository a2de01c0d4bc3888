// ExoPlayer's AudioAttributes under the name the shrunk code uses; b_2 is its Builder.
package com.google.android.exoplayer2.audio;

public final class d_2 {
    public final AudioAttributes attributes;

    d_2(AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public static final class b_2 {
        private final AudioAttributes.Builder builder = new AudioAttributes.Builder();

        /** setContentType(int) */
        public b_2 b(int contentType) {
            builder.setContentType(contentType);
            return this;
        }

        /** setUsage(int) */
        public b_2 c(int usage) {
            builder.setUsage(usage);
            return this;
        }

        /** build() */
        public d_2 a() {
            return new d_2(builder.build());
        }
    }
}
