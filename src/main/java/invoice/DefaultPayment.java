package invoice;

public final class DefaultPayment extends com.bumptech.glide.c_2 {
    /**
     * Single shared instance; the class adds no fields.
     */
    public static final DefaultPayment INSTANCE = new DefaultPayment();
}
